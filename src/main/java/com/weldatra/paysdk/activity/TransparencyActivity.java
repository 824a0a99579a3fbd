/*
 * Login chooser. The visitor button always shows, while the Google and LINE buttons show only when
 * the server enabled them. Each button runs its login action and then closes this screen, through
 * the button helper.
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.view.View;

import com.weldatra.paysdk.bean.LoginModel;
import com.weldatra.paysdk.common.Constant;

/**
 * 登录选择界面：游客，以及服务器开放的第三方平台
 */
public class TransparencyActivity extends MCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewByName("mc_activity_transparency");
        button("mc_btn_visitor", true, v -> LoginModel.instance().login(true));
        button("mc_btn_google", Constant.haveGoogle, v -> LoginModel.instance().loginThird(this, "google"));
        button("mc_btn_line", Constant.haveLine, v -> LoginModel.instance().loginThird(this, "line"));
    }

    private void button(String id, boolean shown, final View.OnClickListener onClick) {
        View button = findViewByName(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // finish runs right after the action starts, so the chooser closes whether the login later
        // succeeds or fails.
        button.setOnClickListener(v -> {
            onClick.onClick(v);
            finish();
        });
    }
}
