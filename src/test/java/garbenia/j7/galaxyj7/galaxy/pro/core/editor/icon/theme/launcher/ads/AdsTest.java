/*
 * Exercises the Ads object that MainActivity creates, with a MockWebServer answering in place of
 * the push service. start() queues the answer to the first request, builds the activity, and waits
 * until the stored notification holds a given key. It then checks that the first request was POST
 * /getapp. The tests cover how the notification and banner fields are stored and the error
 * fallback. They also cover click recording, the intent each notification type opens, when the
 * interstitial reloads, banners, the exit dialog, the list wrapper and test devices.
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.ads;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.clockbyte.admobadapter.AdmobAdapterWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities.MainActivity;
import kr.docs.smartad.SmartAd;
import kr.docs.smartad.SmartAdBanner;
import kr.docs.smartad.SmartAdInterstitial;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private Ads ads;
    private NotificationManager notifications;

    @Before
    public void pointAtServer() {
        // Only the address is set here; each test calls start() itself with its own answer to
        // getapp.
        System.setProperty("push.service", server.url("/").toString());
    }

    /** Starts the app with the push service's answer to getapp, and waits for it to be stored. */
    private void start(MockResponse getapp, String storedKey) throws Exception {
        // The answer is queued before the activity is built, because getapp is sent during
        // start-up and MockWebServer hands out queued answers in order.
        server.enqueue(getapp);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ads = MainActivity.ads;
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The key lets a test wait on a field its own answer contains; up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && !ads.getNotification().has(storedKey); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // If no request arrives within five seconds, takeRequest gives null and the next line
        // fails the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /getapp HTTP/1.1", request.getRequestLine());
    }

    private Notification posted() {
        // Tests look for the notification posted under id 1; this returns null when none is posted
        // under it.
        return shadowOf(notifications).getNotification(1);
    }

    private static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void theFetchedNotificationIsStoredAndPosted() throws Exception {
        // The answer carries message, imageUrl, type and title, plus a banner object with image,
        // type and package. The asserts below expect each to reach its getter.
        start(new MockResponse().setBody("{\"message\":\"New pack\",\"imageUrl\":\"com.example.pack\",\"type\":\"app\","
                + "\"title\":\"Icons\",\"banner\":{\"banner\":\"b.png\",\"type\":\"app\",\"package\":\"com.example.pack\"}}"), "title");
        assertEquals("Icons", ads.getNotification().getString("title"));
        assertEquals("b.png", ads.getBanner());
        assertEquals("app", ads.getBannerType());
        assertEquals("com.example.pack", ads.getBannerIntentUrl());

        // Posting uses the stored answer: title as title, message as text.
        ads.createNotification();
        assertEquals("Icons", title(posted()));
        assertEquals("New pack", posted().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void anErrorStoresTheFallback() throws Exception {
        // A 500 answer is expected to store a fallback of type developer, which is then posted
        // with a fixed title.
        start(new MockResponse().setResponseCode(500), "title");
        assertEquals("developer", ads.getNotification().getString("type"));
        ads.createNotification();
        assertEquals("Latest Apps - AppMaker", title(posted()));
    }

    @Test
    public void aBannerWithoutTypeSetsOnlyItsImage() throws Exception {
        // The banner here has no type, so only its image is expected to be set. Type and intent
        // URL stay empty strings even though a package is given, and the title is still stored.
        start(new MockResponse().setBody("{\"title\":\"t\",\"banner\":{\"banner\":\"b.png\",\"package\":\"p\"}}"), "banner");
        assertEquals("b.png", ads.getBanner());
        assertEquals("", ads.getBannerType());
        assertEquals("", ads.getBannerIntentUrl());
        assertEquals("t", ads.getNotification().getString("title"));
    }

    @Test
    public void aClickIsRecorded() throws Exception {
        // start() has already taken the getapp request, so the next request taken must be the
        // click: a form POST to /event.
        start(new MockResponse().setResponseCode(404), "title");
        ads.recordClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /event HTTP/1.1", request.getRequestLine());
        assertEquals("event=banner", request.getBody().readUtf8());
    }

    /** Posts a notification of the given type and link, and returns the intent it opens, or null. */
    private Intent opens(String type, String link) throws Exception {
        // Clearing notifications and deleting the channel makes each call start bare. posted()
        // then sees only this call's notification, and the channel check shows onReceive creates
        // the channel again each time.
        notifications.cancelAll();
        notifications.deleteNotificationChannel(activity.getPackageName());
        ads.onReceive(activity, new JSONObject().put("message", "m").put("imageUrl", link).put("type", type).put("title", "t"));
        Notification notification = posted();
        // Null stands for a type or link that posts nothing.
        if (notification == null) {
            return null;
        }
        // Android 8 and later drop a notification whose channel does not exist.
        assertEquals(activity.getPackageName(), notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        // This is the intent wrapped inside the notification's PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachTypeOpensItsOwnIntent() throws Exception {
        start(new MockResponse().setResponseCode(404), "title");
        // developer ignores its link and opens a fixed store search. app opens the store page of
        // the package named. Content, facebook and instagram links pass through unchanged while
        // their apps are absent, and video wraps the id in a watch address.
        assertEquals("http://play.google.com/store/search?q=pub:AppMaker", opens("developer", "x").getDataString());
        assertEquals("http://play.google.com/store/apps/details?id=com.other", opens("app", "com.other").getDataString());
        // A link naming this app's own package, even in another case, is expected to post nothing.
        assertNull(opens("app", activity.getPackageName().toUpperCase()));
        assertEquals("https://example.com/page", opens("content", "https://example.com/page").getDataString());
        assertEquals("http://www.youtube.com/watch?v=abc", opens("video", "abc").getDataString());
        assertEquals("https://www.facebook.com/page", opens("facebook", "https://www.facebook.com/page").getDataString());
        assertEquals("https://instagram.com/someone/", opens("instagram", "https://instagram.com/someone/").getDataString());
        // An unknown type posts nothing, and so does a developer notification with no imageUrl.
        assertNull(opens("other", "x"));
        notifications.cancelAll();
        ads.onReceive(activity, new JSONObject().put("message", "m").put("type", "developer").put("title", "t"));
        assertNull(posted());

        // Installing both packages in the shadow package manager switches the expected intents.
        // Facebook links go through the app's own scheme. Instagram links go through the _u
        // profile path, aimed at the Instagram package.
        for (String app : new String[] {"com.facebook.katana", "com.instagram.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.versionCode = 3002850;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        assertEquals("fb://facewebmodal/f?href=https://m.facebook.com/page",
                opens("facebook", "https://www.facebook.com/page").getDataString());
        Intent instagram = opens("instagram", "https://instagram.com/someone/");
        assertEquals("http://instagram.com/_u/someone", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());
    }

    @Test
    public void startUpMakesTheTrackerAndLoadsTheInterstitial() throws Exception {
        start(new MockResponse().setResponseCode(404), "title");
        assertNotNull(ads.tracker);
        assertNotNull(ads.mAd);
    }

    @Test
    public void showAdReloadsAfterTheFourthCallThenEveryFifth() throws Exception {
        start(new MockResponse().setResponseCode(404), "title");
        List<Integer> reloads = new ArrayList<>();
        // This counts the calls after which mAd is a new object. Calls 1 to 3 keep it, call 4
        // reloads, then 9 and 14, five calls apart.
        for (int call = 1; call <= 14; call++) {
            SmartAdInterstitial before = ads.mAd;
            ads.showAd();
            if (ads.mAd != before) {
                reloads.add(call);
            }
        }
        assertEquals(Arrays.asList(4, 9, 14), reloads);
    }

    @Test
    public void bannersAreAddedToTheLayoutGiven() throws Exception {
        start(new MockResponse().setResponseCode(404), "title");
        // A fresh layout keeps the activity's own banner out of the count, so each call is
        // expected to add exactly one SmartAdBanner, in call order.
        RelativeLayout layout = new RelativeLayout(activity);
        ads.showBanner(layout);
        ads.showBannerSquare(layout);
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof SmartAdBanner);
        assertTrue(layout.getChildAt(1) instanceof SmartAdBanner);
    }

    @Test
    public void theExitQuestionFinishesAndPostsOnlyOnYes() throws Exception {
        start(new MockResponse().setResponseCode(404), "title");
        // Back is expected to ask first rather than finish.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Exit?", shadowOf(dialog).getMessage().toString());
        // No means the activity keeps running and nothing is posted.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(posted());

        activity.onBackPressed();
        // Yes finishes the activity and posts the fallback notification stored after the 404.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("Latest Apps - AppMaker", title(posted()));
    }

    @Test
    public void listPositionsMapBackThroughTheWrapper() throws Exception {
        start(new MockResponse().setResponseCode(404), "title");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c"));
        // With a three-item adapter the wrapper is expected to keep the count at 3 and position 1
        // at "b", so no ad rows are added here. originalPos maps a wrapper position back to the
        // adapter's.
        AdmobAdapterWrapper wrapper = ads.initAdmob(adapter);
        assertEquals(3, wrapper.getCount());
        assertEquals("b", wrapper.getItem(1));
        assertEquals("b", adapter.getItem(ads.originalPos(wrapper, 1)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addTestRegistersADeviceForEachNetwork() throws Exception {
        start(new MockResponse().setResponseCode(404), "title");
        ads.addTest();
        // The private static testDevices field is read by reflection, so its name must match
        // SmartAd's. The map is keyed by network number, 1 and 2, each expected to hold one id.
        Field kept = SmartAd.class.getDeclaredField("testDevices");
        kept.setAccessible(true);
        Map<Integer, List<String>> devices = (Map<Integer, List<String>>) kept.get(null);
        assertEquals(Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB"), devices.get(1));
        assertEquals(Arrays.asList("365f933a-a0b4-408c-8bba-8ab5de2e4ae0"), devices.get(2));
    }
}
