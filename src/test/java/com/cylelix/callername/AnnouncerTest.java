/*
 * Checks what the running AppService speaks for incoming calls and texts, end to end through
 * Robolectric. Device supplies the one contact, the launch path and the SMS broadcasts, and the
 * spoken text is read back from the service's static engine. Each test starts from a fresh menu
 * and service, with Alice at 5550100 as the only known number.
 */
package com.cylelix.callername;

import static com.cylelix.callername.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnnouncerTest {
	SharedPreferences prefs;
	AppService service;

	@Before
	public void runService() {
		contact("Alice", "5550100");
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		service = startService(startMenu());
	}

	/**
	 * Sets the ringing state on the shadow telephony service, which notifies registered call
	 * listeners, then runs the main looper so posted work completes before spoken() is read.
	 */
	static void ring(String number) {
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		idle(0);
	}

	static List<String> spoken() {
		return Device.spoken(AppService.tts);
	}

	@Test
	public void ringingCallSpeaksTheContactWithStoredVoice() {
		prefs.edit().putFloat("PITCHRATE", 0.5f).putFloat("SPEECHRATE", 1.5f).commit();
		service.onStartCommand(null, 0, 2); // the menu opened again starts the running service again
		ring("5550100");
		assertEquals(List.of("Call from Alice Thank you"), spoken());
		Bundle voice = ReflectionHelpers.getField(AppService.tts, "mParams");
		// The engine keeps pitch and rate as the float times 100, so 0.5 is stored as 50 and 1.5
		// as 150.
		assertEquals(50, voice.getInt("pitch"));
		assertEquals(150, voice.getInt("rate"));
	}

	@Test
	public void callFromUnknownNumberSpeaksTheNumberUnlessTurnedOff() {
		ring("5559999");
		assertEquals(List.of("Call from 5559999 Thank you"), spoken());
		prefs.edit().putBoolean("speakcall", false).commit();
		ring("5550100");
		// Still one entry: with speakcall off, the second ring adds nothing, even from a known
		// contact.
		assertEquals(1, spoken().size());
	}

	@Test
	public void smsSpeaksTheContact() {
		receiveSms("5550100", "Hello");
		assertEquals(List.of("SMS from Alice Thank you"), spoken());
	}

	@Test
	public void smsFromUnknownNumberSpeaksItFormattedWithTheBody() {
		prefs.edit().putBoolean("smsbody", true).commit();
		receiveSms("5559999", "Hello ", "there");
		// Both PDUs come in one broadcast and are joined as "Hello there"; the unknown sender's
		// digits are spoken split as 55 59999.
		assertEquals(List.of("SMS from 55 59999 message content is Hello there Thank you"), spoken());
	}

	@Test
	public void smsIsNotSpokenWhenSilentVibrateOffOrEmpty() {
		AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		receiveSms("5550100", "Hello");
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		receiveSms("5550100", "Hello");
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		receiveSms("5550100", "");
		prefs.edit().putBoolean("sms", false).commit();
		receiveSms("5550100", "Hello");
		assertTrue(spoken().isEmpty());
	}
}
