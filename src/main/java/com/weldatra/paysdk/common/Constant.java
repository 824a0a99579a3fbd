package com.weldatra.paysdk.common;

public class Constant {
    // 服务器返回的第三方平台列表；HaveRequested 为 true 表示列表已返回
    public static boolean HaveRequested = false;
    public static boolean haveFacebook = false;
    public static boolean haveTwitter = false;
    public static boolean haveLine = false;
    public static boolean haveGoogle = false;

    // SDK 语言：1 中文, 2 英文, 3 日文
    public static int languageCode = 1;

    // 当前角色 id（uploadRole 写入）
    public static String currentUserId = "";
    // 是否有未读的 AIHelp 消息
    public static boolean isUnreadMsgFlag = false;
    // 失败时是否弹出提示
    public static boolean SDK_SHOW_DIALOG = false;

    // 服务器初始化返回
    public static String GOOGLE_CLIENT_ID = "";
    public static String LINEAPPID = "";
}
