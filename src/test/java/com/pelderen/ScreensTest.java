/*
 * Drives the app's screens under Robolectric with native graphics while a local settings server
 * runs for each test. Each test builds an activity and, where it has an interstitial manager,
 * waits with await until that manager has loaded, then drains the main looper. It then clicks
 * views and checks the intents started, view visibility or the wallpaper set. Tests read and
 * change the static BasicApplication.remoteSettings and otherSettings, and nothing here puts them
 * back, so a change made in one test is still there in the next.
 */
package com.pelderen;

import static com.pelderen.StubServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pelderen.blueneonlivewallpaper.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	/**
	 * Kept so that stopServer can free the port; serve binds the same fixed port each time, so a
	 * server left running would make the next test's bind fail.
	 */
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.serve();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void idle() {
		// Runs every task already due on the main looper, so callbacks posted during loading or by
		// a click have run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void updateScreenOpensTheGalleryOfNewWallpapers() throws Exception {
		AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
		await(() -> update.interstitialManager.loadComplete);
		idle();
		update.findViewById(R.id.see_wallpapers).performClick();
		idle();
		Intent gallery = shadowOf(update).getNextStartedActivity();
		assertArrayEquals(BasicApplication.remoteSettings.thumbWallpapers.toArray(), gallery.getStringArrayExtra("wp_urls"));

		// Built from that intent, the gallery pages the remote wallpapers; the count of 2 rests on
		// the served settings.
		ViewPager pager = Robolectric.buildActivity(wallpaper.class, gallery).setup().get().findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The page image is not there at once, so this polls until the centre pixel of the last
		// child page, at half its width and half its height, has the colour rgb(0, 120, 160).
		await(() -> {
			BitmapDrawable page = (BitmapDrawable) ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).getDrawable();
			return page.getBitmap().getPixel(page.getBitmap().getWidth() / 2, page.getBitmap().getHeight() / 2) == Color.rgb(0, 120, 160);
		});
	}

	@Test
	public void customInterstitialShowsAndBackClosesItBeforeTheAction() throws Exception {
		AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
		InterstitialManager manager = update.interstitialManager;
		await(() -> manager.loadComplete);
		idle();
		BasicApplication.remoteSettings.customInterstitial = BasicApplication.remoteSettings.buttons.get(0);
		BasicApplication.remoteSettings.customInterstitial.src = BasicApplication.remoteSettings.newWallpapers.get(0);
		BasicApplication.otherSettings.interstitialOnCreate = "custom";
		// The manager sees the changed settings only once applyRemoteSettings runs, and the test
		// waits for its custom state to read ready before going on.
		manager.applyRemoteSettings();
		await(() -> "ready".equals(manager.customState));
		// The order is set only after the custom interstitial is ready, so the next click has it
		// to show.
		BasicApplication.otherSettings.interstitialOrder = new String[] { "custom" };

		// The developer store click shows the custom overlay first, and tapping its image opens
		// the url of the first button.
		update.findViewById(R.id.store_view_developer_2).performClick();
		View custom = update.findViewById(R.id.interstitial_custom);
		assertEquals(View.VISIBLE, custom.getVisibility());
		update.findViewById(R.id.interstitial_image).performClick();
		assertEquals(BasicApplication.remoteSettings.buttons.get(0).url, shadowOf(update).getNextStartedActivity().getDataString());

		// Back hides the overlay and then runs the held store action, which opens the developer
		// url without finishing the activity.
		update.onBackPressed();
		assertEquals(View.GONE, custom.getVisibility());
		assertEquals(update.getString(R.string.googleplay_developer_url), shadowOf(update).getNextStartedActivity().getDataString());
		assertTrue(!update.isFinishing());
	}

	@Test
	public void galleryPagesLocalWallpapersAndSetsTheShownOne() throws Exception {
		wallpaper gallery = Robolectric.buildActivity(wallpaper.class).setup().get();
		ViewPager pager = gallery.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(128, gallery.decodeSampledBitmap(gallery.getResources(), R.drawable.shape_512, 100, 100).getWidth());

		// Setting the wallpaper does not finish at once, so the test waits until the shadow
		// wallpaper manager holds a system bitmap and then checks that its width is 270.
		gallery.findViewById(R.id.set_wallpaper_button).performClick();
		ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(gallery));
		await(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		assertEquals(270, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
	}

	@Test
	public void leavingTheLauncherAsksForARating() throws Exception {
		splashactivity launcher = Robolectric.buildActivity(splashactivity.class).setup().get();
		await(() -> launcher.interstitialManager.loadComplete);
		idle();
		// Back from the launcher finishes it and must post notification 1, whose content intent is
		// a stack of intents that ends in RateActivity.
		launcher.onBackPressed();
		idle();
		assertTrue(launcher.isFinishing());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Intent[] stack = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntents();
		assertEquals(RateActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());

		RateActivity rate = Robolectric.buildActivity(RateActivity.class, stack[stack.length - 1]).setup().get();
		rate.findViewById(R.id.like_yes).performClick();
		// Moves the looper clock on by one second, so that work the yes answer delayed has run
		// before the two views are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, rate.findViewById(R.id.rate_it).getVisibility());
		assertEquals(View.GONE, rate.findViewById(R.id.do_you_like_it).getVisibility());
		rate.findViewById(R.id.rate_go).performClick();
		assertEquals(rate.getString(R.string.googleplay_theme_url), shadowOf(rate).getNextStartedActivity().getDataString());
		rate.findViewById(R.id.like_no).performClick();
		assertTrue(rate.isFinishing());
	}
}
