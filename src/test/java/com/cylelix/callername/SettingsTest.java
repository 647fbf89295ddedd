/*
 * Checks the three screens the menu opens. Changes made on the call and SMS preference screens
 * must shape the running service's next announcement. The voice test screen must save its rate and
 * pitch and speak with them, or offer an engine when its own engine fails. Screens are built from
 * the intents the menu started, as Android would, and open also checks that each screen ends with
 * a banner.
 */
package com.cylelix.callername;

import static com.cylelix.callername.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@SuppressWarnings("deprecation")
	static <T extends PreferenceActivity> T open(MenuActivity menu, int button, Class<T> screen) {
		menu.findViewById(button).performClick();
		T settings = Robolectric.buildActivity(screen, next(menu)).setup().get();
		idle(0);
		// The last row the list has laid out must end with the banner view, so the ad sits below
		// the preferences.
		ViewGroup adRow = (ViewGroup) settings.getListView().getChildAt(settings.getListView().getChildCount() - 1);
		assertTrue(adRow.getChildAt(adRow.getChildCount() - 1) instanceof AdView);
		return settings;
	}

	@Test
	@SuppressWarnings("deprecation")
	public void callSettingsChangeTheNextAnnouncement() {
		contact("Alice", "5550100");
		MenuActivity menu = startMenu();
		startService(menu);
		CallSettings settings = open(menu, R.id.call, CallSettings.class);
		// Speaking calls is on by default.
		assertTrue(((CheckBoxPreference) settings.findPreference("speakcall")).isChecked());
		((EditTextPreference) settings.findPreference("beforecall")).setText("Ringing:");
		((EditTextPreference) settings.findPreference("aftercall")).setText("pick up");
		((ListPreference) settings.findPreference("calllist")).setValue("2");
		// No service restart comes in between: the preference setters save at once, and calllist 2
		// makes the next ring speak twice.
		AnnouncerTest.ring("5550100");
		assertEquals(List.of("Ringing: Alice pick up", "Ringing: Alice pick up"), AnnouncerTest.spoken());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void smsSettingsChangeTheNextAnnouncement() {
		contact("Alice", "5550100");
		MenuActivity menu = startMenu();
		startService(menu);
		SMSsettings settings = open(menu, R.id.sms, SMSsettings.class);
		((CheckBoxPreference) settings.findPreference("smsbody")).setChecked(true);
		((EditTextPreference) settings.findPreference("beforesms")).setText("Text from");
		((EditTextPreference) settings.findPreference("aftersms")).setText("end");
		((ListPreference) settings.findPreference("smslist")).setValue("2");
		// The body is spoken because smsbody was checked, and it sits between the before and after
		// texts.
		receiveSms("5550100", "Hi");
		assertEquals(List.of("Text from Alice message content is Hi end", "Text from Alice message content is Hi end"),
				AnnouncerTest.spoken());
	}

	@Test
	public void voiceTestSavesRateAndPitchAndSpeaksWithThem() {
		MenuActivity menu = startMenu();
		menu.findViewById(R.id.test).performClick();
		AudioSettings screen = Robolectric.buildActivity(AudioSettings.class, next(menu)).setup().get();
		assertNotNull(screen.findViewById(R.id.adViewBottom));
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Locale.US is made available before the engine reports SUCCESS, after which the greeting
		// is spoken and the speak button is enabled.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(List.of("Welcome to Caller Name Announcer"), spoken(tts));
		assertTrue(screen.findViewById(R.id.btnSpeak).isEnabled());

		((SeekBar) screen.findViewById(R.id.sBSpeechRate)).setProgress(19);
		((SeekBar) screen.findViewById(R.id.sBPitchRate)).setProgress(4);
		((EditText) screen.findViewById(R.id.eTPronounce)).setText("Hello there");
		screen.findViewById(R.id.btnSpeak).performClick();
		assertEquals("Hello there", shadowOf(tts).getLastSpokenText());
		Bundle voice = ReflectionHelpers.getField(tts, "mParams");
		// The engine stores values times 100, so progress 19 must come out as rate 2.0 and
		// progress 4 as pitch 0.5.
		assertEquals(200, voice.getInt("rate"));
		assertEquals(50, voice.getInt("pitch"));

		// A second screen, built without an intent, restores both bars from what the first one
		// saved.
		AudioSettings again = Robolectric.buildActivity(AudioSettings.class).setup().get();
		assertEquals(19, ((SeekBar) again.findViewById(R.id.sBSpeechRate)).getProgress());
		assertEquals(4, ((SeekBar) again.findViewById(R.id.sBPitchRate)).getProgress());
	}

	@Test
	public void voiceTestWithFailedEngineOffersToGetOne() {
		AudioSettings screen = Robolectric.buildActivity(AudioSettings.class).setup().get();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
		assertTrue(spoken(tts).isEmpty());
		// Negative only closes the dialog; no install screen starts.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(next(screen));

		// Each ERROR shows a fresh dialog, so the later clicks act on the newest one.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
		assertEquals("TTS not found", shadowOf(dialog()).getTitle());
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, next(screen).getAction());

		// With nothing to resolve the install action, the launch fails and the shared fallback
		// toast shows instead.
		shadowOf(screen.getApplication()).checkActivities(true);
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.ERROR);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(MenuTest.OFFLINE, ShadowToast.getTextOfLatestToast());
	}
}
