/*
 * Phone-state listener that speaks the caller when the phone rings. On every state change it looks
 * up the contact name and reloads the announcement settings from the service's prefs into the
 * service's fields. It also applies pitch and rate to the shared engine. Only the ringing state
 * queues speech.
 */
package com.cylelix.callername;

import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	
	final AppService service;	
	CallStateListener(AppService service) {
		this.service=service;
	}
	@Override
	public void onCallStateChanged(int state, String phoneNumber) {

		String contactName=service.getContactName(phoneNumber);

		service.callPrefix=service.prefs.getString("beforecall", "Call from");
		service.callSuffix=service.prefs.getString("aftercall", "Thank you");
		AppService.tts.setPitch(service.prefs.getFloat("PITCHRATE", 0f));
		// The repeat count is stored as a string. "3" queues the announcement three times, "0"
		// queues nothing, and a non-numeric value throws NumberFormatException.
		service.callRepeat=Integer.parseInt(service.prefs.getString("calllist", "1"));
		AppService.tts.setSpeechRate(service.prefs.getFloat("SPEECHRATE", 0f));
		service.speakCall=service.prefs.getBoolean("speakcall", true);

		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:

			for(int i=1;i<=service.callRepeat;i++){

				if(service.speakCall==true){
					if(contactName!=null){

						// QUEUE_ADD appends, so repeats play one after another. With the default
						// prefix and suffix, a saved contact is spoken as "Call from <name> Thank
						// you".
						AppService.tts.speak(service.callPrefix + " " + contactName +" "+ service.callSuffix, TextToSpeech.QUEUE_ADD, null);

					}
					else {

						AppService.tts.speak(service.callPrefix + " " + phoneNumber +" "+ service.callSuffix, TextToSpeech.QUEUE_ADD, null);

					}
				}
			}
			break;

		}

	}
}
