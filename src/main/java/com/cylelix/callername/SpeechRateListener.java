/*
 * Seek-bar listener that saves each progress change as a speech rate, on the same scale
 * PitchRateListener uses.
 */
package com.cylelix.callername;

import android.widget.SeekBar;

class SpeechRateListener implements SeekBar.OnSeekBarChangeListener {
	
	final AudioSettings settings;
	
	SpeechRateListener(AudioSettings settings) {
		this.settings=settings;
	}
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Progress 4 gives (4 + 1) / 10 = 0.5. Both keys are committed on every move, not only
		// when the drag ends.
		settings.speechRate=(float) (progress + 1) / 10;
		settings.prefsEditor.putInt("speechValue", progress);
		settings.prefsEditor.putFloat("SPEECHRATE", settings.speechRate);
		settings.prefsEditor.commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

}
