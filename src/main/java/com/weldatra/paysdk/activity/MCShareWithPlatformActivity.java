package com.weldatra.paysdk.activity;

/**
 * 分享到 "platform" 指定的平台，不显示选择界面
 */
public class MCShareWithPlatformActivity extends MCShareActivity {
}
