package com.meldelix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.os.Looper;

import com.meldelix.basic.core.BasicSDK;
import com.weldatra.open.MCApiFactoryControl;

import accountserver.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part: its Activity starts the basic SDK and prints what a few facade calls give
 * back, then starts the account SDK against the server stand-in and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicSDKExample {

    @Test
    public void run() throws Exception {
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

        AccountServer server = new AccountServer(0, "1001", "demo-sign-key");
        MCApiFactoryControl account = MCApiFactoryControl.getInstance();
        account.setParams("1001", "demo-sign-key", server.address());
        account.setUnityGameObjectAndMethodCallbackParams("SDKManager", "OnInit", "OnLogin", "OnMessage");
        account.init(game, (code, msg) -> System.out.println("init:          " + code + " " + msg), false);
        waitForAnswers();
        account.login(game, (code, msg, user) -> System.out.println("login:         " + code + " " + msg
                + (user == null ? "" : " " + user.getAccount())));
        waitForAnswers();
        System.out.println("logged in:     " + account.isLogin());
        server.stop();
    }

    // The server answers on a background thread; the game's main loop then hands them on.
    private static void waitForAnswers() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
