/*
 * Asks the device ID SDK for the OAID and logs it. GetOAID records a start time in a shared static
 * field, then starts the SDK with a listener that logs the OAID and the elapsed milliseconds. It
 * also logs a message picked from the code returned by InitSdk. Those static time fields are
 * shared by every call.
 */
package com.unity3d.player;

import android.app.Activity;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
	
	/**
	 * Set before InitSdk so the callback measures time from the start of the request; a second
	 * call before the first callback resets it.
	 */
	private static long startTime;
	private static long endTime;

	// 获取用户oaid
	public static void GetOAID(Activity activity) {
		startTime=System.currentTimeMillis();
		
		// The anonymous listener, not this class, receives the result for this call.
		int result = MdidSdkHelper.InitSdk(activity, true, new IIdentifierListener() {  // 用 new IIdentifierListener 监听器
			@Override
			public void OnSupport(boolean isSupport, IdSupplier supplier) {
				if (supplier == null) {
					return;
				}
				//直接获取oaid
				String oaid = supplier.getOAID();
				System.out.println("OAID="+oaid);
				
				endTime=System.currentTimeMillis();
				System.out.println("耗时："+(endTime-startTime)+"毫秒");
				
			}
		});
		// Only the five listed codes print their own messages; any other return value falls
		// through to the last branch.
		if (result == 1008612) {
			System.out.println("获取OAID：不支持的设备");
		} else if (result == 1008613) {
			System.out.println("获取OAID：加载配置文件出错");
		} else if (result == 1008611) {
			System.out.println("获取OAID：不支持的设备厂商");
		} else if (result == 1008614) {
			System.out.println("获取OAID：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
		} else if (result == 1008615) {
			System.out.println("获取OAID：反射调用出错");
		} else {
			System.out.println("获取OAID：获取成功");
		}
	}

	
	@Override
	public void OnSupport(boolean isSupport, IdSupplier supplier) {
		// A null supplier means there are no identifiers to read, so it returns before any getter
		// is called.
		if (supplier == null) {
			return;
		}
		String oaid = supplier.getOAID();
		String vaid = supplier.getVAID();
		String aaid = supplier.getAAID();
		StringBuilder builder = new StringBuilder();
		builder.append("support: ").append(isSupport ? "true" : "false");
		builder.append("\n").append("OAID: ").append(oaid);
		builder.append("\n").append("VAID: ").append(vaid);
		builder.append("\n").append("AAID: ").append(aaid);
		builder.append("\n");
		String idstext = builder.toString();
	}
}
