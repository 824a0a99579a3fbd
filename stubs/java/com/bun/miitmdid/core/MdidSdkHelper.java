/*
 * Stand-in for the MSA device-id SDK (not served by any registry). The real SDK asks the phone
 * maker's id service; no such service exists here, so it answers as on an unsupported device:
 * the listener hears isSupport false with no supplier, and the result is 1008612.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
