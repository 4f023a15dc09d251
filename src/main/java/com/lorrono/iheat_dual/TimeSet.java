/*
 * Sends the heating and water times to the heater in one text message and remembers them. onCreate
 * shows the last saved values from keys "HEATING" and "WATER" in two labels. The button stores
 * both entries, then opens a messaging app prefilled with the stored number and a body built from
 * both.
 */
package com.lorrono.iheat_dual;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TimeSet extends AppCompatActivity {

    TextView heatLabel, waterLabel;
    EditText heat, water;
    String phoneNumber, pin, heatTime, waterTime;
    Button save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

        setContentView(R.layout.time_set);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		heat = findViewById(R.id.editTextSendboostH);
		water = findViewById(R.id.editTextSendboostW);
		heatLabel = findViewById(R.id.tv_heat);
		waterLabel = findViewById(R.id.tv_water);
		// Differs from the pin used on the heating and hot water screens.
		pin = "9999";
		phoneNumber = prefs.getString("NUMBER", "iHeat number not programmed");

		// Empty label until a time has first been saved.
		heatLabel.setText(prefs.getString("HEATING", ""));
		waterLabel.setText(prefs.getString("WATER", ""));

		save = findViewById(R.id.send_boost);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				heatTime = heat.getText().toString();
				waterTime = water.getText().toString();
				// Saved before the send is tried, so the entries persist even when opening the
				// messaging app fails.
				savePrefs("HEATING", heat.getText().toString());
				savePrefs("WATER", water.getText().toString());
				try {
					Uri smsUri = Uri.parse("smsto:" + phoneNumber);
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
					// The entries go in as typed: heat "30" and water "20" give "9999#5030#5120#",
					// and empty fields give "9999#50#51#".
					smsIntent.putExtra("sms_body", pin + "#50" + heatTime + "#51" + waterTime + "#");
					smsIntent.putExtra("exit_on_sent", true);
					startActivityForResult(smsIntent, 0);

					Toast saveToast = Toast.makeText(getApplicationContext(),
									getText(R.string.time_step), Toast.LENGTH_LONG);
					// Where the toast has its old default view, a LinearLayout holding the TextView
					// first, the text is enlarged; without a view it shows unenlarged.
					LinearLayout saveLayout = (LinearLayout) saveToast.getView();
					if (saveLayout != null) {
						TextView saveTv = (TextView) saveLayout.getChildAt(0);
						saveTv.setTextSize(22);
					}
					saveToast.setMargin(0, -1);
					saveToast.show();
				} catch (Exception e) {

					// Reached when no app can take the intent or the toast styling throws; the
					// saved times stay stored.
					Toast.makeText(getApplicationContext(), getText(R.string.sms_failed), Toast.LENGTH_SHORT).show();

					e.printStackTrace();

				}
			}

		});
	}

	/**
	 * Saves preferences to the shared prefs file.
	 */
	protected void savePrefs(String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit() writes synchronously before returning, so both values are stored before the
		// intent is built.
		editor.commit();
	}
}
