/*
 * Screen for tuning the voice used in announcements. Two seek bars write their position and a
 * derived rate into shared preferences through PitchRateListener and SpeechRateListener. speakText
 * reads those stored rates back, so a test phrase plays with the same values the background
 * announcers use. onCreate must set prefs before initViews, because initViews restores the bar
 * positions from it. Once the local engine initialises, onInit enables the speak button and plays
 * the phrase, or shows a dialog if the engine failed.
 */
package com.cylelix.callername;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

import java.util.Locale;

public class AudioSettings extends Activity implements
		TextToSpeech.OnInitListener {
	SeekBar speechRateBar, pitchBar;
	Button speakButton;
	EditText pronounceText;
	/**
	 * Last values set by the listeners, on the (progress + 1) / 10 scale. speakText reads prefs
	 * rather than these fields.
	 */
	Float pitchRate = 0f, speechRate = 0f;
	private TextToSpeech tts;
	SharedPreferences prefs;
	/**
	 * One editor shared by both seek-bar listeners, which commit after every change.
	 */
	SharedPreferences.Editor prefsEditor;

	private void initViews() {

		speechRateBar = (SeekBar) findViewById(R.id.sBSpeechRate);
		pitchBar = (SeekBar) findViewById(R.id.sBPitchRate);
		pronounceText = (EditText) findViewById(R.id.eTPronounce);
		speakButton = (Button) findViewById(R.id.btnSpeak);

		// restore saved progress of the seekBars
		speechRateBar.setProgress(prefs.getInt("speechValue", 9));
		// A default position of 9 corresponds to a rate of (9 + 1) / 10 = 1.0. The listeners are
		// attached only after this, so restoring the positions does not write back to prefs.
		pitchBar.setProgress(prefs.getInt("pitchValue", 9));

		// Registering listeners
		speechRateBar.setOnSeekBarChangeListener(new SpeechRateListener(this));
		pitchBar.setOnSeekBarChangeListener(new PitchRateListener(this));

		pronounceText.setText("Welcome to Caller Name Announcer");
		speakButton.setOnClickListener(new SpeakClickListener(this));

	}

	/**
	 * Applies the stored pitch and rate before each phrase, so every press uses the latest slider
	 * values. If the keys were never written, 0f is passed. QUEUE_FLUSH drops any phrase still
	 * playing.
	 */
	final void speakText() {
		String speakThis = pronounceText.getText().toString();
		tts.setPitch(prefs.getFloat("PITCHRATE", 0f));
		tts.setSpeechRate(prefs.getFloat("SPEECHRATE", 0f));
		tts.speak(speakThis, TextToSpeech.QUEUE_FLUSH, null);

	}

	private void loadBannerAd() {

		// Execute ad request
		AdView adView = (AdView) this.findViewById(R.id.adViewBottom);
		adView.a(new d_2().a());
	}

	/**
	 * Shows a non-cancelable dialog: OK is handled by TtsRetryListener, and Cancel only dismisses.
	 * Any exception while building the dialog is swallowed.
	 */
	public void showTtsMissingDialog() {
		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("TTS not found");
			builder.setMessage(
					"Your device does not have TTS engine Please download from Playstore.")
					.setCancelable(false)
					.setPositiveButton("OK", new TtsRetryListener(this))
					.setNegativeButton("Cancel",
							new AudioCancelListener(this));

			AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_settings);

		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();

		initViews();
		// Created after initViews because onInit uses speakButton, and speakText uses
		// pronounceText.
		tts = new TextToSpeech(this, this);

		loadBannerAd();

	}

	@Override
	public void onDestroy() {

		if (tts != null) {
			// stop() before shutdown() halts any phrase still playing.
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(Locale.US);

			// When US English is unavailable, setEnabled is not called and nothing is spoken.
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {

			} else {
				speakButton.setEnabled(true);
				speakText();

			}

		} else {
			showTtsMissingDialog();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}
