/*
 * Tests the icon request section against two launchable apps that @Before registers in
 * Robolectric's package manager. It covers the advice dialog and its dontshowagain preference, and
 * the sorted app list with tap toggling and no duplicates when the view is remade. It also covers
 * the send button's email, listing the checked apps or all of them when none is checked.
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.fragments;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.R;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities.MainActivity;
import okhttp3.mockwebserver.MockWebServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestFragmentTest {

    @Rule
    public final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @Before
    public void installAppsAndStart() {
        System.setProperty("push.service", server.url("/").toString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Zeta is registered before Alpha, while the list is expected to start with Alpha, so the
        // order must come from sorting rather than registration.
        for (String app : new String[] {"Zeta", "Alpha"}) {
            ComponentName component = new ComponentName("com.example." + app.toLowerCase(), "com.example.Main");
            // The label comes from nonLocalizedLabel. A MAIN and LAUNCHER filter makes each
            // activity answer a query for launchable apps.
            packages.addActivityIfNotPresent(component).nonLocalizedLabel = app;
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(component, launcher);
        }
    }

    /** Opens the icon request section from the menu and waits for its list. */
    private ListView openRequests() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.request);
        return waitForList();
    }

    private ListView waitForList() throws Exception {
        // idle() runs the replace the menu committed. The list then fills later, so this polls up
        // to 100 times, 50 ms each, until it has children.
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.appList);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return list;
    }

    private static CheckBox box(ListView list, int position) {
        // The child index matches the list position only while the list is unscrolled.
        return (CheckBox) list.getChildAt(position).findViewById(R.id.chkSelected);
    }

    private static String name(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.txtName)).getText().toString();
    }

    private void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void theAdviceShowsUntilDontShowAgain() throws Exception {
        // The first open shows the advice. Its positive button writes dontshowagain as false,
        // checked with true as the default so the write must have happened.
        openRequests();
        MaterialDialog advice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(advice.isShowing());
        advice.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dontshowagain", true));

        // The advice still shows while the value is false. Neutral writes true.
        openRequests();
        advice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(advice.isShowing());
        advice.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("dontshowagain", false));

        openRequests();
        // With true stored, no new dialog opens, so the latest dialog is still the one closed
        // before.
        assertSame(advice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theListShowsTheAppsAndATapTogglesOne() throws Exception {
        ListView list = openRequests();
        assertEquals("Alpha", name(list, 0));
        assertEquals("Zeta", name(list, list.getCount() - 1));
        // Each row is expected to show the app's icon, unchecked until tapped.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.imgIcon)).getDrawable());
        assertFalse(box(list, 0).isChecked());

        tap(list, 0);
        assertTrue(box(list, 0).isChecked());
        tap(list, 0);
        assertFalse(box(list, 0).isChecked());

        // The section's view made again lists each app once.
        int apps = list.getCount();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment section = fragments.findFragmentById(R.id.container);
        // Detach and attach with commitNow tear down and rebuild the section's view at once. An
        // equal count then shows the rows were not added a second time.
        fragments.beginTransaction().detach(section).commitNow();
        fragments.beginTransaction().attach(section).commitNow();
        assertEquals(apps, waitForList().getCount());
    }

    /** Sends the request and returns the text of the email the chooser was started with. */
    private String send() throws Exception {
        // The chooser may start only after background work, so this polls 100 times at 20 ms, each
        // time idling the looper and asking for the next started activity.
        activity.findViewById(R.id.send_btn).performClick();
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the email as its inner EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        return email.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void theButtonRequestsTheCheckedAppsOrAllWhenNoneIs() throws Exception {
        ListView list = openRequests();
        // With nothing checked the email lists every app, each as its label and then
        // package/activity on the next line.
        String all = send();
        assertTrue(all.contains("Alpha\ncom.example.alpha/com.example.Main"));
        assertTrue(all.contains("Zeta\ncom.example.zeta/com.example.Main"));

        tap(list, list.getCount() - 1);
        // With only Zeta checked, the body holds just its entry, ending in a blank line.
        assertEquals("Zeta\ncom.example.zeta/com.example.Main\n\n", send());

        // A request sent after the section is opened again reaches no earlier section.
        openRequests();
        // send() fails unless a chooser starts, so the button of the newly opened section must
        // work.
        send();
    }
}
