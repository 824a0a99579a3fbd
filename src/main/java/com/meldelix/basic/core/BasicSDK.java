/*
 * Serves as a process-wide singleton that a host app, including a Unity bridge, calls into for
 * device data, copied text, key-value storage, permissions, web pages, notch metrics, battery
 * level, scheduled local notifications and location. initApplication must run first: it builds the
 * package, device, system and notch helpers and stores the Application that the receiver, push and
 * permission calls rely on. Permission results come back only when the host activity forwards its
 * onActivityResult here. onDestroy unregisters the battery receiver. The push counter, permission
 * listener and location manager are static, so every caller shares them.
 */
package com.meldelix.basic.core;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.meldelix.basic.interfaces.BasicSDKCallback;
import com.meldelix.basic.interfaces.BasicSDKLocationListener;
import com.meldelix.basic.interfaces.BasicSDKPermissionListener;
import com.meldelix.basic.model.BasicLocationManager;
import com.meldelix.basic.model.MeldelixDevice;
import com.meldelix.basic.model.MeldelixNotchScreen;
import com.meldelix.basic.model.MeldelixPackage;
import com.meldelix.basic.model.MeldelixSystem;
import com.meldelix.basic.model.SimulateKeychain;
import com.meldelix.basic.utils.NotificationUtil;
import com.meldelix.basic.utils.NotifyObject;
import com.meldelix.basic.widgets.MeldelixWebViewActivity;
import com.meldelix.basic.widgets.MeldelixWebViewActivitySimple;
import com.meldelix.basic.widgets.PermissionActivity;
import com.utils.core.NativeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicSDK {

    // current activity oriation 1 = portrait 2 = landspace
    public static int orientation = 1;
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the helpers inside
     * it stay null until initApplication runs.
     */
    private static BasicSDK instance = new BasicSDK();

    private SimulateKeychain keychain;
    private MeldelixPackage mstPackage;
    private MeldelixDevice mstDevice;
    private MeldelixSystem mstSystem;
    private MeldelixNotchScreen mstNotchScreen;
    private Application app;
    /**
     * Static and overwritten by each requestNeedPermission call, so only the most recent caller
     * receives the result code.
     */
    private static BasicSDKPermissionListener permissionListener;
    private BroadcastReceiver batteryReceiver;
    /**
     * onActivityResult matches this request code to route a result to permissionListener.
     */
    private static final int PERMISSION_STATUS = 666;  //系统权限管理页面的参数
    private static BasicLocationManager locationManager;

    //statics local push
    private static int localPushCount = 0;

    private BasicSDK() {
    }

    public static BasicSDK getInstance() {
        return instance;
    }

    public void initApplication(Application application) {

        // Each component is built once and reused on repeat calls, while keychain is replaced on
        // every call.
        if (mstPackage == null) {
            mstPackage = new MeldelixPackage(application);
        }

        if (mstDevice == null) {
            mstDevice = new MeldelixDevice(application);
        }

        if (mstSystem == null) {
            mstSystem = new MeldelixSystem(application);
        }

        if (mstNotchScreen == null) {
            mstNotchScreen = new MeldelixNotchScreen();
        }

        DisplayMetrics dm = application.getResources().getDisplayMetrics();

        keychain = new SimulateKeychain();

        // orientation is only ever raised to 2 here: 2400x1080 metrics give 2, while portrait
        // metrics leave whatever value it already holds.
        if (dm.widthPixels > dm.heightPixels) {
            orientation = 2;
        }

        // Used by requestNeedPermission, monitorBattery, onDestroy and the push methods; only
        // setLocalPush and cancelLocalPush check it for null.
        this.app = application;
    }

    /**
     * context must be an Activity, because the cast throws ClassCastException otherwise.
     */
    public void initApplication_Unity(Context context){
        initApplication(((Activity)context).getApplication());
    }

    /**
     * Also requires an Activity, which is handed to NativeHelper.init.
     */
    public void initNativeHelper(Context context){
        NativeHelper.init((Activity)context);
    }

    public MeldelixDevice getMeldelixDevice() {
        return mstDevice;
    }

    public MeldelixPackage getMeldelixPackage() {
        return mstPackage;
    }

//    获取设备ID
    public String getDeviceID() {
        // Like the other delegating getters, this needs initApplication to have run, since
        // mstDevice is null until then.
        return mstDevice.getDeviceID();
    }

    // get devicce info
    public String getDeviceInfo() {
        return mstDevice.getDeviceDetail();
    }

    //store the copy string through MeldelixSystem
    public void setCopyStr(String valid_str) {
        mstSystem.setCopyStr(valid_str);
    }

    //return the copy string from MeldelixSystem
    public String getCopyStr() {
        return mstSystem.getCopyStr();
    }

    // 保存数据到KeyChain
    public void saveDataInDevice(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        // Null keys or values are dropped above without any log.
        keychain.saveData(key, value);
    }

    public String getDataFromDevice(String key) {
        return keychain.getData(key);
    }

    /**
     * Routes the request through PermissionActivity. On API 23 and up the list is passed with
     * needGrant true; below that needGrant is false and no list is sent. The outcome reaches
     * callback only through onActivityResult with request code 666, which the host activity has to
     * forward.
     */
    public void requestNeedPermission(Activity currAct, ArrayList<String> permissions, BasicSDKPermissionListener callback) {
        permissionListener = callback;
        Intent permissionIntent = new Intent(app, PermissionActivity.class);
        boolean needGrant = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needGrant = true;
            permissionIntent.putExtra("permissions", permissions);
        }

        permissionIntent.putExtra("needGrant", needGrant);
        currAct.startActivityForResult(permissionIntent, PERMISSION_STATUS);
    }

    public void loadUrl(Activity currAct, String url, int type) {
        if (url == null || "".equals(url)) {
            BasicSDKLog.e("url is empty");
            return;
        }
        //type 2 load use system broser
        //type 3 load use MeldelixWebViewActivity
        //other types load use MeldelixWebViewActivitySimple
        if (type == 2) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            currAct.startActivity(intent);
        } else {
            // This branch posts to the UI thread, whereas type 2 starts its activity on the
            // calling thread. type is also sent as an extra, so the chosen viewer sees the value
            // that was requested.
            currAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent;
                    if (type == 3) {
                        intent = new Intent(currAct, MeldelixWebViewActivity.class);
                    } else {
                        intent = new Intent(currAct, MeldelixWebViewActivitySimple.class);
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("url", url);
                    currAct.startActivity(intent);
                }
            });

        }
    }

    //notch API
    public String getScreenAspectRatios(Activity activity) {
        return MeldelixNotchScreen.getScreenAspectRatios(activity);
    }

    public int getNotchHeight(Activity activity) {
        return MeldelixNotchScreen.getNotchHeight(activity);
    }

    public int getNotchWidth(Activity activity) {
        return MeldelixNotchScreen.getNotchWidth(activity);
    }

    public String getNetworkStatus() {
        // Flattens the boolean into "1" or "0" for string-based callers.
        return mstDevice.getNetworkStatus() ? "1" : "0";
    }

    /**
     * Reported as 100 until the first battery broadcast arrives; only the receiver updates it.
     */
    int batteryPercent = 100;

    public float getBatteryPercent() {
        return batteryPercent;
    }

    public String monitorBattery(BasicSDKCallback callback) {
        // Only the newest receiver stays registered; onDestroy unregisters it.
        if (batteryReceiver != null) {
            app.unregisterReceiver(batteryReceiver);
        }
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int current = intent.getExtras().getInt("level");
                int total = intent.getExtras().getInt("scale");
                // Integer math truncates: level 37 of scale 50 gives 3700 / 50 = 74, and level 2
                // of scale 3 gives 200 / 3 = 66.
                batteryPercent = current * 100 / total;
                // The callback gets no value; callers read the new level through
                // getBatteryPercent.
                callback.apply("VOID");
            }
        };

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the receiver also gets the current state right
        // after it registers.
        app.registerReceiver(batteryReceiver, batteryFilter);

        return "VOID";
    }

    private List<PendingIntent> lpi = new ArrayList<>();

    public void setLocalPush(Activity main, String configs, String channel_id, String channel_name, int icon) {

        if (app == null) {
            BasicSDKLog.e("set local push failed");
            return;
        }

        Map<Integer, NotifyObject> notifyObjects = new HashMap<>();
        try {
            JSONArray jsonArr = new JSONArray(configs);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObj = jsonArr.getJSONObject(i);
                Long currenttime = System.currentTimeMillis() / 1000;
                // time is read as a string and its first ten characters are taken as epoch
                // seconds, so a 13-digit millisecond value keeps only its seconds. An entry with
                // no time gets the current second and is then skipped by the check below.
                Long pushTime = Long.valueOf(jsonObj.optString("time", null)  != null ? jsonObj.getString("time").substring(0, 10) : String.valueOf(currenttime));
                String title = "";
                String content = "";
                if (jsonObj.optString("title", null) != null) {
                    title = jsonObj.getString("title");
                }
                if (jsonObj.optString("content", null) != null) {
                    content = jsonObj.getString("content");
                }
                // Only entries strictly in the future are scheduled. Each takes the next
                // localPushCount as its id and map key, so ids keep rising across calls until
                // cancelLocalPush resets them.
                if (pushTime > currenttime) {
                    NotifyObject obj = new NotifyObject();
                    obj.type =  localPushCount++ ;
                    obj.icon = icon;
                    obj.title = title;
                    obj.content = content;
                    // Seconds are turned back into milliseconds for the alarm.
                    obj.firstTime = pushTime * 1000L;
                    obj.activityClass = (Class<? extends Activity>) main.getClass();
                    obj.channel_id = channel_id;
                    obj.channel_name = channel_name;
                    notifyObjects.put(obj.type,obj);
                }
            }
        } catch (JSONException e) {
            // A parse error stops the loop, but the entries collected before it are still
            // scheduled below.
            e.printStackTrace();
        }
        NotificationUtil.notifyByAlarm(main,notifyObjects);
    }

    public void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        mstSystem.showDialog(context, title, message, listener);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
        try {
            if (batteryReceiver != null) {
                app.unregisterReceiver(batteryReceiver);
                // Cleared so that a later monitorBattery or onDestroy does not unregister the same
                // receiver twice.
                batteryReceiver = null;
            }
        } catch (Exception e) {
            BasicSDKLog.e("unregisterReceiver error");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERMISSION_STATUS) {
            // PermissionActivity ends with 0 when every permission is granted, 1 when one is refused.
            if (permissionListener != null) {
                permissionListener.finish(resultCode);
            }
        }
    }

    public void cancelLocalPush(Activity activity){
        if (app == null) {
            BasicSDKLog.e("cancel local push failed");
            return;
        }
        // Resetting the counter makes the next setLocalPush number its entries from 0 again.
        localPushCount = 0;
        NotificationUtil.clearAllNotifyMsg(activity);
    }

    public void startLocationService(Activity current, BasicSDKLocationListener listener, long minDistance, long minTimes) {
        // A fresh wrapper is made each time, but BasicLocationManager keeps its state in static
        // fields, and startLocation removes the earlier listener first.
        locationManager = new BasicLocationManager();
        // minTimes is in seconds and becomes milliseconds, so 5 becomes 5000; minDistance passes
        // through unchanged.
        locationManager.startLocation(current, listener, minDistance, minTimes * 1000);
    }

    public void stopLocationService(){
        if (locationManager == null) {
            return;
        }
        locationManager.stopLocation();
    }
}
