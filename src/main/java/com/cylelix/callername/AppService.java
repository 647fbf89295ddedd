/*
 * Background service that announces incoming callers by voice. onCreate builds a TextToSpeech
 * engine and stores it, along with the AudioManager, in static fields that CallStateListener and
 * SMSReceiver read. onInit records in ttsInitFailed whether the engine started, and MenuActivity
 * checks that flag. onStart registers a single CallStateListener with the TelephonyManager;
 * onDestroy shuts the engine down and unregisters that listener. The instance fields hold the call
 * settings that CallStateListener reloads from prefs on every call-state change.
 */
package com.cylelix.callername;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

public class AppService extends Service implements
		TextToSpeech.OnInitListener {
	/**
	 * Static so that SMSReceiver, which runs outside this service, uses the same engine. It stays
	 * null until onCreate runs.
	 */
	static TextToSpeech tts;
	static AudioManager audioManager;
	/**
	 * Starts false, so readers see no failure until onInit reports one.
	 */
	static Boolean ttsInitFailed = false;
	SharedPreferences prefs;
	String callPrefix, callSuffix;
	Boolean speakCall;
	int callRepeat;
	String pendingName = null;
	String pendingNumber = null;
	CallStateListener callListener;

	/**
	 * Queries the PhoneLookup filter URI for the number and returns the display name of the first
	 * matching contact. It returns null when nothing matches or the query throws, so an unsaved
	 * number yields null and the caller speaks the raw number instead.
	 */
	public String getContactName(String phoneNumber) {

		String contactName = null;

		try {
			// define the columns I want the query to return
			String[] projection = new String[] {
					ContactsContract.PhoneLookup.DISPLAY_NAME, };

			// encode the phone number and build the filter URI
			Uri contactUri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));

			Cursor cursor = getContentResolver().query(contactUri, projection,
					null, null, null);

			// Only the first row is read when a number matches several contacts.
			if (cursor.getCount() > 0) {
				// Get values from contacts database:
				cursor.moveToFirst();
				contactName = cursor.getString(cursor
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
			cursor.close();

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return contactName;

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		// The service passes itself as the init listener, so onInit runs once the engine has
		// started or failed.
		tts = new TextToSpeech(this, this);

		super.onCreate();
		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void onDestroy() {

		if (tts != null) {
			tts.shutdown();
		}
		if (callListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.listen(callListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(Locale.US);

			// Success clears the failure flag even when US English is unavailable; that case is
			// only logged.
			ttsInitFailed = false;

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");

			}

		} else {
			ttsInitFailed = true;
			Log.e("TTS", "Initilization Failed!");
		}

	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Initialise telephony service; later starts keep the one listener
		if (callListener == null) {
			TelephonyManager manager = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The listener keeps this service so it can read prefs, fill the call fields and call
			// getContactName.
			callListener = new CallStateListener(this);
			manager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

	}

}
