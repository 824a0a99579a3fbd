/*
 * Passes the activity's asset manager to native code once, keeping it and the activity in static
 * fields.
 */
package com.utils.core;

import android.app.Activity;
import android.content.res.AssetManager;

/**
 * JNI帮助类
 */
public class NativeHelper {
	private static AssetManager sAssetManager;
	private static Activity sActivity;

	private static boolean sInited;
	
	private static native void SetAssetManager(AssetManager assetManager);
	
	/**
	 * 初始化工作
	 * @param activity 当前activity
	 */
	public static void init(Activity activity)
	{
		if(sInited)
		{
			return;
		}
		sAssetManager = activity.getAssets();
		SetAssetManager(sAssetManager);
		sActivity = activity;
		
		// Set last, so a failing native call leaves init retryable.
		sInited = true;
	}
}
