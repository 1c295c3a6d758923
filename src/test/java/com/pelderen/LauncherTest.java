/*
 * Robolectric tests of the launcher screen and its InterstitialManager against StubServer. They
 * cover served, failing, silent and offline settings, each control's started intent, interstitial
 * timing, back before loading, EULA logging and the ad margin. launch waits for loadComplete.
 * launchServed starts the stub first and then idles the main looper. click performs a click, idles
 * and returns the next started intent. The @After method stops the server and closes what
 * StubServer.hang returned.
 */
package com.pelderen;

import static com.pelderen.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelderen.blueneonlivewallpaper.R;
import com.pelderen.livewallpaper.WallpaperSettingsActivity;
import com.pelderen.response.SettingsResponse;
import com.pelderen.wallpapers.LiveWallpaperService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private HttpServer server;
	private Closeable hanging;
	private splashactivity activity;

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			server.stop(0);
		}
		if (hanging != null) {
			hanging.close();
		}
	}

	private splashactivity launch() throws Exception {
		activity = Robolectric.buildActivity(splashactivity.class).setup().get();
		// Blocks until loading has ended, whether through settings, failure or timeout.
		await(() -> activity.interstitialManager.loadComplete);
		return activity;
	}

	private splashactivity launchServed() throws Exception {
		server = StubServer.serve();
		launch();
		// Runs the main-thread tasks queued during loading, so the served buttons and banner are
		// laid out before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private Intent click(int id) {
		view(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when the click started nothing, e.g. while an interstitial is showing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static boolean logged(String text) {
		// Searches the EasyTracker log tag, where the analytics events appear.
		return ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void launcherShowsServedButtonsBannerAndControls() throws Exception {
		launchServed();
		// Served settings hide the spinner and show the four fixed controls, three remote buttons
		// and the banner.
		assertEquals(View.GONE, view(R.id.loading_circle).getVisibility());
		for (int id : new int[] { R.id.set_theme_go, R.id.set_settings, R.id.store_view_theme,
				R.id.store_view_developer, R.id.btn1, R.id.btn2, R.id.btn3, R.id.remote_banner }) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		assertEquals("Blue wallpapers", ((Button) view(R.id.btn2)).getText().toString());
		// The banner image loads asynchronously, so it is awaited rather than checked at once.
		await(() -> ((ImageView) view(R.id.remote_banner)).getDrawable() != null);
		assertTrue(logged("LoadReadyTimers"));
	}

	private void launchOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, setup alone must complete loading, as the next test asserts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity = Robolectric.buildActivity(splashactivity.class).setup().get();
	}

	@Test
	public void offlineUsesDefaultsAtOnce() {
		launchOffline();
		assertTrue(activity.interstitialManager.loadComplete);
		assertEquals(View.VISIBLE, view(R.id.set_theme_go).getVisibility());
		// The defaults carry an empty button list, so the remote buttons stay hidden.
		assertEquals(View.GONE, view(R.id.btn1).getVisibility());
	}

	@Test
	public void serverDownUsesDefaults() throws Exception {
		// No StubServer runs here, so the request fails and the failure path installs the
		// defaults.
		launch();
		// This is an identity check, since SettingsResponse does not override equals.
		assertEquals(BasicApplication.defaultSettings, BasicApplication.remoteSettings);
		assertEquals(View.VISIBLE, view(R.id.set_theme_go).getVisibility());
		assertEquals(View.GONE, view(R.id.btn1).getVisibility());
		assertTrue(logged("exception"));
	}

	@Test
	public void silentServerTimesOutAfterSevenSeconds() throws Exception {
		hanging = StubServer.hang();
		activity = Robolectric.buildActivity(splashactivity.class).setup().get();
		// 6.9 s of main-looper time leaves loading open, and 200 ms more passes the 7 s timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
		assertEquals(false, activity.interstitialManager.loadComplete);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.interstitialManager.loadComplete);
		assertEquals(View.VISIBLE, view(R.id.set_theme_go).getVisibility());
	}

	@Test
	public void settingsWithoutButtonsShowNoneAfterAScreenWithButtons() throws Exception {
		launchServed();
		server.stop(0);
		server = null;
		hanging = StubServer.hang();
		activity = Robolectric.buildActivity(splashactivity.class).setup().get();
		// A response with null buttons, delivered straight to the callback, must not show the
		// buttons the previous launcher received.
		activity.interstitialManager.settingsCallback.success(new SettingsResponse(), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.interstitialManager.loadComplete);
		assertEquals(View.GONE, view(R.id.btn1).getVisibility());
	}

	@Test
	public void setThemeOpensThePickerForTheAppsWallpaper() throws Exception {
		launchServed();
		Intent picker = click(R.id.set_theme_go);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		// The picker must target LiveWallpaperService, the component that openLiveWallpaperPicker
		// sets.
		assertEquals(new ComponentName(activity, LiveWallpaperService.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void settingsOpenWallpaperSettings() throws Exception {
		launchServed();
		Intent settings = click(R.id.set_settings);
		assertEquals(WallpaperSettingsActivity.class.getName(), settings.getComponent().getClassName());
		// The started intent is replayed to build the settings screen itself.
		WallpaperSettingsActivity screen = Robolectric.buildActivity(WallpaperSettingsActivity.class, settings)
				.setup().get();
		assertNotNull(screen.getPreferenceScreen().findPreference("glow"));
		// The false fallback means the true must come from the file, written there from the
		// preference XML's defaults.
		assertTrue(screen.getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE).getBoolean("glow", false));
	}

	@Test
	public void storeLinksOpenTheStore() throws Exception {
		launchServed();
		// The store buttons open the URLs held in string resources.
		assertEquals(activity.getString(R.string.googleplay_theme_url), click(R.id.store_view_theme).getDataString());
		assertEquals(activity.getString(R.string.googleplay_developer_url),
				click(R.id.store_view_developer).getDataString());
	}

	@Test
	public void remoteButtonAndBannerOpenTheirUrls() throws Exception {
		launchServed();
		// Remote controls open the served URLs, read back from remoteSettings.
		assertEquals(BasicApplication.remoteSettings.buttons.get(0).url, click(R.id.btn1).getDataString());
		assertEquals(BasicApplication.remoteSettings.banner.url, click(R.id.remote_banner).getDataString());
	}

	@Test
	public void interstitialRunsTheActionOnCloseOrAtOnceWhenNoneIsReady() throws Exception {
		launchServed();
		InterstitialManager manager = activity.interstitialManager;

		view(R.id.store_view_theme).performClick();
		// The first press shows an interstitial and holds back the intent until the main looper is
		// idled.
		assertTrue(manager.interstitialShowing);
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(activity).getNextStartedActivity());

		// With only custom in the order, the action runs at once without waiting for an
		// interstitial.
		BasicApplication.otherSettings.interstitialOrder = new String[] { "custom" };
		view(R.id.store_view_developer).performClick();
		assertNotNull(shadowOf(activity).getNextStartedActivity());

		// The third press of an action shows no interstitial.
		BasicApplication.otherSettings.interstitialOrder = new String[] { "admob", "mobilecore" };
		// The first two presses are used up and their started intents cleared, so the check below
		// sees only the third press's intent.
		view(R.id.store_view_theme).performClick();
		view(R.id.store_view_theme).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).clearNextStartedActivities();
		view(R.id.store_view_theme).performClick();
		assertEquals(false, manager.interstitialShowing);
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backBeforeLoadingForcesDefaults() throws Exception {
		hanging = StubServer.hang();
		activity = Robolectric.buildActivity(splashactivity.class).setup().get();
		// Back while settings hang shows the double-back toast, forces the defaults and leaves the
		// screen open.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.double_back_to_exit), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.interstitialManager.loadComplete);
		assertEquals(false, activity.isFinishing());
	}

	@Test
	public void eulaDecisionIsStoredAndTimed() throws Exception {
		launchServed();
		// Each decision is logged under EasyTracker, and eula_yes also stores 1 under eulaDecision
		// in the default preferences.
		activity.interstitialManager.onButtonPressed("eula_no", null);
		assertTrue(logged("reject"));
		activity.interstitialManager.onButtonPressed("eula_yes", null);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("eulaDecision", 0));
		assertTrue(logged("accept"));
	}

	@Test
	public void adOverlappingTheCentreIsPushedDown() throws Exception {
		// Offline avoids waiting for the server; hiding the four controls lets the ad move up,
		// above the screen's centre.
		launchOffline();
		for (int id : new int[] { R.id.set_theme_go, R.id.set_settings, R.id.store_view_theme,
				R.id.store_view_developer }) {
			view(id).setVisibility(View.GONE);
		}
		shadowOf(Looper.getMainLooper()).idle();
		View base = view(R.id.baseView);
		View margin = view(R.id.extraBottomMargin);
		// Screen y of baseView's middle when it sits at the display's bottom: e.g. a 470 px
		// display and a 200 px view give 370.
		int centre = activity.getResources().getDisplayMetrics().heightPixels - base.getHeight() / 2;
		int[] ad = new int[2];
		view(R.id.adView).getLocationOnScreen(ad);
		assertTrue(ad[1] + 50 < centre - 40);
		// Growing extraBottomMargin by the gap between the ad and the centre must push the ad more
		// than 40 px below the centre.
		margin.getLayoutParams().height = centre - ad[1];
		margin.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();

		view(R.id.adView).getLocationOnScreen(ad);
		assertTrue(ad[1] > centre + 40);
	}
}
