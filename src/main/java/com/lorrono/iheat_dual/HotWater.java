/*
 * Gives the hot water the same three-button control as the heating screen, sending command codes
 * 4, 5 and 6 instead. onCreate loads the saved number from the default shared preferences key
 * "NUMBER" and a fixed pin into fields, then attaches one listener per button. Each listener opens
 * a messaging app prefilled with the number and body, shows an enlarged confirmation toast, and
 * shows a short failure toast if any step throws.
 */
package com.lorrono.iheat_dual;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class HotWater extends AppCompatActivity {

    Button boost, on, off;
	String phoneNumber, pin;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hot_water);
        // The ids match those in the heating layout, but each resolves within the hot_water layout
        // set just above, so these lookups must come after setContentView.
        boost =  findViewById(R.id.button_boost_heat);
        on =  findViewById(R.id.button_on);
        off =  findViewById(R.id.button_off);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		phoneNumber = prefs.getString("NUMBER", "iHeat number not programmed");
		// Each listener puts this pin before its command code.
		pin = "1234";


		/**
		 * Command 4 : Boost the hot water.
		 */
		boost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
                    Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Body "1234#4#"; the messaging app still shows it for the user to send.
                    smsIntent.putExtra("sms_body", pin + "#4#");
                    smsIntent.putExtra("exit_on_sent", true);
                    // Request code 0; opening fails with ActivityNotFoundException if no app
                    // accepts smsto:, which the catch reports.
                    startActivityForResult(smsIntent, 0);

					Toast boostToast = Toast.makeText(getApplicationContext(),
									getText(R.string.boosted), Toast.LENGTH_LONG);

					// Where the toast has its old default view, a LinearLayout with a TextView
					// first, the text is enlarged; without a view it shows unenlarged.
					LinearLayout boostLayout = (LinearLayout) boostToast.getView();
					if (boostLayout != null) {
						TextView boostTv = (TextView) boostLayout.getChildAt(0);
						// 22 is in scaled pixels, the default unit of setTextSize(float).
						boostTv.setTextSize(22);
					}
					boostToast.setMargin(0, -1);
					// Shown right after the composer is launched, so it confirms the request, not
					// a delivered message.
					boostToast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_failed), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

		/**
		 * Command 5 : Switch hot water on.
		 */
		on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
                    Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Body "1234#5#" for switching hot water on.
                    smsIntent.putExtra("sms_body", pin + "#5#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

					Toast onToast = Toast.makeText(getApplicationContext(),
									getText(R.string.on), Toast.LENGTH_LONG);

					LinearLayout onLayout = (LinearLayout) onToast.getView();
					if (onLayout != null) {
						TextView onTv = (TextView) onLayout.getChildAt(0);
						// Same enlargement as the boost toast; where getView() returns null this
						// is skipped.
						onTv.setTextSize(22);
					}
					onToast.setMargin(0, -1);
					onToast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_failed), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

		/**
		 * Command 6 : Switch hot water off.
		 */
		off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
                    Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Body "1234#6#" for switching hot water off.
                    smsIntent.putExtra("sms_body", pin + "#6#");
                    smsIntent.putExtra("exit_on_sent", true);
                    startActivityForResult(smsIntent, 0);

					Toast offToast = Toast.makeText(getApplicationContext(),
									getText(R.string.off), Toast.LENGTH_LONG);

					LinearLayout offLayout = (LinearLayout) offToast.getView();
					if (offLayout != null) {
						TextView offTv = (TextView) offLayout.getChildAt(0);
						offTv.setTextSize(22);
					}
					offToast.setMargin(0, -1);
					offToast.show();

				} catch (Exception e) {
					// Short toast with the failure text; the stack trace goes to the log.
					Toast.makeText(getApplicationContext(), getText(R.string.sms_failed), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
}
