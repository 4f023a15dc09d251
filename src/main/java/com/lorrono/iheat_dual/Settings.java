package com.lorrono.iheat_dual;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stores the iHeat phone number under "NUMBER". CentralHeating, HotWater and TimeSet all read that
 * key as the SMS recipient.
 */
public class Settings extends AppCompatActivity {

	Button saveButton;
	EditText numberInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
		numberInput = findViewById(R.id.editText1);
		saveButton = findViewById(R.id.button_save);

		/**
		 * Save the iHeat phone number to the shared prefs file.
		 */
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The text is saved as typed, with no check. An empty or invalid entry becomes the
				// recipient for every command.
				savePrefs("NUMBER", numberInput.getText().toString());
				finish();
			}

		});
		/**
		 * Retrieve the iHeat phone number from the shared prefs file if one exists.
		 */
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Shows a single space when nothing has been stored yet. Saving without editing stores
		// that space as the number.
		String number = prefs.getString("NUMBER", " ");
		numberInput.setText(number);
	}

	/**
	 * Saves preferences to the shared prefs file.
	 */
	private void savePrefs(String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit() writes synchronously, so the value is on disk before finish() returns to the
		// screen that reads it.
		editor.commit();
	}
}
