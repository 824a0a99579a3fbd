/*
 * Base activity that resolves layouts, views and strings by resource name at run time through
 * MCHInflaterUtils.getIdByName.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.view.View;

import com.weldatra.paysdk.utils.MCHInflaterUtils;

/**
 * SDK 界面的基类：布局和控件按名字查找
 */
public class MCBaseActivity extends Activity {

    protected void setContentViewByName(String layout) {
        // The second argument names the resource type: layout, id or string.
        setContentView(MCHInflaterUtils.getIdByName(this, "layout", layout));
    }

    protected View findViewByName(String id) {
        return findViewById(MCHInflaterUtils.getIdByName(this, "id", id));
    }

    protected String getStringByName(String name) {
        return getString(MCHInflaterUtils.getIdByName(this, "string", name));
    }
}
