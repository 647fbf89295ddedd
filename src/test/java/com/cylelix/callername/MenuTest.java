/*
 * Exercises Splash and MenuActivity through Robolectric: the splash delay, the buttons, the ads,
 * the engine failure dialog, the links, the offline toast and the quit dialog. Ads are seen only
 * through the Ads log lines the stub classes write. Dialogs are seen only as the latest one
 * Robolectric recorded, so each check reads the state left by the action just before it.
 */
package com.cylelix.callername;

import static com.cylelix.callername.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static final String OFFLINE = "Please Check Internet Connection..";
	static final String STORE = "https://play.google.com/store/apps/details?id=";

	static long adRequests(String kind) {
		// Counts log lines whose message begins with banner or interstitial; the stubs write one
		// line per request.
		return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith(kind)).count();
	}

	@After
	public void engineFound() {
		// The flag is static and outlives a test, so a failure left set would show the dialog in
		// every later menu.
		AppService.ttsInitFailed = false;
	}

	@Test
	public void splashOpensMenuAfter100msAndFinishes() {
		Splash splash = Robolectric.buildActivity(Splash.class).create().get();
		idle(99);
		assertNull(next(splash));
		idle(1);
		assertEquals(MenuActivity.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuShowsButtonsStartsServiceAndAsksForAds() {
		MenuActivity menu = startMenu();
		for (int id : new int[] {R.id.call, R.id.test, R.id.sms, R.id.moreapps, R.id.more, R.id.share}) {
			assertTrue(menu.findViewById(id) instanceof ImageButton);
		}
		assertEquals(AppService.class.getName(),
				shadowOf(menu).peekNextStartedService().getComponent().getClassName());
		// Opening the menu alone asks for one banner and one interstitial, and shows no dialog
		// while the engine is fine.
		assertEquals(1, adRequests("banner"));
		assertEquals(1, adRequests("interstitial"));
		assertNull(dialog());
		// Back finishes without asking, unlike confirmQuit.
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void failedEngineShowsDialogWhoseOkGetsAnEngine() {
		AppService service = startService(startMenu());
		// Reporting ERROR to the service's engine sets AppService.ttsInitFailed, so the next menu
		// shows the dialog.
		shadowOf(AppService.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
		MenuActivity menu = startMenu();
		AlertDialog dialog = dialog();
		assertEquals("TTS not found", shadowOf(dialog).getTitle());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, next(menu).getAction());

		// The flag stays set, so another menu shows the dialog again. Its negative button only
		// closes it, and a later SUCCESS clears the flag.
		startMenu();
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		service.onInit(TextToSpeech.SUCCESS);
		assertFalse(AppService.ttsInitFailed);
	}

	@Test
	public void shareOffersTheStoreLinkThroughAChooser() {
		MenuActivity menu = startMenu();
		menu.findViewById(R.id.share).performClick();
		Intent chooser = next(menu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Hey,\nDownload this awesome and useful tool here " + STORE
				+ "com.cylelix.callername&feature=search_result", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreOpensThePublishersPage() {
		MenuActivity menu = startMenu();
		menu.findViewById(R.id.more).performClick();
		assertEquals("market://search?q=pub:Example Studio", next(menu).getDataString());
	}

	@Test
	public void moreAppsOpensItsStorePage() {
		MenuActivity menu = startMenu();
		menu.findViewById(R.id.moreapps).performClick();
		assertEquals(STORE + "com.example.callername", next(menu).getDataString());
	}

	@Test
	public void offlineOrUnopenableLinksShowTheToast() {
		MenuActivity menu = startMenu();
		// With activity checks on, an intent that nothing resolves throws
		// ActivityNotFoundException, so the link shows the toast and no activity is recorded.
		shadowOf(menu.getApplication()).checkActivities(true);
		menu.findViewById(R.id.more).performClick();
		assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
		assertNull(next(menu));

		// With no active network each link shows the toast; resetting first keeps an earlier toast
		// from satisfying the check.
		shadowOf(menu.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
		for (int id : new int[] {R.id.share, R.id.more, R.id.moreapps}) {
			ShadowToast.reset();
			menu.findViewById(id).performClick();
			assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		menu.rateUs(null);
		assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
		assertNull(next(menu));
	}

	@Test
	public void quitDialogRatesDeclinesAndQuits() {
		MenuActivity menu = startMenu();
		menu.confirmQuit();
		assertEquals("Are you sure to Quit!", shadowOf(dialog()).getTitle());
		// Neutral opens this app's own store page, not the page the moreapps button opens.
		click(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(STORE + "com.cylelix.callername", next(menu).getDataString());

		menu.confirmQuit();
		// Negative closes the dialog and leaves the menu running; positive finishes it.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertFalse(menu.isFinishing());

		menu.confirmQuit();
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void eachNavigationAsksForAnInterstitial() {
		MenuActivity menu = startMenu();
		for (int id : new int[] {R.id.call, R.id.sms, R.id.test}) {
			menu.findViewById(id).performClick();
		}
		// One interstitial request at startup plus one for each of the three navigations gives 4.
		assertEquals(4, adRequests("interstitial"));
		View banner = menu.findViewById(R.id.adViewBottom);
		assertTrue(banner.isShown());
	}
}
