/*
 * Coordinates ads, remote settings and startup readiness for one activity. loadLayout sets the
 * content view through MobileCore's slider, or directly if MobileCore throws, and starts AdMob
 * interstitial and banner loads. On the splash and update screens it also requests remote settings
 * and schedules LoadTimeoutTask. Ready reports arrive through onReady, which records them in
 * readyMap and calls onLoadComplete once remote settings plus the configured on-create provider
 * are in, or on a forced ready; onLoadComplete reveals the screen and then tries the on-create
 * interstitial. onButtonPressed counts presses and either shows an interstitial from the
 * configured order or runs the action through handleButtonAction, with an interrupted action kept
 * in interstitialAction until onInterstitialFinished runs it.
 */
package com.pelderen;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;
import com.pelderen.blueneonlivewallpaper.R;
import com.pelderen.livewallpaper.WallpaperSettingsActivity;
import com.pelderen.net.NetService;
import com.pelderen.response.ButtonResponse;
import com.pelderen.response.SettingsResponse;
import com.pelderen.util.IntentFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit.Callback;

public class InterstitialManager {

	/**
	 * Created in loadLayout; loadAdMobInterstitial and showInterstitial dereference it, so
	 * loadLayout must run before either.
	 */
	private InterstitialAd adMobInterstitial;

	public void reset() {

	}

	private final Context context;
	final Activity activity;

	/**
	 * The context is cast to Activity, so it must be one. setDefaultValues with readAgain false
	 * writes the XML defaults into the "wallpaper_settings" file only if they have not been
	 * applied before.
	 */
	public InterstitialManager(Context context) {

		this.context = context;
		activity = (Activity) this.context;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		PreferenceManager.setDefaultValues(this.context, "wallpaper_settings",
				Context.MODE_PRIVATE, R.xml.wallpaper_settings, false);
	}

	/**
	 * Simple class name of the context; compared with "splashactivity", "AppUpdateActivity" and
	 * "wallpaper" to pick per-screen behaviour.
	 */
	String screenName;

	/**
	 * Presses per action name; only the first two presses of an action can show an interstitial,
	 * since the third gets count 3 and fails the count < 3 test.
	 */
	private Map<String, Integer> clickCounts = new HashMap<String, Integer>();

	/**
	 * Set when a provider is shown and cleared by onInterstitialFinished; while true,
	 * showInterstitial does nothing.
	 */
	public Boolean interstitialShowing = false;

	/**
	 * Derived from connectivity at loadLayout; when true, showInterstitial and onButtonPressed
	 * never try an interstitial.
	 */
	private Boolean noInternet = false;

	/**
	 * Holds the action name when handleButtonAction is called with force true; it is emptied when
	 * an action is handled directly.
	 */
	public String pendingButtonAction = "";
	/**
	 * Set by a back press on the splash screen before loading finished, and makes the on-create
	 * interstitial return early.
	 */
	public Boolean backPressedHandled = false;

	/**
	 * Provider states; showInterstitial treats a provider as usable only when its state is
	 * "ready". customState starts as "loading" until a custom load reports.
	 */
	String admobState = "";
	String offerwallState = "";
	private Boolean mobileCoreFailed = false;
	String mobileCoreState = "";
	String customState = "loading";

	/**
	 * Counts showInterstitial calls that found no ready provider.
	 */
	private int interstitialFailures = 0;
	private Boolean networkConnected = true;

	/**
	 * Baseline for the timings sent by onReady and onLoadComplete.
	 */
	private long loadStartNanos;
	/**
	 * Ready levels passed to onReady, such as "remoteSettings", "admob", "mobilecore",
	 * "customInterstitial" and "forceReady", each mapped to true once reported.
	 */
	public Map<String, Boolean> readyMap = new HashMap<String, Boolean>();

	public Boolean loadComplete = false;

	public Boolean hasWallpapers = false;
	public Boolean hasNewWallpapers = false;

	/**
	 * Wall-clock start used to time the EULA decision in seconds.
	 */
	private long eulaStartTime;

	public void loadLayout(int layoutResID) {

		// The timing baselines are reset on every layout load, so reported durations measure from
		// the latest load.
		loadStartNanos = System.nanoTime();
		eulaStartTime = System.currentTimeMillis();

		networkConnected = isNetworkAvailable();
		noInternet = !networkConnected;

		// getIdentifier returns 0 when no such resource exists, so hasWallpapers is true only if
		// an array named "wallpapers" is packaged.
		int resID = activity.getResources().getIdentifier("wallpapers", "array",
				activity.getPackageName());
		hasWallpapers = resID > 0;

		screenName = context.getClass().getSimpleName();

		// Mobile Core
		try {
			// If any MobileCore step throws, the layout is set directly instead, and
			// mobileCoreFailed keeps MobileCore out of interstitial choice and the stickee.
			MobileCore.init(activity,
					activity.getString(R.string.mobilecore_dev_hash),
					LOG_TYPE.PRODUCTION, AD_UNITS.ALL_UNITS);
			MobileCore.setOfferwallReadyListener(new MobileCoreReadyListener(this));
			MobileCore.getSlider().setContentViewWithSlider(activity,
					layoutResID);
		} catch (Exception e) {
			reportException(e);
			Log.e("MOBILECORE_ERROR", "ERROR", e);

			activity.setContentView(layoutResID);
			mobileCoreFailed = true;
		}

		// A fresh AdMob interstitial is made per layout load and begins loading immediately;
		// AdMobInterstitialListener receives its events.
		adMobInterstitial = new InterstitialAd(activity);
		adMobInterstitial.setAdUnitId(context.getString(R.string.admob_interstitial_id));
		adMobInterstitial.setAdListener(new AdMobInterstitialListener(this));
		loadAdMobInterstitial();

		try {
			// findViewById returns null on layouts without adView; the resulting exception is
			// reported instead of stopping the load.
			AdView adView = (AdView) activity.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			adView.loadAd(adRequest);
		} catch (Exception e) {
			reportException(e);
		}

		// Only these two screens fetch remote settings and get the ad spacing listener.
		if ("splashactivity".equals(screenName)
				|| "AppUpdateActivity".equals(screenName)) {

			// The splash screen calls the settings endpoint and the update screen the updates
			// endpoint; both answers go to the same settingsCallback.
			String updateType = "splashactivity".equals(screenName) ? "settings"
					: "update";
			// get remote settings
			if (networkConnected) {

				if (updateType.equals("settings")) {
					// Screen size is sent as width "x" height, for example "1080x1920".
					NetService
							.getRestApi("cdn")
							.getSettings(
									4272,
									BasicApplication.appVersionCode,
									BasicApplication.appVersionName,
									BasicApplication.osVersionCode,
									2292,
									BasicApplication.screenWidth + "x"
											+ BasicApplication.screenHeight,
									"googleplay",
									settingsCallback);
				}

				if (updateType.equals("update")) {
					NetService
							.getRestApi("cdn")
							.getUpdates(
									4272,
									BasicApplication.appVersionCode,
									BasicApplication.appVersionName,
									BasicApplication.osVersionCode,
									2292,
									BasicApplication.screenWidth + "x"
											+ BasicApplication.screenHeight,
									"googleplay",
									settingsCallback);
				}

				// Start a timer for load issues
				Handler handler = new Handler();
				// The Handler binds to the calling thread's looper, the main thread when called
				// from onCreate, and runs LoadTimeoutTask 7000 ms later.
				handler.postDelayed(new LoadTimeoutTask(this), 7000); 

			} else {
				// Fire the offline version of on Ready
				onReady("forceReady", "noInternet");
			}

			// The listener stays on baseView's tree observer and runs on every later layout pass.
			View baseView = activity.findViewById(R.id.baseView);
			baseView.getViewTreeObserver().addOnGlobalLayoutListener(
					new AdSpacingListener(this));
		}
	}

	/**
	 * Built when the manager is constructed, before loadLayout, so the same callback serves every
	 * request.
	 */
	Callback<SettingsResponse> settingsCallback = new SettingsResponseCallback(this);

	/**
	 * Expects a ButtonResponse as the view's tag; does nothing when its url is empty, and
	 * otherwise logs the id, or "not set" when there is none, and opens the URL.
	 */
	public void onRemoteButtonClick(View v) {

		ButtonResponse buttonResponse = (ButtonResponse) v.getTag();
		if (TextUtils.isEmpty(buttonResponse.url) == false) {

			logEvent(
					"REMOTE_BUTTON_CLICK",
					TextUtils.isEmpty(buttonResponse.id) == false ? buttonResponse.id
							: "not set", buttonResponse.url, null);
			Intent i = IntentFactory.forUrl(buttonResponse.url);
			activity.startActivity(i);
		}

	}

	/**
	 * Passes the stored action on with force equal to the flag, so with true it is only stored in
	 * pendingButtonAction unless it names one of the screen actions.
	 */
	public void onInterstitialFinished(Boolean hasInterstitialAction) {
		interstitialShowing = false;
		if (hasInterstitialAction) {
			handleButtonAction(interstitialAction, true);
		} else {
			handleButtonAction(interstitialAction, false);
		}
	}

	/**
	 * Action waiting behind an interstitial; set in showInterstitial and emptied at the start of
	 * handleButtonAction.
	 */
	String interstitialAction;

	/**
	 * Sends a non-fatal exception event whose description StandardExceptionParser builds from the
	 * thread name and exception.
	 */
	public void reportException(Exception e) {
		EasyTracker tracker = EasyTracker.getInstance(context);
		tracker.send(MapBuilder.createException(
				new StandardExceptionParser(context, null).getDescription(Thread.currentThread().getName(), e),
				false).build());
	}

	public void openUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		i.setData(Uri.parse(url));
		context.startActivity(i);
	}

	/**
	 * Back presses arrive as the screen's class name followed by "onBackPressed", for example
	 * "splashactivityonBackPressed".
	 */
	public void onButtonPressed(String actionName, View v) {

		// A back press on the splash screen before loading finishes shows a toast and forces
		// readiness; backPressedHandled then stops the on-create interstitial.
		if (actionName.equals("splashactivityonBackPressed")
				&& loadComplete == false) {

			Toast.makeText(context, R.string.double_back_to_exit,
					Toast.LENGTH_SHORT).show();
			backPressedHandled = true;

			onReady("forceReady", "backPressedBeforeLoadComplete");

		} else if (actionName.equals("eula_yes")) {

			acceptEula();

		} else if (actionName.equals("eula_no")) {

			rejectEula();

		} else {

			// First press stores 1; the third press of "set_settings" stores 3 and skips straight
			// to handleButtonAction.
			Integer count = clickCounts.get(actionName);
			if (count == null) {
				count = 1;
			} else {
				count = count + 1;
			}
			clickCounts.put(actionName, count);

			// The wallpaper screen always allows back interstitials; other screens follow the
			// remote interstitialOnBack setting.
			Boolean backPress = actionName.equals("wallpaperonBackPressed") ? true
					: BasicApplication.otherSettings.interstitialOnBack;

			Log.e("tme", backPress ? "BACK IS ON" : "BACK IS OFF");

			Boolean openWallpaper = false;

			// Only set_wallpaper_button makes showInterstitial run its action alongside the ad
			// rather than after it.
			if (actionName.equals("set_wallpaper_button")) {
				openWallpaper = true;
			}

			// remote buttons and banners open their links
			if (actionName.equals("btn1") || actionName.equals("btn2")
					|| actionName.equals("btn3")
					|| actionName.equals("remote_banner")
					|| actionName.equals("interstitial_image")) {
				onRemoteButtonClick(v);
			} else if (actionName.equals("interstitial_close")) {
				hideCustomInterstitial();

			} else if (count < 3
					&& noInternet == false
					&& (actionName.indexOf("onBackPressed") == -1 || backPress)) {

				showInterstitial(actionName, openWallpaper);
			} else {
				// handle button trigger
				handleButtonAction(actionName, false);
			}
		}
	}

	public void showInterstitial(String adshowReason, Boolean openWallpaper) {
		if (interstitialShowing == false) {

			if (noInternet == false) {

				String choice = "noneReady";
				String[] orderArray = BasicApplication.otherSettings.interstitialOrder;
				// Copied into an ArrayList because the list from Arrays.asList is fixed-size and
				// the code below inserts and removes.
				ArrayList<String> interstitialOrder = new ArrayList<String>(
						Arrays.asList(orderArray));

				// If on create add that interstitial in front of the queue
				if (adshowReason.equals("onCreate")
						&& (screenName.equals("splashactivity") || screenName
								.equals("AppUpdateActivity"))) {

					// The configured on-create provider is put first so it wins when ready; a
					// second copy later in the order does no harm, since only the first survivor
					// is used.
					interstitialOrder.add(0,
							BasicApplication.otherSettings.interstitialOnCreate);

					if (backPressedHandled) {
						return;
					}
				}

				// Filter out unloaded interstitials
				Iterator<String> iter = interstitialOrder.iterator();
				// Drops providers that are not ready; names other than these three stay in the
				// list untouched.
				while (iter.hasNext()) {
					String provider = iter.next();
					if ("mobilecore".equals(provider)) {
						if (mobileCoreFailed || mobileCoreState != "ready") {
							iter.remove();
						}
					}
					if ("admob".equals(provider)) {
						if (admobState != "ready") {
							iter.remove();

							// Call for an AdMob interstitial if one isn't
							// loading
							if ("loading".equals(admobState) == false) {
								// A new AdMob request starts only when none is loading, so
								// repeated presses do not stack requests.
								loadAdMobInterstitial();
							}

						}
					}
					if ("custom".equals(provider)) {
						if (customState != "ready") {
							iter.remove();
						}
					}

				}

				// If there is an interstitial available
				if (interstitialOrder.size() > 0) {
					// With an empty list the choice stays "noneReady".
					choice = interstitialOrder.get(0);
				}
				// Category reads like "splashactivity-inter.onCreate".
				logEvent(screenName + "-inter." + adshowReason, "show", choice,
						null);

				Log.e("SHOW INTERSTITIAL", "should show: " + choice);

				if (choice.equals("admob")) {
					adMobInterstitial.show();
					interstitialShowing = true;
				}

				if (choice.equals("mobilecore")) {
					MobileCore.showOfferWall(activity, new OfferwallClosedListener(this));
					interstitialShowing = true;
				}

				if (choice.equals("custom")) {
					// Show custom interstital here
					showCustomInterstitial();
					interstitialShowing = true;
				}

				interstitialAction = adshowReason;
				// With nothing to show, the action runs at once.
				if (choice.equals("noneReady")) {
					interstitialFailures += 1;
					interstitialAction = adshowReason;

					handleButtonAction(interstitialAction, false);
				} else {
					// openWallpaper is null for the on-create call and true only for
					// set_wallpaper_button, which runs its action straight after showing the ad.
					if (openWallpaper != null && openWallpaper) {
						interstitialAction = adshowReason;
						handleButtonAction(adshowReason, false);
					}
				}
			}
		}
	}

	/**
	 * The duration is sent exactly as callers computed it, in nanoseconds.
	 */
	public void logTiming(String category, Long nanos, String name,
			String label) {
		EasyTracker tracker = EasyTracker.getInstance(context);
		tracker.send(MapBuilder.createTiming(category, nanos, name, label).build());
	}

	public void onReady(String level, String classInfo) {

		// For example level "forceReady" with classInfo "noInternet" gives "forceReadynoInternet".
		String readyInfo = level + (classInfo == null ? "" : classInfo);

		Log.e("READY", readyInfo);
		logTiming("LoadReadyTimers",
				(System.nanoTime() - loadStartNanos),
				level, classInfo);

		// Force ready then fill in the other data
		if (level.equals("forceReady")) {
			// A forced ready applies the default settings only if remote settings have not
			// arrived, then completes loading without waiting for any provider.
			if (readyMap.get("remoteSettings") == null) {

				BasicApplication.remoteSettings = BasicApplication.defaultSettings;

				// Apply the defaults
				applyRemoteSettings();

				readyMap.put("remoteSettings", true);
			}

			onLoadComplete(readyInfo);
		}

		readyMap.put(level, true);

		// The null checks avoid unboxing a missing map entry. Loading completes when remote
		// settings and the provider named by interstitialOnCreate are both ready; with "none" it
		// completes as soon as settings are in. The custom provider reports under the key
		// "customInterstitial".
		if (readyMap.get("remoteSettings") != null
				&& readyMap.get("remoteSettings")) {

			if (BasicApplication.otherSettings.interstitialOnCreate.equals("admob")) {
				if (readyMap.get("admob") != null && readyMap.get("admob")) {
					onLoadComplete(readyInfo);
				}
			}

			if (BasicApplication.otherSettings.interstitialOnCreate.equals("mobilecore")) {
				if (readyMap.get("mobilecore") != null
						&& readyMap.get("mobilecore")) {
					onLoadComplete(readyInfo);
				}
			}

			if (BasicApplication.otherSettings.interstitialOnCreate.equals("custom")) {
				if (readyMap.get("customInterstitial") != null
						&& readyMap.get("customInterstitial")) {
					onLoadComplete(readyInfo);
				}
			}

			if (BasicApplication.otherSettings.interstitialOnCreate.equals("none")) {
				onLoadComplete(readyInfo);
			}
		}
	}

	public void logEvent(String category, String action, String label,
			Long value) {

		EasyTracker tracker = EasyTracker.getInstance(context);
		tracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}

	/**
	 * The state becomes "loading" before the request, and showInterstitial reads it to avoid
	 * starting a second request.
	 */
	public void loadAdMobInterstitial() {
		admobState = "loading";
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adMobInterstitial.loadAd(adRequest);
	}

	/**
	 * Guarded by loadComplete, so only the first call does any work, and loadedBy records which
	 * ready event got there first.
	 */
	public void onLoadComplete(String loadedBy) {

		if (loadComplete == false) {
			logTiming("LoadReadyTimers", (System.nanoTime() - loadStartNanos),
					"LoadCompleteAppReady", loadedBy);
			loadComplete = true;
			// Remove the loading dialog
			activity.findViewById(R.id.loading_circle).setVisibility(View.GONE);

			if (screenName.equals("splashactivity")) {
				activity.findViewById(R.id.set_theme_go).setVisibility(
						View.VISIBLE);
				activity.findViewById(R.id.set_settings).setVisibility(
						View.VISIBLE);
				activity.findViewById(R.id.store_view_theme).setVisibility(
						View.VISIBLE);
				activity.findViewById(R.id.store_view_developer).setVisibility(
						View.VISIBLE);
			}

			try {
				// Any exception while checking new wallpapers is reported and does not stop the
				// rest of completion.
				hasNewWallpapers = BasicApplication.remoteSettings.thumbWallpapers != null
						&& BasicApplication.remoteSettings.newWallpapers != null
						&& BasicApplication.remoteSettings.newWallpapers.size() > 0;
				if ("AppUpdateActivity".equals(screenName)) {
					if (hasNewWallpapers) {
						activity.findViewById(R.id.see_wallpapers)
								.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception ex) {
				reportException(ex);
			}

			// buttonCount holds the value from this screen's last applyRemoteSettings call.
			if (buttonCount >= 1) {
				// The button fields are assigned only in applyRemoteSettings, which sets
				// buttonCount in the same call.
				button1.setVisibility(View.VISIBLE);
			}
			if (buttonCount >= 2) {
				button2.setVisibility(View.VISIBLE);
			}
			if (buttonCount >= 3) {
				button3.setVisibility(View.VISIBLE);
			}

			// The stickee appears only in portrait, for example 1080x1920, where height exceeds
			// width, and only when MobileCore loaded and showStickee is on; exceptions here are
			// ignored so completion continues.
			if (!mobileCoreFailed && BasicApplication.otherSettings.showStickee) {
				DisplayMetrics dm = activity.getResources().getDisplayMetrics();
				Log.e("DM", dm.heightPixels + "x" + dm.widthPixels);
				if (dm.heightPixels > dm.widthPixels) {
					try {
						activity.findViewById(R.id.stickeeSpacer)
								.setVisibility(View.VISIBLE);
						// Shows the stickee now if it is ready, otherwise StickeeLoadedListener is
						// registered for it.
						if (MobileCore.isStickeeReady()) {
							Log.e("stickee", "already ready");
							MobileCore.showStickee(activity);
						} else {
							Log.e("stickee", "already set listener");
							MobileCore
									.setStickeezReadyListener(new StickeeLoadedListener(this));
						}
					} catch (Exception ex) {
					}
				}
			}

			proceedAfterAd();

		}
	}

	/**
	 * Number of remote buttons from the last applyRemoteSettings; only the first three are bound
	 * to views.
	 */
	public Integer buttonCount = 0;

	public Button button1;
	public Button button2;
	public Button button3;

	private SharedPreferences prefs;

	/**
	 * Clearing interstitialAction first stops a finished interstitial from running the same action
	 * again. The named screen actions run even when force is true. "set_theme_go" casts the
	 * context to splashactivity, so it only works on that screen.
	 */
	public void handleButtonAction(String actionName, Boolean force) {

		interstitialAction = "";
		if (actionName.equals("set_theme_go")) {
			((splashactivity) context).openLiveWallpaperPicker();
		} else if (actionName.equals("set_settings")) {

			openSettings();

		} else if (actionName.equals("store_view_theme")) {
			openThemeStore();
		} else if (actionName.equals("store_view_developer")
				|| actionName.equals("store_view_developer_2")) {
			openDeveloperStore();
		} else if (actionName.equals("see_wallpapers")) {
			openWallpapers();
		} else if (force) {
			pendingButtonAction = actionName;

		} else {
			pendingButtonAction = "";
			ButtonActionHandler.handleAction(context, actionName);
		}

	}

	public void openWallpapers() {

		Intent myIntent = new Intent(activity, wallpaper.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// With new wallpapers the thumbnail URLs go along as a String array flagged
		// use_wp_from_net; otherwise the wallpaper screen gets no extras.
		if (hasNewWallpapers) {
			myIntent.putExtra("use_wp_from_net", true);
			myIntent.putExtra("wp_urls",
					BasicApplication.remoteSettings.thumbWallpapers.toArray(new String[0]));
		}
		activity.startActivity(myIntent);

	}

	public void openSettings() {
		Intent intent = new Intent(activity, WallpaperSettingsActivity.class);
		context.startActivity(intent);
	}

	public void openThemeStore() {
		openUrl(context.getString(R.string.googleplay_theme_url));
	}

	public void openDeveloperStore() {
		openUrl(context.getString(R.string.googleplay_developer_url));
	}

	/**
	 * Finishes with force false, so the waiting interstitialAction runs immediately.
	 */
	public void hideCustomInterstitial() {
		activity.findViewById(R.id.interstitial_custom).setVisibility(View.GONE);
		onInterstitialFinished(false);
	}

	public void showCustomInterstitial() {

		activity.findViewById(R.id.interstitial_custom).setVisibility(View.VISIBLE);
	}

	public void proceedAfterAd() {

		showOnCreateInterstitial();

	}

	/**
	 * commit writes the decision synchronously. Elapsed milliseconds are divided as longs before
	 * rounding, so 12900 ms is logged as 12 s.
	 */
	public void acceptEula() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("eulaDecision", 1);
		editor.commit();
		logEvent(
				screenName + "-EULA",
				"accept",
				"timeElapsed",
				Long.valueOf(Math.round((System.currentTimeMillis() - eulaStartTime) / 1000)));

		proceedAfterAd();
	}

	/**
	 * Nothing is stored on rejection; both answers only log and then continue to the on-create
	 * interstitial.
	 */
	public void rejectEula() {

		logEvent(
				screenName + "-EULA",
				"reject",
				"timeElapsed",
				Long.valueOf(Math.round((System.currentTimeMillis() - eulaStartTime) / 1000)));

		proceedAfterAd();
	}

	public void showOnCreateInterstitial() {
		// The wallpaper screen never gets an on-create interstitial.
		if (!screenName.equals("wallpaper")) {
			showInterstitial("onCreate", null);
		}
	}

	public boolean isNetworkAvailable() {

		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// A network that is still connecting counts as available.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();

	}

	public void showRateNotification() {

		String notificationTitle = context.getString(R.string.notification_title);
		String notificationBody = context.getString(R.string.notification_body);
		String appName = context.getString(R.string.app_name);

		// The "[name]" placeholder in both strings is replaced with the app name.
		notificationTitle = notificationTitle.replace("[name]", appName);
		notificationBody = notificationBody.replace("[name]", appName);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.icon)
				.setContentTitle(notificationTitle)
				.setContentText(notificationBody);
		Intent resultIntent = new Intent(context, RateActivity.class);
		// Tapping opens RateActivity on top of its declared parent stack.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(RateActivity.class);
		stackBuilder.addNextIntent(resultIntent);

		notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT));

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 1 means a later call replaces the earlier notification instead of adding
		// one.
		notificationManager.notify(1, notificationBuilder.build());

	}

	/**
	 * Fills in anything missing from the remote settings with defaults; if no remote settings
	 * exist at all, the defaults are used whole.
	 */
	public void applyRemoteSettings() {

		if (BasicApplication.remoteSettings != null) {
			if (BasicApplication.remoteSettings.buttons != null) {
				buttonCount = BasicApplication.remoteSettings.buttons.size();
				try {
					// Up to three buttons get a label and their ButtonResponse as a tag; any
					// buttons beyond three are not bound.
					if (buttonCount >= 1) {
						button1 = (Button) activity.findViewById(R.id.btn1);
						ButtonResponse buttonResponse = BasicApplication.remoteSettings.buttons.get(0);
						button1.setText(buttonResponse.label);
						button1.setTag(buttonResponse);
					}
					if (buttonCount >= 2) {
						button2 = (Button) activity.findViewById(R.id.btn2);
						ButtonResponse buttonResponse = BasicApplication.remoteSettings.buttons.get(1);
						button2.setText(buttonResponse.label);
						button2.setTag(buttonResponse);
					}
					if (buttonCount >= 3) {
						button3 = (Button) activity.findViewById(R.id.btn3);
						ButtonResponse buttonResponse = BasicApplication.remoteSettings.buttons.get(2);
						button3.setText(buttonResponse.label);
						button3.setTag(buttonResponse);
					}
				} catch (Exception ex) {
					reportException(ex);
				}
			}

			if (BasicApplication.remoteSettings.banner != null) {
				ImageView remoteBanner = (ImageView) activity.findViewById(R.id.remote_banner);
				// The banner is shown only when both its image src and link url are set.
				if (TextUtils.isEmpty(BasicApplication.remoteSettings.banner.src) == false
						&& TextUtils.isEmpty(BasicApplication.remoteSettings.banner.url) == false) {

					remoteBanner.setVisibility(View.VISIBLE);
					remoteBanner.setTag(BasicApplication.remoteSettings.banner);
					NetService.getPicasso().load(BasicApplication.remoteSettings.banner.src)
							.into(remoteBanner);
				}
			}

			if (BasicApplication.remoteSettings.othersettings != null) {
				BasicApplication.otherSettings = BasicApplication.remoteSettings.othersettings;

				if (TextUtils.isEmpty(BasicApplication.otherSettings.interstitialOnCreate)) {
					BasicApplication.otherSettings.interstitialOnCreate = BasicApplication.defaultSettings.othersettings.interstitialOnCreate;
				}

				// A custom on-create interstitial without a complete image and link falls back to
				// the default provider.
				if ("custom".equals(BasicApplication.otherSettings.interstitialOnCreate)) {
					if (BasicApplication.remoteSettings.customInterstitial == null
							|| TextUtils
									.isEmpty(BasicApplication.remoteSettings.customInterstitial.src)
							|| TextUtils
									.isEmpty(BasicApplication.remoteSettings.customInterstitial.url)) {
						BasicApplication.otherSettings.interstitialOnCreate = BasicApplication.defaultSettings.othersettings.interstitialOnCreate;
					}
				}

				if (BasicApplication.otherSettings.interstitialOnBack == null) {
					BasicApplication.otherSettings.interstitialOnBack = BasicApplication.defaultSettings.othersettings.interstitialOnBack;
				}
				if (BasicApplication.otherSettings.interstitialOrder == null
						|| BasicApplication.otherSettings.interstitialOrder.length==0) {
					BasicApplication.otherSettings.interstitialOrder = BasicApplication.defaultSettings.othersettings.interstitialOrder;
				}
			} else {
				Log.e("IS NULL","BasicApplication.remoteSettings.othersettings");
				// Both fields then refer to the defaults' own othersettings object, so later
				// changes made through otherSettings also change defaultSettings.
				BasicApplication.otherSettings = BasicApplication.remoteSettings.othersettings = BasicApplication.defaultSettings.othersettings;
			}
		} else {
			BasicApplication.remoteSettings = BasicApplication.defaultSettings;
			BasicApplication.otherSettings = BasicApplication.remoteSettings.othersettings;
		}

		// Handle if the interstitialOnCreate will get loaded
		if ("custom".equals(BasicApplication.otherSettings.interstitialOnCreate)) {
			customState = "loading";
			// load a custom intersitial

			if (BasicApplication.remoteSettings.customInterstitial == null
					|| TextUtils.isEmpty(BasicApplication.remoteSettings.customInterstitial.src)
					|| TextUtils
							.isEmpty(BasicApplication.remoteSettings.customInterstitial.url)) {

				BasicApplication.otherSettings.interstitialOnCreate = BasicApplication.defaultSettings.othersettings.interstitialOnCreate;

			} else {

				ImageView interstitial_image = (ImageView) activity
						.findViewById(R.id.interstitial_image);
				// The tag lets a tap on the image reach its link through onRemoteButtonClick.
				interstitial_image.setTag(BasicApplication.remoteSettings.customInterstitial);
				NetService
						.getPicasso()
						.load(BasicApplication.remoteSettings.customInterstitial.src)
						.into(interstitial_image,
								new CustomInterstitialLoadCallback(this));
			}

		}

	}
}
