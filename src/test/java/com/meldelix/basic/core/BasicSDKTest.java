/*
 * Checks BasicSDK, its helper activities and services, and the Unity helpers on an emulated
 * Android device. Each test gets a new Activity and hands it to the singleton SDK. It then calls
 * SDK methods and plays the part of the user and the system: clicking dialog buttons, sending
 * broadcasts and location updates, delivering permission results and starting services from saved
 * intents. Most steps idle the main looper afterwards, so work the SDK posted there has run before
 * the assertions. The location test swaps in FixedGeocoder and a controllable AsyncTask executor
 * so that geocoding runs in a known order.
 */
package com.meldelix.basic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldelix.basic.utils.NotificationService;
import com.meldelix.basic.utils.NotificationUtil;
import com.meldelix.basic.utils.NotifyObject;
import com.meldelix.basic.widgets.MeldelixWebViewActivity;
import com.meldelix.basic.widgets.MeldelixWebViewActivitySimple;
import com.meldelix.basic.widgets.PermissionActivity;
import com.meldelix.basic.widgets.UpdateDialog;
import com.meldelix.basicsdk.R;
import com.unity3d.player.MiitHelper;
import com.unity3d.player.PermissionsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BasicSDKTest {

    /**
     * BasicSDK is a singleton, so state such as saved device values or location listeners carries
     * over between calls within a test.
     */
    private final BasicSDK sdk = BasicSDK.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        // A fully started Activity for each test, handed to the SDK before any other call.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.initApplication_Unity(activity);
    }

    @Test
    public void deviceIdDetailAndNetwork() throws Exception {
        // ANDROID_ID is written into the emulated settings so that getDeviceID can be compared
        // with a known value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", sdk.getDeviceID());
        assertEquals(Build.MODEL, new JSONObject(sdk.getDeviceInfo()).getString("model"));
        // The default emulated network counts as connected, giving "1"; removing the active
        // network gives "0".
        assertEquals("1", sdk.getNetworkStatus());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("0", sdk.getNetworkStatus());
    }

    @Test
    public void clipboardKeepsTheCopiedText() {
        sdk.setCopyStr("invite-42");
        assertEquals("invite-42", sdk.getCopyStr());
    }

    @Test
    public void keychainStoresOnExternalStorageAndIgnoresNullKey() {
        sdk.saveDataInDevice("uid", "1001");
        // A null key must neither store anything nor throw; "1001" is still read back below.
        sdk.saveDataInDevice(null, "lost");
        assertEquals("1001", sdk.getDataFromDevice("uid"));
        // Unknown keys read as "", not null.
        assertEquals("", sdk.getDataFromDevice("missing"));
        // The values are kept in a file under external storage; the test only checks that the file
        // exists.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".cody/cat.png").exists());
        // A new session's first save keeps the keys already in the file.
        sdk.initApplication_Unity(activity);
        sdk.saveDataInDevice("name", "Hero");
        // Reading uid after saving name shows that the write merged with the file instead of
        // replacing it.
        assertEquals("1001", sdk.getDataFromDevice("uid"));
    }

    /**
     * Walks the whole CAMERA permission flow, acting for the user and the system, and returns what
     * the listener received.
     */
    private int requestPermission(int... grantResults) {
        // -9 stays in place if the listener is never called.
        int[] heard = {-9};
        ArrayList<String> permissions = new ArrayList<>(Collections.singletonList(Manifest.permission.CAMERA));
        sdk.requestNeedPermission(activity, permissions, result -> heard[0] = result);
        // requestNeedPermission starts PermissionActivity for a result, and that intent builds the
        // activity the system would launch.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        PermissionActivity permissionActivity = Robolectric.buildActivity(PermissionActivity.class, started.intent).setup().get();
        // The first dialog is accepted before the runtime request is read, so the request has to
        // come after that click.
        clickPositive();
        String[] asked = shadowOf(permissionActivity).getLastRequestedPermission().requestedPermissions;
        // Delivers the grant results the way the system would: 0 is granted and -1 is denied.
        permissionActivity.onRequestPermissionsResult(100, asked, grantResults);
        // If the results leave the activity open, it is showing another dialog, and accepting that
        // dialog must finish it.
        if (!permissionActivity.isFinishing()) {
            clickPositive();
        }
        assertTrue(permissionActivity.isFinishing());
        // Passes PermissionActivity's result code back through the SDK, which is where the
        // listener gets called.
        sdk.onActivityResult(started.requestCode, shadowOf(permissionActivity).getResultCode(), null);
        return heard[0];
    }

    private static void clickPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionResultReachesTheListener() {
        // Only all-granted gives 0; all-denied and mixed results both give 1.
        assertEquals(0, requestPermission(0, 0));
        assertEquals(1, requestPermission(-1, -1));
        assertEquals(1, requestPermission(0, -1));
    }

    @Test
    public void loadUrlOpensBrowserOrWebViews() {
        // An empty URL starts nothing.
        sdk.loadUrl(activity, "", 3);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Mode 2 hands the URL to an external browser through ACTION_VIEW.
        sdk.loadUrl(activity, "https://example.com/news", 2);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());

        // Mode 3 opens the titled web page, which loads the URL and closes from its back control.
        sdk.loadUrl(activity, "https://example.com/faq", 3);
        Intent titled = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeldelixWebViewActivity.class.getName(), titled.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(MeldelixWebViewActivity.class, titled).setup().get();
        WebView webView = page.findViewById(R.id.mst_webview);
        assertEquals("https://example.com/faq", shadowOf(webView).getLastLoadedUrl());
        page.findViewById(R.id.mst_back_linearlayout).performClick();
        assertTrue(page.isFinishing());

        // Mode 1 opens the simple web page, which ignores other keys and closes only on Back.
        sdk.loadUrl(activity, "https://example.com/help", 1);
        Intent simple = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeldelixWebViewActivitySimple.class.getName(), simple.getComponent().getClassName());
        Activity help = Robolectric.buildActivity(MeldelixWebViewActivitySimple.class, simple).setup().get();
        help.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(help.isFinishing());
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(help.isFinishing());
    }

    @Test
    public void screenRatioAndNoNotch() {
        // The default emulated screen is 320 by 470, so the ratio is 470 / 320 = 1.46875,
        // formatted as "1.47".
        assertEquals(String.format(Locale.US, "%.2f", 470f / 320f), sdk.getScreenAspectRatios(activity));
        // With no display cutout, both notch sizes are 0.
        assertEquals(0, sdk.getNotchHeight(activity));
        assertEquals(0, sdk.getNotchWidth(activity));
    }

    @Test
    public void batteryMonitorFollowsBroadcastsUntilDestroy() {
        List<String> calls = new ArrayList<>();
        sdk.monitorBattery(calls::add);
        // Level 37 of scale 50 gives 37 / 50 * 100 = 74 percent, and the listener is told once.
        sendBattery(37, 50);
        assertEquals(74f, sdk.getBatteryPercent(), 0f);
        assertEquals(1, calls.size());
        sdk.onDestroy();
        // After onDestroy the receiver no longer updates the value, so 10 of 100 leaves it at 74.
        sendBattery(10, 100);
        assertEquals(74f, sdk.getBatteryPercent(), 0f);
    }

    private void sendBattery(int level, int scale) {
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale));
        // Idling lets the registered receiver handle the broadcast before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localPushSchedulesFutureTimesAndPostsWhenFired() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Three entries: one a minute ahead in milliseconds (seconds with "000" appended), one two
        // minutes ahead in seconds, and one a minute in the past.
        String configs = "[{\"time\":\"" + (now + 60) + "000\",\"title\":\"Energy full\",\"content\":\"Come back\"},"
                + "{\"time\":\"" + (now + 120) + "\",\"title\":\"Boss\",\"content\":\"Fight\"},"
                + "{\"time\":\"" + (now - 60) + "\",\"title\":\"Past\",\"content\":\"Never\"}]";
        sdk.setLocalPush(activity, configs, "push", "Push", android.R.drawable.ic_dialog_info);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Only two alarms are set, and the earliest posts "Energy full", so the millisecond time
        // is read as now + 60 and the past entry is dropped.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // The alarm's implicit service intent, as the system delivers it when the alarm fires.
        Intent fired = new Intent(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
        // Resolving the implicit intent checks that the manifest declares NotificationService for
        // it.
        assertEquals(NotificationService.class.getName(),
                activity.getPackageManager().resolveService(fired, 0).serviceInfo.name);
        // Running the service with that intent posts exactly one notification, for the alarm that
        // fired.
        Robolectric.buildService(NotificationService.class, fired).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Energy full", shadowOf(posted.get(0)).getContentTitle());

        // cancelLocalPush removes the pending alarms and the posted notification.
        sdk.cancelLocalPush(activity);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Each notification opens the game with its own extras.
        for (int type = 1; type <= 2; type++) {
            NotifyObject obj = new NotifyObject();
            obj.type = type;
            obj.icon = android.R.drawable.ic_dialog_info;
            obj.activityClass = Activity.class;
            obj.param = "gift-" + type;
            NotificationUtil.notifyByAlarmByReceiver(activity, obj);
        }
        // Reading id 1 after type 2 is posted checks that the second notification did not
        // overwrite the first one's param.
        Intent opened = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        assertEquals("gift-1", opened.getStringExtra("param"));
    }

    @Test
    public void dialogCallsTheListener() {
        int[] clicked = {0};
        // The listener counts clicks, so one positive click must call it exactly once.
        sdk.showDialog(activity, "Notice", "Server maintenance", (dialog, which) -> clicked[0]++);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server maintenance", shadowOf(dialog).getMessage());
        clickPositive();
        assertEquals(1, clicked[0]);
    }

    /** Robolectric's own Geocoder shadow keeps its answer per instance; the SDK makes a new one per fix. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static so every Geocoder instance returns the same list and logs its latitude in call
         * order; the test clears latitudes before it starts.
         */
        static List<Address> addresses;
        static final List<Double> latitudes = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            latitudes.add(latitude);
            return addresses;
        }
    }

    /**
     * Pushes one position with a fixed longitude of 113.95 onto the emulated provider, stamped
     * with the current wall-clock and elapsed-realtime times.
     */
    private static void simulateFix(LocationManager manager, String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(113.95);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        // Past the one-second interval that the service asks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void locationFixIsGeocodedUntilStopped() throws Exception {
        // Location access is granted and the network provider enabled so the service can register.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The address has a country, a city and an address line but no district, so the district
        // asserted below can only come from the address line.
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "中国广东省深圳市南山区科技园一路");
        address.setCountryName("中国");
        address.setLocality("深圳市");
        FixedGeocoder.addresses = Collections.singletonList(address);
        FixedGeocoder.latitudes.clear();
        List<Runnable> geocoding = new ArrayList<>();
        // Geocoding tasks are queued instead of run, so both lookups are still pending when the
        // second position arrives.
        ShadowPausedAsyncTask.overrideExecutor(geocoding::add);
        List<JSONObject> fixes = new ArrayList<>();
        // A second start replaces the first one's listener.
        sdk.startLocationService(activity, fixes::add, 0, 1);
        sdk.startLocationService(activity, fixes::add, 0, 1);
        // Two fixes whose lookups are both pending: each task geocodes its own fix.
        simulateFix(manager, LocationManager.NETWORK_PROVIDER, 22.54);
        simulateFix(manager, LocationManager.NETWORK_PROVIDER, 22.60);
        // Running the queued lookups must record 22.54 and then 22.60; a task that read only the
        // latest position would record 22.60 twice.
        geocoding.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(22.54, 22.60), FixedGeocoder.latitudes);
        // Two results rather than four show that only one listener is active after the double
        // start.
        assertEquals(2, fixes.size());
        JSONObject fix = fixes.get(1);
        assertEquals(22.60, fix.getDouble("latitude"), 1e-9);
        assertEquals("深圳市", fix.getString("city"));
        assertEquals("南山区", fix.getString("district"));

        sdk.stopLocationService();
        simulateFix(manager, LocationManager.NETWORK_PROVIDER, 22.54);
        // After stopLocationService, a new position produces nothing.
        assertEquals(2, fixes.size());

        // Online, with network location off and GPS on, the fix comes from GPS.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Geocoding now runs inline, so the result arrives without draining a queue.
        sdk.startLocationService(activity, fixes::add, 0, 1);
        simulateFix(manager, LocationManager.GPS_PROVIDER, 22.70);
        // The GPS position becomes the third result.
        assertEquals(3, fixes.size());
    }

    @Test
    public void updateDialogShowsPercent() {
        UpdateDialog update = new UpdateDialog(activity, "Downloading");
        update.show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        update.update(37, 50);
        // 37 of 50 is shown with one decimal place, as 74.0%.
        assertEquals("74.0%", ((TextView) dialog.findViewById(R.id.percentCount)).getText().toString());
        update.destroy();
        // destroy dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeHelperHandsAssetsToTheGameLibrary() {
        // The game library is loaded before initNativeHelper; the test passes if neither call
        // throws.
        System.loadLibrary("game");
        sdk.initNativeHelper(activity);
    }

    @Test
    public void unityHelpers() throws Exception {
        // GetOAID reports through System.out, so stdout is swapped for a buffer and restored in
        // finally even if the call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            MiitHelper.GetOAID(activity);
        } finally {
            System.setOut(out);
        }
        // On the emulated device it prints the expected Chinese message.
        assertTrue(printed.toString("UTF-8").contains("不支持的设备"));

        String[] camera = {Manifest.permission.CAMERA};
        // Without camera permission the check returns false and shows a dialog; accepting that
        // dialog requests the permission with the caller's code 7.
        assertFalse(PermissionsUtils.onActivityResultCheckSelfPermission(activity, camera, 7));
        clickPositive();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Still not granted after the request, CAMERA counts as permanently denied here.
        assertTrue(PermissionsUtils.somePermissionPermanentlyDenied(activity, Collections.singletonList(camera[0])));
        shadowOf(activity.getApplication()).grantPermissions(camera);
        // Once granted, the same check returns true.
        assertTrue(PermissionsUtils.onActivityResultCheckSelfPermission(activity, camera, 7));

        // openAppSettings asks first, and its positive button opens this app's details page in
        // system settings.
        PermissionsUtils.openAppSettings(activity);
        clickPositive();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
