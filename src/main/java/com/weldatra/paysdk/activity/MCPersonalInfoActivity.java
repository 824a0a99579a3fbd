/*
 * Screen showing the saved account and a mark whose visibility follows Constant.isUnreadMsgFlag.
 * The static instance lets other code call startRefreshUnreadMsgFlag after the flag changes. The
 * close button notifies the user-center callback, if one is set, before finishing.
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldatra.open.IGPUserCenterCallback;
import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.common.Constant;

/**
 * 个人中心：当前账号和未读客服消息标记
 */
public class MCPersonalInfoActivity extends MCBaseActivity {
    // 打开时为当前界面，关闭后为 null
    public static MCPersonalInfoActivity instance;
    private View unreadMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewByName("mc_activity_personal_info");
        // Assigned before the first refresh, so outside refreshes can reach this screen as soon as
        // it exists.
        instance = this;
        ((TextView) findViewByName("mc_tv_account")).setText(PersonalCenterModel.getInstance().getAccount());
        unreadMark = findViewByName("mc_tv_unread");
        startRefreshUnreadMsgFlag();
        findViewByName("mc_btn_close").setOnClickListener(v -> {
            IGPUserCenterCallback callback = MCApiFactoryControl.getInstance().getUserCenterCallback();
            if (callback != null) {
                callback.onClose();
            }
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so an older screen's destruction cannot wipe a
        // newer screen's reference.
        if (instance == this) {
            instance = null;
        }
    }

    public void startRefreshUnreadMsgFlag() {
        // The change is posted with runOnUiThread, so a caller on another thread can use it.
        runOnUiThread(() -> unreadMark.setVisibility(Constant.isUnreadMsgFlag ? View.VISIBLE : View.GONE));
    }
}
