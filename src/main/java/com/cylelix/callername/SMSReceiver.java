/*
 * Broadcast receiver that speaks incoming SMS through the engine held by AppService. onReceive
 * stores the context and, for the SMS_RECEIVED action, passes the extras to handleSmsBundle.
 * handleSmsBundle joins the message parts and calls announceSms. announceSms reloads the SMS
 * settings from default prefs each time, resolves the sender to a contact name, and queues the
 * announcement smsRepeat times unless the ringer is silent or on vibrate. The receiver depends on
 * AppService having already set tts and audioManager.
 */
package com.cylelix.callername;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;

public class SMSReceiver extends BroadcastReceiver {

	/**
	 * Set in onReceive and read by announceSms and getContactName, so those two depend on
	 * onReceive having run first.
	 */
	private Context context;
	StringBuilder senderName;
	String smsAction = "android.provider.Telephony.SMS_RECEIVED";
	SharedPreferences prefs;
	String prefixSms, suffixSms;
	Boolean speakSms, speakSmsBody;
	int smsRepeat;

	// Extract SMS Body
	@SuppressWarnings("deprecation")
	public void handleSmsBundle(Bundle bundle) {
		try {

			String phoneNumber = null;
			String message = "";

			// PDU is Protocol Data Unit
			Object[] pdus = (Object[]) bundle.get("pdus");

			if (pdus != null) {
				SmsMessage messages[] = new SmsMessage[pdus.length];

				for (int i = 0; i < messages.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

					message += messages[i].getMessageBody();
					phoneNumber = messages[i].getOriginatingAddress().trim();
				}

				announceSms(message.trim(), phoneNumber);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Inserts a space after the second character of the sender's number
	public void formatSenderName(String name) {
		try {
			senderName = new StringBuilder();
			for (int i = 0; i < name.length(); i++) {
				senderName.append(name.charAt(i));

				if (i == 1) {
					senderName.append(" ");
				}
			}
		} catch (Exception e) {

		}

	}

	public void announceSms(String message, String phoneNumber) {

		// Runs first so senderName is ready for the case where no contact matches.
		formatSenderName(phoneNumber);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefixSms = prefs.getString("beforesms", "SMS from");
		suffixSms = prefs.getString("aftersms", "Thank you");
		speakSms = prefs.getBoolean("sms", true);
		speakSmsBody = prefs.getBoolean("smsbody", false);
		// Stored as a string: "2" queues the announcement twice, and "0" queues nothing.
		smsRepeat = Integer.parseInt(prefs.getString("smslist", "1"));
		AppService.tts.setPitch(prefs.getFloat("PITCHRATE", 0f));
		AppService.tts.setSpeechRate(prefs.getFloat("SPEECHRATE", 0f));
		if (phoneNumber != null) {
			String contactName = getContactName(phoneNumber);
			// Nothing is spoken for an empty body, when the sms switch is off, or when the ringer
			// is silent or on vibrate.
			if (message != null && message.length() > 0 && speakSms == true) {
				if (AppService.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT
						&& AppService.audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
					// With smsbody off, only the sender is spoken. With it on, the body follows
					// the words "message content is".
					if (speakSmsBody == false) {
						for (int i = 1; i <= smsRepeat; i++) {
							if (contactName != null) {
								AppService.tts.speak(prefixSms + " "
										+ contactName + " " + suffixSms,
										TextToSpeech.QUEUE_ADD, null);
							} else {
								// An unsaved sender is spoken from the spaced senderName, not the
								// raw number.
								AppService.tts.speak(prefixSms + " " + senderName
										+ " " + suffixSms, TextToSpeech.QUEUE_ADD, null);
							}
						}

					} else {
						for (int i = 1; i <= smsRepeat; i++) {
							if (contactName != null) {
								AppService.tts.speak(prefixSms + " "
										+ contactName
										+ " message content is " + message + " "
										+ suffixSms, TextToSpeech.QUEUE_ADD, null);
							} else {
								AppService.tts.speak(prefixSms + " " + senderName
										+ " message content is " + message + " "
										+ suffixSms, TextToSpeech.QUEUE_ADD, null);
							}
						}

					}
				}
			}
		}

	}

	/**
	 * Runs the same PhoneLookup query as AppService.getContactName and returns the first match's
	 * display name or null. Exceptions here propagate to the catch in handleSmsBundle.
	 */
	public String getContactName(String phoneNumb) {
		String contactName = null;

		// Encode the phone number
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumb));

		String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			contactName = cursor.getString(cursor
					.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}
		cursor.close();

		return contactName;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		// The action is compared by value, so other broadcasts are ignored; a null bundle also
		// stops processing.
		if (intent.getAction().equals(smsAction)) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				handleSmsBundle(bundle);
			}
		}

	}

}
