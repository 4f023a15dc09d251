/*
 * Three buttons each compose a text message to the stored heater number, with a body made of a
 * fixed pin followed by a command code, and confirm with an enlarged toast. onCreate reads the
 * number from the default shared preferences, where Settings saves it under "NUMBER", then wires
 * one listener per button. The listeners share only the phoneNumber and pin fields. Each listener
 * hands the message to a messaging app and shows a short failure toast if any step throws.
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

public class CentralHeating extends AppCompatActivity {

    Button boost, on, off;
	/**
	 * Set once in onCreate and read by every listener, so a number saved later is seen here only
	 * after the activity is created again.
	 */
	String phoneNumber, pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

        setContentView(R.layout.central_heating);
		boost = findViewById(R.id.button_boost_heat);
		on = findViewById(R.id.button_on);
		off = findViewById(R.id.button_off);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Until Settings saves a number, this fallback text is what goes into the smsto: address.
		phoneNumber = prefs.getString("NUMBER", "iHeat number not programmed");
		pin = "1234";


		/**
		 * Command 1 : Boost the central heating.
		 */
		boost.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {

					// The smsto: scheme with ACTION_SENDTO opens a messaging app with the
					// recipient filled in, rather than sending directly.
					Uri smsUri = Uri.parse("smsto:" + phoneNumber);
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
					// With the pin set above, the body becomes "1234#1#".
					smsIntent.putExtra("sms_body", pin + "#1#");
					// Asks the messaging app to return here once the message is sent.
					smsIntent.putExtra("exit_on_sent", true);
					// Throws ActivityNotFoundException when no app handles the intent, and the
					// catch turns that into the failure toast.
					startActivityForResult(smsIntent, 0);

					Toast boostToast = Toast.makeText(getApplicationContext(),
									getText(R.string.boosted), Toast.LENGTH_LONG);

					// Enlarges the toast text by reaching into the toast's default view, a
					// LinearLayout whose first child is the TextView. A text toast has no view from
					// Android 11 on; it then shows with its text unenlarged.
					LinearLayout boostLayout = (LinearLayout) boostToast.getView();
					if (boostLayout != null) {
						TextView boostTv = (TextView) boostLayout.getChildAt(0);
						boostTv.setTextSize(22);
					}
					boostToast.setMargin(0, -1);
					// The toast shows as soon as the composer opens, before the user has sent
					// anything.
					boostToast.show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), getText(R.string.sms_failed), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});

		/**
		 * Command 2 : Switch central heating on.
		 */
		on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {

					Uri smsUri = Uri.parse("smsto:" + phoneNumber);
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
					// Body "1234#2#" for the on command.
					smsIntent.putExtra("sms_body", pin + "#2#");
					smsIntent.putExtra("exit_on_sent", true);
					startActivityForResult(smsIntent, 0);

					Toast onToast = Toast.makeText(getApplicationContext(),
									getText(R.string.on), Toast.LENGTH_LONG);

					LinearLayout onLayout = (LinearLayout) onToast.getView();
					if (onLayout != null) {
						TextView onTv = (TextView) onLayout.getChildAt(0);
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
		 * Command 3 : Switch central heating off.
		 */
		off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
                    Uri smsUri = Uri.parse("smsto:" + phoneNumber);
                    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                    // Body "1234#3#" for the off command.
                    smsIntent.putExtra("sms_body", pin + "#3#");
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
					// An exception from styling the toast, after the composer has already opened,
					// also lands here and shows this same message.
					Toast.makeText(getApplicationContext(), getText(R.string.sms_failed), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
}
