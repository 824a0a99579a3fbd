/*
 * Share flow. With a platform extra it shares at once and sets no layout; otherwise it shows one
 * button per platform plus a cancel button. sharePlatform builds a plain-text ACTION_SEND intent
 * from the title, msg and url extras, limits it to that platform's app package and starts it. Each
 * button and the direct path end in finishShare, which reports the code to the share observer and
 * to sendUnityCallbackInfo, then finishes the activity.
 */
package com.weldatra.paysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldatra.open.IGPShareObsv;
import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.open.ToastUtil;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.utils.JsonUtil;

import java.util.Arrays;

/**
 * 分享：选择平台（或由 "platform" 指定）后，把标题、内容和链接交给该平台的应用
 */
public class MCShareActivity extends MCBaseActivity {
    /**
     * PLATFORMS and PACKAGES are parallel arrays: index i of one matches index i of the other, so
     * both must change together.
     */
    private static final String[] PLATFORMS = {"facebook", "twitter", "line", "google"};
    private static final String[] PACKAGES = {"com.facebook.katana", "com.twitter.android", "jp.naver.line.android", "com.google.android.gm"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String platform = getIntent().getStringExtra("platform");
        if (platform != null) {
            sharePlatform(platform);
            return;
        }
        setContentViewByName("mc_activity_share");
        // 平台列表返回之前，所有平台都可选
        boolean[] have = {Constant.haveFacebook, Constant.haveTwitter, Constant.haveLine, Constant.haveGoogle};
        for (int i = 0; i < PLATFORMS.length; i++) {
            final String name = PLATFORMS[i];
            View button = findViewByName("mc_btn_share_" + name);
            // Before the platform list is fetched, every button shows. Afterwards only enabled
            // platforms show, e.g. HaveRequested true with haveLine false hides the line button.
            button.setVisibility(!Constant.HaveRequested || have[i] ? View.VISIBLE : View.GONE);
            button.setOnClickListener(v -> sharePlatform(name));
        }
        findViewByName("mc_btn_cancel").setOnClickListener(v -> finishShare(0, ""));
    }

    private void sharePlatform(String platform) {
        // Lower-casing lets "LINE" match "line", and an unknown name gives -1.
        int index = Arrays.asList(PLATFORMS).indexOf(platform.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("title"))
                .putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("msg") + " " + getIntent().getStringExtra("url"));
        // With index -1 the short-circuit skips the array read. resolveActivity is null when no
        // app in that package can handle the intent, and both cases report -1.
        if (index < 0 || intent.setPackage(PACKAGES[index]).resolveActivity(getPackageManager()) == null) {
            ToastUtil.show(this, getStringByName("XG_Share_NoApp"));
            finishShare(-1, platform);
            return;
        }
        startActivity(intent);
        // Code 1 means the intent was handed to the app, not that the user completed the share.
        finishShare(1, platform);
    }

    private void finishShare(int code, String platform) {
        IGPShareObsv obsv = MCApiFactoryControl.getInstance().getShareObsv();
        if (obsv != null) {
            obsv.onShareFinish(code, platform);
        }
        MCApiFactoryControl.getInstance().sendUnityCallbackInfo(JsonUtil.result(code, "share", "platform", platform));
        finish();
    }
}
