/*
 * Passes the activity's AssetManager to native code once per process, and later init calls do
 * nothing. The native library that declares SetAssetManager must be loaded before init runs.
 */
package com.meldelix.basic.utils;

import android.app.Activity;
import android.content.res.AssetManager;

public class NativeHelper {

    /*
     * JNI对应的JAVA类
     * */

    private static boolean sInited = false;
    private static Activity sActivity;
    private static AssetManager sAssetManager;

    private static native void SetAssetManager(AssetManager assetManager);

    public static void init(Activity activity)
    {
        if (!sInited)
        {
            sAssetManager = activity.getAssets();
            // sInited is set only after this native call returns, so if the call throws, the next
            // init tries again.
            SetAssetManager(sAssetManager);
            sActivity = activity;

            sInited = true;
        }
    }

}
