/*
 * Speak button handler for AudioSettings; each click replays the text field with the stored pitch
 * and rate.
 */
package com.cylelix.callername;

import android.view.View;

class SpeakClickListener implements View.OnClickListener {
	final AudioSettings settings;
	
	SpeakClickListener(AudioSettings settings) {
		this.settings=settings;
	}
	@Override
	public void onClick(View v) {
		settings.speakText();

	}

}
