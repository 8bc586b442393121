/*
 * Shows the settings screen and, when its sound toggle is clicked, turns the speakerphone on or
 * off to match the toggle, confirming the change with a short toast.
 */
package edu.landelin.cps396m.slotmachine;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Settings extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
	}
	
	/**
	 * Reads the toggle by its id rather than from the passed view, so the handler acts on the
	 * settings toggle whichever view triggered it.
	 */
	public void SoundClickHandler(View view){
		 ToggleButton sound = findViewById(R.id.toggleSound);
		 AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		 if(sound.isChecked()){
			 am.setSpeakerphoneOn(true);
	        	Toast.makeText(getApplicationContext(),
	        		"Sound turned on", Toast.LENGTH_SHORT).show();
		 }
		 else if (!sound.isChecked()){
			 am.setSpeakerphoneOn(false);
			 Toast.makeText(getApplicationContext(),
		        		"Sound turned off", Toast.LENGTH_SHORT).show();
		 }
		
	}
	


}
