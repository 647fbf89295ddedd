/*
 * Seek-bar listener that turns each progress change into a pitch and saves both values to shared
 * preferences together.
 */
package com.cylelix.callername;

import android.widget.SeekBar;

class PitchRateListener implements SeekBar.OnSeekBarChangeListener {

	final AudioSettings settings;
	
	PitchRateListener(AudioSettings settings) {
		this.settings=settings;
	}
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Progress p maps to (p + 1) / 10, so 0 gives 0.1 and 9 gives 1.0. The float cast happens
		// before the division, so the result is not truncated.
		settings.pitchRate=(float) (progress + 1) / 10;
		settings.prefsEditor.putInt("pitchValue", progress);
		settings.prefsEditor.putFloat("PITCHRATE", settings.pitchRate);
		settings.prefsEditor.commit();

	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {

	}

}
