/*
 * Drives the app from outside the way Android would for the Robolectric tests. It follows the
 * launcher through the splash's delay to the menu, runs the service the menu asked for, delivers
 * raw SMS broadcasts and serves contacts. Nothing runs until the main looper advances, so most
 * helpers end with idle. The next and startService helpers take intents off Robolectric's queues.
 */
package com.cylelix.callername;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The device's side in the tests: the launcher, the contacts provider, an incoming SMS. */
final class Device {

	/** Starts the app from its launcher as Android does and returns the menu that the splash opens. */
	static MenuActivity startMenu() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cylelix.callername");
		Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		// The splash opens the menu only after 100 ms of looper time; the menu is then built from
		// the intent the splash started.
		idle(100);
		return Robolectric.buildActivity(MenuActivity.class, next(splash)).setup().get();
	}

	/** Runs the service that the menu started, as Android would. */
	static AppService startService(MenuActivity menu) {
		// Robolectric only records startService calls, so the service is built here from that
		// intent and given one start command with startId 1.
		Intent intent = shadowOf(menu).getNextStartedService();
		return Robolectric.buildService(AppService.class, intent).create().startCommand(0, 1).get();
	}

	static Intent next(Activity activity) {
		// Removes and returns the oldest intent the activity has started, or null; a second call
		// sees the one after it.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static List<String> spoken(TextToSpeech tts) {
		return shadowOf(tts).getSpokenTextList();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle(0);
	}

	/** SMS-DELIVER PDUs, one per part, in UCS-2, as the radio hands them in an SMS_RECEIVED broadcast. */
	static void receiveSms(String from, String... parts) {
		Object[] pdus = new Object[parts.length];
		for (int part = 0; part < parts.length; part++) {
			pdus[part] = pdu(from, parts[part]);
		}
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", pdus);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		idle(0);
	}

	static byte[] pdu(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0);
		pdu.write(0x04);
		// The address length counts digits, not bytes. The digits follow two per byte, with the
		// second in the high nibble and F filling an odd count, so 5550100 is written as 7, then
		// 55 05 01 F0.
		pdu.write(from.length());
		pdu.write(0x81);
		for (int i = 0; i < from.length(); i += 2) {
			int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
			pdu.write(high << 4 | (from.charAt(i) - '0'));
		}
		pdu.writeBytes(new byte[] {0, 8, 0x62, 0x10, 0x10, 0, 0, 0, 0});
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// This is the body length in octets, two per UCS-2 character, so Hello gives 10; write
		// keeps only the low 8 bits of it.
		pdu.write(text.length);
		pdu.writeBytes(text);
		return pdu.toByteArray();
	}

	/** Registers the device's contacts provider, holding one contact. */
	static void contact(String name, String number) {
		// These are static so that the provider instance Robolectric creates can read them; each
		// call replaces the previous contact.
		Contacts.name = name;
		Contacts.number = number;
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(Contacts.class).create(info);
	}

	public static class Contacts extends ContentProvider {
		static String name, number;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// A row is added only when the URI's last segment equals the number exactly. The row
			// has one value, so the projection must ask for exactly one column or MatrixCursor
			// rejects the row.
			if (number.equals(uri.getLastPathSegment())) {
				cursor.addRow(new Object[] {name});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
