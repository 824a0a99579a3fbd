package com.meldelix.example;

import android.app.Activity;

import com.meldelix.basic.core.BasicSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game's part: its Activity starts the basic SDK and prints what a few facade calls give back. */
@RunWith(RobolectricTestRunner.class)
public class BasicSDKExample {

    @Test
    public void run() {
        // The game loads its own native library before handing it the assets.
        System.loadLibrary("game");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        BasicSDK sdk = BasicSDK.getInstance();
        sdk.initApplication_Unity(game);
        sdk.initNativeHelper(game);

        System.out.println("device id:     " + sdk.getDeviceID());
        System.out.println("device info:   " + sdk.getDeviceInfo());
        System.out.println("network:       " + sdk.getNetworkStatus());
        System.out.println("aspect ratio:  " + sdk.getScreenAspectRatios(game));
        System.out.println("notch:         " + sdk.getNotchWidth(game) + "x" + sdk.getNotchHeight(game));
        sdk.saveDataInDevice("player", "1001");
        System.out.println("saved player:  " + sdk.getDataFromDevice("player"));
        sdk.setCopyStr("invite-42");
        System.out.println("clipboard:     " + sdk.getCopyStr());
    }
}
