/*
 * Wraps the app's ad and analytics setup for one Context. The constructor starts the networking
 * library and then initializeSdks, which sets up analytics, AdMob and StartApp, asks the push
 * service for a promo payload and loads the first interstitial. The payload arrives asynchronously
 * and is kept in the notification field, with its banner parts split out for the getters.
 * createNotification, reached from the exit dialog, turns that payload into a system notification
 * whose tap target depends on the payload's type. Interstitials, banners, the exit dialog and list
 * ads go through the SmartAd and admobadapter libraries, and originalPos maps positions in the
 * ad-padded list back to the caller's adapter.
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.clockbyte.admobadapter.AdmobAdapterWrapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import kr.docs.smartad.SmartAd;
import kr.docs.smartad.SmartAdAlert;
import kr.docs.smartad.SmartAdBanner;
import kr.docs.smartad.SmartAdInterstitial;

import org.json.JSONException;
import org.json.JSONObject;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.R;

public class Ads
{
	public Tracker tracker;
	public GoogleAnalytics analytics;
	private InterstitialAd interstitialAd;
	String[] testDeviceId;
	/**
	 * Builder that collects the test device ids in initializeSdks.
	 */
	private AdRequest.Builder adRequest;
	/**
	 * Interstitial handle set by loadAd; it is null until loadAd runs and is replaced on each
	 * reload, so showAd shows whatever the most recent load prepared.
	 */
	SmartAdInterstitial mAd;
	/**
	 * Starts as an empty object, never null, so createNotification's null check passes even before
	 * the server answers; onReceive then finds no message key and posts nothing.
	 */
	JSONObject notification = new JSONObject();
	/**
	 * Set only from the banner object of a successful getapp response; otherwise null, which the
	 * getters turn into an empty string.
	 */
	String bannerImage;
	String bannerIntentUrl;
	String bannerType;
	int showCount=1;
	/**
	 * Used for every resource lookup and SDK call; showDialog casts it to AppCompatActivity, so
	 * that method needs an activity here.
	 */
	Context context;
	public Ads(Context context)
	{
		this.context=context;
		// Networking must be initialized before initializeSdks, because setupNotification posts a
		// request through it.
		AndroidNetworking.initialize(context.getApplicationContext());
		try
		{
			// Any failure here, including a missing resource, is only printed; fields set after
			// the failing step stay null, such as mAd if setup stops before loadAd.
			initializeSdks();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public void initializeSdks() {

		//Analytics
		analytics = GoogleAnalytics.getInstance(context);
		// Analytics hits queued on the device are dispatched every 10 seconds.
		analytics.setLocalDispatchPeriod(10);
		tracker = analytics.newTracker(context.getResources().getString(R.string.analytics_id));
		tracker.enableAutoActivityTracking(true);

		// AdMob
		MobileAds.initialize(context, context.getResources().getString(R.string.admob_appId));
		adRequest = new AdRequest.Builder();

		// Each id in the test_devices array resource is added to the builder; an empty array adds
		// none.
		testDeviceId = context.getResources().getStringArray(R.array.test_devices);
		for (String deviceId : testDeviceId) {
			adRequest.addTestDevice(deviceId);
		}
		StartAppSDK.init(context, context.getResources().getString(R.string.startapp_appId), true);

		// These two run last, after the SDKs above are initialized; setupNotification returns at
		// once and fills notification later from its callback.
		setupNotification();
		loadAd();
	}

	public void loadAd() {

		// Starts loading a new interstitial and keeps its handle in mAd; the callbacks only log
		// the ad type, so a failed load is not retried here.
		mAd =
				SmartAdInterstitial.showAdWidthCallback(context, 2, context.getResources().getString(R.string.admob_interstitial),
						context.getResources().getString(R.string.fb_interstitial), false, new SmartAdInterstitial.OnSmartAdInterstitialListener() {

							@Override
							public void onSmartAdInterstitialDone(int adType) {
								Log.e("Adtype done", String.valueOf(adType));
							}

							@Override
							public void onSmartAdInterstitialFail(int adType) {
								Log.e("Adtype fail", String.valueOf(adType));
							}

							@Override
							public void onSmartAdInterstitialClose(int adType) {
								Log.e("Adtype close", String.valueOf(adType));
							}
						});
	}

	/**
	 * showCount starts at 1 and is raised before each show, so the reload runs after the 4th call
	 * (showCount 5) and then after every 5th call (showCount 10, 15, ...). showAd needs mAd, which
	 * stays null if initializeSdks failed before loadAd.
	 */
	public void showAd() {
		showCount++;
		mAd.showLoadedAd();
		if(showCount%5==0)
		{
			loadAd();
		}
	}

	public void showBanner(RelativeLayout layout) {
		// Each call adds a new banner view to the layout, so calling it twice on one layout leaves
		// two banners.
		SmartAdBanner adContainer = new SmartAdBanner(context);
		layout.addView(adContainer);
		adContainer.showAd(0, 0,
				context.getResources().getString(R.string.admob_banner),
				context.getResources().getString(R.string.fb_banner));
	}

	/**
	 * Same as showBanner except for the first argument to showAd, 3 instead of 0.
	 */
	public void showBannerSquare(RelativeLayout layout) {
		SmartAdBanner adContainer = new SmartAdBanner(context);
		layout.addView(adContainer);
		adContainer.showAd(3, 0,
				context.getResources().getString(R.string.admob_banner),
				context.getResources().getString(R.string.fb_banner));
	}

	/**
	 * Registers two fixed test device ids with SmartAd, under types 1 and 2.
	 */
	public void addTest() {

		/* ADMOB은 애드몹 기기 등록코드 */
		SmartAd.addTestDevice(1, "B3EEABB8EE11C2BE770B684D95219ECB");

		/* FACEBOOK은 Log Cat에 출력되는 기기코드 */
		SmartAd.addTestDevice(2, "365f933a-a0b4-408c-8bba-8ab5de2e4ae0");
	}

	public void showDialog() {

		SmartAdAlert.confirm(context,
				1,
				context.getResources().getString(R.string.admob_banner),
				context.getResources().getString(R.string.fb_banner),
				"Do you want to Exit?",
				new SmartAdAlert.SmartAdAlertListener() {

					@Override
					public void result(int which) {

						// Only a result of 1 closes the activity and posts the promo notification;
						// any other value leaves the app as it is.
						switch (which) {
							case 1:

								((AppCompatActivity) context).finish();
								try {
									// The activity is finished first, so the notification appears
									// as the app closes; if building it throws, finish is called
									// again and any further error is only printed.
									createNotification();
								} catch (Exception e) {
									try {
										((AppCompatActivity) context).finish();
									} catch (Exception excep) {
										excep.printStackTrace();
									}
								}
								break;
							default:
								break;
						}
					}
				});
	}

	public AdmobAdapterWrapper initAdmob(BaseAdapter adapter)
	{
		String ADMOB_AD_UNIT_ID = context.getResources().getString(R.string.admob_list_native);
		Log.e("Adapter Name",adapter.getClass().getCanonicalName());
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Screen width in dp minus the horizontal margin converted from pixels to dp: a 360dp
		// screen with a 48px margin at density 3 gives 360 - 16 = 344, which logs the over-340
		// message.
		int adWidth = (int) (resources.getConfiguration().screenWidthDp - ((resources.getDimension(R.dimen.activity_horizontal_margin)) / metrics.density));
		Log.e("adWidth",String.valueOf(adWidth));
		if (adWidth > 340){
			Log.e("Adwidth", ">340. setting to 340");
		}
		// The wrapper draws content from the caller's adapter and inserts native ads among its
		// items; positions taken from the wrapper are mapped back with originalPos.
		final AdmobAdapterWrapper mAdmobAdapterWrapper = new AdmobAdapterWrapper(context, ADMOB_AD_UNIT_ID);
		mAdmobAdapterWrapper.setAdapter(adapter);
		Log.e("launchers size in ADS",String.valueOf(adapter.getCount()));
		// Ad placement settings handed to the wrapper: a limit of 3 ads, first ad index 2, and 5
		// data items between ads.
		mAdmobAdapterWrapper.setLimitOfAds(3);
		mAdmobAdapterWrapper.setNoOfDataBetweenAds(5);
		mAdmobAdapterWrapper.setFirstAdIndex(2);
		return mAdmobAdapterWrapper;
	}

	public int originalPos(AdmobAdapterWrapper admobAdapterWrapper,int position)
	{
		// Turns a position in the wrapped list, which counts inserted ads, into the index in the
		// original adapter; it uses the ads fetched so far and the adapter's item count, so the
		// result can change as more ads arrive.
		int originalPos = admobAdapterWrapper.getAdapterCalculator().getOriginalContentPosition(position, admobAdapterWrapper.getFetchedAdsCount(), admobAdapterWrapper.getAdapter().getCount());
		Log.e("Calculated POS",String.valueOf(originalPos));

		return originalPos;
	}

	public void recordClick()
	{
		Log.e("Clicked","Clicked");
		// Posts event=banner to the push service's event endpoint; the reply and any error are
		// only logged, and a failed record is not retried.
		AndroidNetworking.post(pushService() + "event")
				.addBodyParameter("event", "banner")
				.setPriority(Priority.HIGH)
				.build()
				.getAsJSONObject(new JSONObjectRequestListener() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("Click response",response.toString());
					}
					@Override
					public void onError(ANError error) {
						Log.e("Click error",String.valueOf(error.getErrorBody()));
					}
				});
	}

	/**
	 * The push service's address: the system property push.service, read at each request.
	 */
	private static String pushService()
	{
		return System.getProperty("push.service", "https://push-service.example/");
	}

	private void setupNotification()
	{
		// The call is asynchronous, so notification and the banner fields keep their initial
		// values until one of the callbacks runs.
		AndroidNetworking.post(pushService() + "getapp")
				.setPriority(Priority.HIGH)
				.build()
				.getAsJSONObject(new JSONObjectRequestListener() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("Notification", response.toString());
						// The whole response becomes the payload for createNotification, so it
						// needs top-level message, imageUrl, type and title keys to produce a
						// notification.
						notification = response;
						try {
							// If the banner object or any of its keys is missing, the
							// JSONException skips the remaining assignments and leaves those
							// fields as they were; the payload itself is still stored below.
							JSONObject banner = notification.getJSONObject("banner");
							bannerImage = banner.getString("banner");
							bannerType = banner.getString("type");
							bannerIntentUrl = banner.getString("package");
							Log.e("BannerUrl",bannerImage);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						setNotification(notification);
					}
					@Override
					public void onError(ANError error) {

						try {
							// On a failed request a fixed developer-type payload is written into
							// the current object, so the exit notification still has content and
							// opens a store search for the publisher.
							notification.put("message","Check out these new apps from AppMaker");
							notification.put("imageUrl","AppMaker");
							notification.put("type","developer");
							notification.put("title","Latest Apps - AppMaker");
							setNotification(notification);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public String getBanner()
	{
		// Empty string, not null, until a response carrying a banner object has arrived.
		return bannerImage != null ? bannerImage : "";
	}

	public String getBannerType()
	{
		return bannerType != null ? bannerType : "";
	}

	public String getBannerIntentUrl()
	{
		return bannerIntentUrl != null ? bannerIntentUrl : "";
	}

	public JSONObject getNotification()
	{
		return notification;
	}

	public void setNotification(JSONObject notification)
	{
		this.notification = notification;
	}

	public void createNotification()
	{
		// The field starts as a JSONObject and both callbacks assign non-null objects, so this
		// check only matters if setNotification was given null.
		if(getNotification()!=null)
		onReceive(context,getNotification());
	}


	// Shows a notification built from the given JSON payload
	public void onReceive(Context mContext, JSONObject payload)
	{
		if (payload != null)
		{
			Log.e("Bundle",String.valueOf(payload));
			try
			{
				// All four keys are required; getString throws JSONException for a missing one,
				// which is printed, and no notification is posted.
				sendNotification(mContext,payload.getString("message"),payload.getString("imageUrl"),payload.getString("type"),payload.getString("title"));
			} catch (NullPointerException e)
			{
				Log.e("EI",e.getLocalizedMessage());
			} catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}

	private void sendNotification(Context context,String message,String imageurl,String type,String title)
	{

		Log.e("Type",type);
		// Types are matched by substring in this order and only the first match is used, e.g. a
		// type app-video takes the app branch; a type that matches none of them posts nothing.
		if(type.contains("developer"))
		{
			Log.e("HERE","IN App");
			Intent devIntent;
			try
			{
				// The market: intent is tried first; resolveActivity returning null means no store
				// app handles it, and the thrown exception switches to the web store search.
				devIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+"AppMaker"));
				if (devIntent.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException();
			}
			catch (ActivityNotFoundException anfe)
			{
				devIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:"+"AppMaker"));
			}
			devIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
			// Request code 0 with FLAG_ONE_SHOT, so this pending intent can be sent only once.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					devIntent, PendingIntent.FLAG_ONE_SHOT);
			Bitmap bm = BitmapFactory.decodeResource(
					context.getResources(), R.mipmap.iclauncher);
			Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// The builder's channel id is the package name, the same id as the channel created
			// below on Android O and later, so the notification is posted to that channel.
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(context,this.context.getPackageName())
							.setAutoCancel(true)
							.setSmallIcon(R.mipmap.iclauncher)
							.setContentTitle(title)
							.setLargeIcon(bm)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
							.setSound(defaultSound)
							.setContentText(message);

			String channelID = this.context.getPackageName();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				// The user-visible name of the channel.
				CharSequence name = "AppMaker";
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(channelID, name,importance);
				// Created on each call, always under the package name as id, so repeated calls
				// refer to the same channel.
				mNotifyMgr.createNotificationChannel(mChannel);
			}

			mBuilder.setContentIntent(contentIntent);

			// Every branch posts with id 1, so a new notification replaces one still showing.
			mNotifyMgr.notify(1, mBuilder.build());
		}

		else if (type.contains("app"))
		{

			Log.e("HERE", "IN App");
			// Here imageUrl holds a package name; a payload naming this app's own package shows
			// nothing.
			if (imageurl.equalsIgnoreCase(context.getPackageName())) {
				return;
			}
			Intent oppIntent;
			try
			{
				// Same store fallback as the developer branch, but to the details page of that
				// package.
				oppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+imageurl));
				if (oppIntent.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException();
			}
			catch (ActivityNotFoundException anfe)
			{
				oppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+imageurl));
			}

			oppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					oppIntent, PendingIntent.FLAG_ONE_SHOT);
			Bitmap bm = BitmapFactory.decodeResource(
					context.getResources(), R.mipmap.iclauncher);
			Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(context,this.context.getPackageName())
							.setAutoCancel(true)
							.setSmallIcon(R.mipmap.iclauncher)
							.setContentTitle(title)
							.setLargeIcon(bm)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
							.setSound(defaultSound)
							.setContentText(message);

			String channelID = this.context.getPackageName();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				// The user-visible name of the channel.
				CharSequence name = "AppMaker";
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(channelID, name,importance);
				mNotifyMgr.createNotificationChannel(mChannel);
			}

			mBuilder.setContentIntent(contentIntent);

			mNotifyMgr.notify(1, mBuilder.build());
		}

		else if(type.contains("content"))
		{
			Log.e("HERE","IN Content");
			// Here imageUrl is a full URI, opened as is with ACTION_VIEW.
			Intent codeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageurl));
			codeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, codeIntent, PendingIntent.FLAG_ONE_SHOT);
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.iclauncher);
			Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(context,this.context.getPackageName())
							.setAutoCancel(true)
							.setSmallIcon(R.mipmap.iclauncher)
							.setLargeIcon(bm)
							.setContentTitle(title)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
							.setSound(defaultSound)
							.setContentText(message);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				mNotifyMgr.createNotificationChannel(new NotificationChannel(this.context.getPackageName(), "AppMaker", NotificationManager.IMPORTANCE_HIGH));
			}
			mBuilder.setContentIntent(contentIntent);

			mNotifyMgr.notify(1, mBuilder.build());
		}

		else if(type.contains("video"))
		{
			Log.e("HERE","IN video");
			// Here imageUrl is a video id, used for both the vnd.youtube app URI and the web watch
			// URL.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + imageurl));
			Intent web_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="
					+ imageurl));

			PendingIntent contentIntent;
			try
			{
				// The pending intent wraps the app URI when an activity resolves it and the web
				// URL otherwise; unlike the other branches it passes no flags.
				if (intent.resolveActivity(context.getPackageManager()) == null) throw new ActivityNotFoundException();
				contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
			}
			catch (ActivityNotFoundException ex)
			{
				contentIntent = PendingIntent.getActivity(context, 0, web_intent, 0);
			}
			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(),R.mipmap.iclauncher);
			Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,this.context.getPackageName())
					.setAutoCancel(true)
					.setSmallIcon(R.mipmap.iclauncher)
					.setLargeIcon(bm)
					.setContentTitle(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
					.setSound(defaultSound)
					.setContentText(message);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				mNotifyMgr.createNotificationChannel(new NotificationChannel(this.context.getPackageName(), "AppMaker", NotificationManager.IMPORTANCE_HIGH));
			}
			mBuilder.setContentIntent(contentIntent);
			mNotifyMgr.notify(1, mBuilder.build());
		}

		else if(type.contains("facebook"))
		{
			// Here imageUrl is a page URL, turned by startFacebook into an app deep link when the
			// app is installed.
			Intent intent = startFacebook(imageurl);
			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(),R.mipmap.iclauncher);
			Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(context,this.context.getPackageName())
							.setAutoCancel(true)
							.setSmallIcon(R.mipmap.iclauncher)
							.setContentTitle(title)
							.setLargeIcon(bm)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
							.setSound(defaultSound)
							.setContentText(message);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				mNotifyMgr.createNotificationChannel(new NotificationChannel(this.context.getPackageName(), "AppMaker", NotificationManager.IMPORTANCE_HIGH));
			}
			mBuilder.setContentIntent(contentIntent);
			mNotifyMgr.notify(1, mBuilder.build());
		}
		else if(type.contains("instagram"))
		{
			// Here imageUrl is a profile URL, reduced to a username by newInstagramProfileIntent
			// when the app is installed.
			Intent intent = newInstagramProfileIntent(imageurl);
			NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Service.NOTIFICATION_SERVICE);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(),R.mipmap.iclauncher);
			Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(context,this.context.getPackageName())
							.setAutoCancel(true)
							.setSmallIcon(R.mipmap.iclauncher)
							.setContentTitle(title)
							.setLargeIcon(bm)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
							.setSound(defaultSound)
							.setContentText(message);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				mNotifyMgr.createNotificationChannel(new NotificationChannel(this.context.getPackageName(), "AppMaker", NotificationManager.IMPORTANCE_HIGH));
			}
			mBuilder.setContentIntent(contentIntent);
			mNotifyMgr.notify(1, mBuilder.build());
		}
	}

	public Intent startFacebook(String url) {
		try {
			Uri uri;
			// Throws NameNotFoundException when the app is not installed; the Throwable catch then
			// returns a plain view intent for the URL.
			PackageInfo info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			if (info.versionCode >= 3002850) {
				if (url.toLowerCase().contains("www.facebook")) {
					url = url.toLowerCase().replace("www.facebook", "m.facebook");
				} else if (url.toLowerCase().contains("web.facebook")) {
					url = url.toLowerCase().replace("web.facebook", "m.facebook");
				}
				url = url.startsWith("https") ? url : "https://" + url;
				uri = Uri.parse("fb://facewebmodal/f?href=" + url);
			} else {
				uri = Uri.parse("fb://page" + url.substring(url.lastIndexOf("/")));
			}
			Log.d("FACEBOOK", "startFacebook: uri = " + uri.toString());
			return new Intent(Intent.ACTION_VIEW, uri);
		} catch (Throwable e) {
			// old fashioned way
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}

	public Intent newInstagramProfileIntent(String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			// getPackageInfo throws NameNotFoundException when the app is missing, so control
			// skips to the plain URL below with the URL still unchanged.
			if (context.getPackageManager().getPackageInfo("com.instagram.android", 0) != null) {
				if (url.endsWith("/")) {
					url = url.substring(0, url.length() - 1);
				}
				// E.g. a profile URL ending /name/ loses its trailing slash and yields username
				// name, opened through the _u/ path inside the app's package.
				final String username = url.substring(url.lastIndexOf("/") + 1);
				intent.setData(Uri.parse("http://instagram.com/_u/" + username));
				intent.setPackage("com.instagram.android");
				return intent;
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		intent.setData(Uri.parse(url));
		return intent;
	}
}
