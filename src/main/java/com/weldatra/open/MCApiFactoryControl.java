/*
 * A single shared object that a game host, including Unity, calls for SDK init, login, payment,
 * sharing, role upload, AIHelp chat, device info and analytics setup. Most public methods store
 * the caller's callback or Activity in a field and then hand the work to a model or activity of
 * the paysdk package, so those fields always hold the latest caller's callbacks. Unity results go
 * out through UnitySendMessage only after setUnityGameObjectAndMethodCallbackParams names a target
 * object and methods. init with an Activity, or a login call, must come before initChatBot, which
 * uses the stored Activity, and uploadRole sets the user id that unread-message results report.
 */
package com.weldatra.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.unity3d.player.UnityPlayer;
import com.weldatra.paysdk.activity.MCPersonalInfoActivity;
import com.weldatra.paysdk.activity.MCShareActivity;
import com.weldatra.paysdk.activity.MCShareWithPlatformActivity;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.bean.DeviceInfoModel;
import com.weldatra.paysdk.bean.InitModel;
import com.weldatra.paysdk.bean.LoginModel;
import com.weldatra.paysdk.bean.MCPayModel;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.bean.UploadRole;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.dialog.DialogUtil;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * All state lives in instance fields of the one object from getInstance, so every caller shares
 * the same callbacks, Activity and role data, and a later call replaces what an earlier one
 * stored.
 */
public class MCApiFactoryControl {
    private static final String TAG = "MCApiFactoryControl";
    /**
     * Created lazily on the first getInstance call and never cleared in this class.
     */
    private static MCApiFactoryControl instance;
    private String unityGameObjectStr = "";//cs创建的unity背景物体name
    private String unityInitSuccessMethodCallbackStr = "";//cs创建unity初始化回调方法
    private String unityLoginSuccessMethodCallbackStr = "";//cs创建unity登录回调方法
    private String unityNormalMethodCallbackStr = "";//cs创建unity普通方法，取消，第三方退出，访客绑定，退出游戏调用。
    /**
     * Backs getMap and setMap; setParams writes the pay app id, sign key and address into it under
     * fixed paysdk_ keys.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Set by init (only when given an Activity), login, startlogin and reLogin, and read by
     * startlogin and initChatBot.
     */
    private Activity context;
    private String serverName;
    private String serverId;
    private String roleName;
    private String gameRoleId;
    private IGPExitObsv exitObsv; // 退出界面回调（UN）
    private IGPExitObsv exitObsvPerson; // 退出界面回调（Personinfo）
    /**
     * Replaced by login, startlogin, reLogin and loginThird, so only the most recent login
     * caller's observer is held.
     */
    private IGPUserObsv userObsv;
    private IGPShareObsv shareObsv;//分享回调结果
    private IGPUserCenterCallback userCenterCallback;
    /**
     * Set by getUnreadMsgFlag and read inside the AIHelp message-arrived callback registered in
     * setChatBotInitCallback.
     */
    private IGPUnreadMsgCallback unreadMsgCallback;
    private GetBindListCallback bindListCallback;
    private LogoutCallback logoutCallback;
    private BindthreadAccountResultListener bindthreadAccountResultListener;

    private MCApiFactoryControl() {
    }

    /**
     * Synchronized so two threads calling first at the same time cannot create two instances;
     * later calls return the same object.
     */
    public static synchronized MCApiFactoryControl getInstance() {
        if (instance == null) {
            instance = new MCApiFactoryControl();
        }
        return instance;
    }

    //发送数据到Unity接口
    public void sendUnityCallbackInitSuccessInfo(String jsonData) {
        //设置Unity回调物体和方法名的回调情况
        if (!TextUtils.isEmptyStr(unityGameObjectStr)) {
            // Both the target object name and this method name must be non-empty, or the data is
            // dropped without any log; they start as empty strings until
            // setUnityGameObjectAndMethodCallbackParams fills them.
            if (!TextUtils.isEmptyStr(unityInitSuccessMethodCallbackStr)) {
                UnityPlayer.UnitySendMessage(unityGameObjectStr, unityInitSuccessMethodCallbackStr, jsonData);
            }
        }
    }

    //发送数据到Unity接口
    public void sendUnityCallbackLoginSuccessInfo(String jsonData) {
        //设置Unity回调物体和方法名的回调情况
        if (!TextUtils.isEmptyStr(unityGameObjectStr)) {
            // Same gate as the init channel, but routed to the login-success method name.
            if (!TextUtils.isEmptyStr(unityLoginSuccessMethodCallbackStr)) {
                UnityPlayer.UnitySendMessage(unityGameObjectStr, unityLoginSuccessMethodCallbackStr, jsonData);
            }
        }
    }

    //发送数据到Unity接口
    public void sendUnityCallbackInfo(String jsonData) {
        //设置Unity回调物体和方法名的回调情况
        if (!TextUtils.isEmptyStr(unityGameObjectStr)) {
            // The normal channel carries the other results, including the unread-message JSON
            // built in onMessageArrived and the text marker sent by showUserInfo.
            if (!TextUtils.isEmptyStr(unityNormalMethodCallbackStr)) {
                UnityPlayer.UnitySendMessage(unityGameObjectStr, unityNormalMethodCallbackStr, jsonData);
            }
        }
    }

    /**
     * A second call overwrites the same three keys; nothing is validated here.
     */
    public void setParams(String appId, String signKey, String address) {
        getMap().put("paysdk_gameappid", appId);
        getMap().put("paysdk_signkey", signKey);
        getMap().put("paysdk_address", address);
    }

    /**
     * @param context
     * @param callback
     * @param isDebug  打印日志 ture 打印  false  不打印
     */
    public void init(Context context, IGPSDKInitObsv callback, boolean isDebug) {
        // A null context returns before the debug flag, language or stored Activity change, and
        // the callback is never invoked.
        if (context == null) {
            MCLog.e(TAG, "初始化上下文为空");
            return;
        }
        // Set first so the logging in setLanguage already follows the requested setting.
        MCLog.isDebug = isDebug;
        // Constant.languageCode and the resource locale are set before doInit runs.
        setLanguage(context);
        // Only an Activity is stored; an application context leaves the stored Activity as it is.
        if (context instanceof Activity) {
            setContext((Activity) context);
        }
        // doInit receives the context as given, which may be an application context rather than
        // the stored Activity.
        InitModel.init().doInit(context, callback);
    }

    /**
     * 默认登录
     */
    public void login(Activity context, IGPUserObsv callback) {
        // Returns before touching the observer, so the previous login observer stays registered.
        if (context == null) {
            MCLog.e(TAG, "fun#startVisitorsLogin context is null");
            return;
        }
        setUserObsv(callback);
        setContext(context);
        // Cleared here and set true in reLogin; this static flag is assigned before the LoginModel
        // call so that call runs with it in place.
        LoginModel.reStartLogin = false;
        LoginModel.instance().login(false);
        LoginModel.instance().thirdLoginType();
    }

    /**
     * 显示登录选择界面
     *
     * @param activity
     * @param callback
     */
    public void startlogin(Activity activity, IGPUserObsv callback) {
        if (activity == null) {
            MCLog.e(TAG, "fun#startlogin context is null");
            return;
        }
        setUserObsv(callback);
        setContext(activity);
        // The login choice screen is started from the stored Activity, which was set to this same
        // activity just above.
        Intent intent = new Intent(activity, TransparencyActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * 重新启动
     *
     * @param activity
     */
    public void reStart(Activity activity) {
        // Passes the LogoutCallback stored by the last loginout, which is null if loginout has not
        // yet run.
        PersonalCenterModel.getInstance().reStartConfirm(activity, getLogoutCallback());
    }

    public void reLogin(Activity context, IGPUserObsv callback) {
        if (context == null) {
            MCLog.e(TAG, "fun#startVisitorsLogin context is null");
            return;
        }
        setUserObsv(callback);
        setContext(context);
        // Set true before reLogin, mirroring the false value login assigns.
        LoginModel.reStartLogin = true;
        LoginModel.instance().reLogin();
    }

    /**
     * 支付
     *
     * @param context
     * @param productID
     * @param purchaseID
     * @param price
     * @param extendInfo
     * @param serverId
     * @param serverName
     * @param roleId
     * @param roleName
     * @param roleVIP
     * @param roleLevel
     * @param isSubscription
     */
    public void pay(Context context, String productID, String purchaseID, String price, String extendInfo
            , String serverId, String serverName, String roleId, String roleName
            , String roleVIP, String roleLevel, String isSubscription) {
        OrderInfo info = new OrderInfo();
        info.setProductID(productID);
        // purchaseID is stored as the old purchase id on the order.
        info.setOldPurchaseID(purchaseID);
        // price must be an integer string: "600" becomes 600, while "6.99", an empty string or
        // null throws NumberFormatException before any order reaches MCPayModel.
        info.setPrice(Integer.valueOf(price));
        info.setExtendInfo(extendInfo);
        info.setServerId(serverId);
        info.setServerName(serverName);
        info.setRoleId(roleId);
        info.setRoleName(roleName);
        info.setRoleVIP(roleVIP);
        info.setRoleLevel(roleLevel);
        info.setIsSubscription(isSubscription);
        // No result callback is passed, so this overload reports nothing back to its caller
        // directly.
        MCPayModel.Instance().pay(context, info, null);
    }

    /**
     * Takes a prepared OrderInfo and forwards the caller's callback unchanged.
     */
    public void pay(Context context, OrderInfo info, PayCallback callback) {
        MCPayModel.Instance().pay(context, info, callback);
    }

    /**
     * Forwards the Google product id, transaction id and receipt for consumption; no checks are
     * done here.
     */
    public void payConsume(Context context, String googleProductID, String googleTransactionid, String googleReceipt, PayCallback callback) {
        MCPayModel.Instance().payConsume(context, googleProductID, googleTransactionid, googleReceipt, callback);
    }

    /**
     * 打开个人中心
     *
     * @param context
     * @param callback
     */
    public void showUserInfo(Context context, IGPUserCenterCallback callback) {
        // The callback is stored before the activity is started, so it is already set when
        // MCPersonalInfoActivity launches.
        setUserCenterCallback(callback);
        // There is no null guard here, so a null context throws NullPointerException.
        context.startActivity(new Intent(context, MCPersonalInfoActivity.class));
        // Sends a plain text marker, not JSON, through the normal Unity channel, and only if that
        // channel is configured.
        sendUnityCallbackInfo("点击unity-userInfo");
    }

    /**
     * Builds a ShareInfo from the strings and shares it with no result observer.
     */
    public void share(Context context, String imageLogo, String title, String msg, String shareUrl, String imageUrl) {
        ShareInfo info = new ShareInfo();
        info.setLogoUrl(imageLogo);
        info.setTitle(title);
        info.setText(msg);
        info.setUrl(shareUrl);
        info.setImageUrl(imageUrl);
        share(context, info, null);
    }

    public void share(Context context, ShareInfo info, IGPShareObsv callback) {
        if (context == null) {
            MCLog.e(TAG, "fun#share context is null");
            return;
        }
        // The no-platform toast only appears once Constant.HaveRequested is true; before that the
        // share screen opens even if no platform flag is set. Example: HaveRequested true with all
        // four flags false shows XG_Share_Notype and returns.
        if (Constant.HaveRequested && (!Constant.haveFacebook && !Constant.haveTwitter && !Constant.haveLine && !Constant.haveGoogle)) {
            MCLog.e(TAG, "fun#do not have share type");
            // The string resource id is looked up by name at run time through MCHInflaterUtils.
            ToastUtil.show(context, String.format(context.getString(MCHInflaterUtils.getIdByName(context, "string", "XG_Share_Notype"))));
            return;
        }
        // Stored only after both guards pass, so a rejected share keeps the previous observer.
        setShareObsv(callback);

        // Only title, text, image URL and link travel in the Intent.
        Intent intent = new Intent(context, MCShareActivity.class);
        intent.putExtra("title", info.getTitle());
        intent.putExtra("msg", info.getText());
        intent.putExtra("imageUrl", info.getImageUrl());
        intent.putExtra("url", info.getUrl());
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param showType 分享平台
     * @param info
     * @param callback
     */
    public void shareWithPlatform(Context context, String showType, ShareInfo info, IGPShareObsv callback) {
        if (context == null) {
            MCLog.e(TAG, "fun#share context is null");
            return;
        }
        // Same platform check as share; the chosen platform is then passed as the platform extra
        // without validation.
        if (Constant.HaveRequested && (!Constant.haveFacebook && !Constant.haveTwitter && !Constant.haveLine && !Constant.haveGoogle)) {
            MCLog.e(TAG, "fun#do not have share type");
            ToastUtil.show(context, String.format(context.getString(MCHInflaterUtils.getIdByName(context, "string", "XG_Share_Notype"))));
            return;
        }
        setShareObsv(callback);
        Intent intent = new Intent(context, MCShareWithPlatformActivity.class);
        intent.putExtra("platform", showType);
        intent.putExtra("title", info.getTitle());
        intent.putExtra("msg", info.getText());
        intent.putExtra("imageUrl", info.getImageUrl());
        intent.putExtra("url", info.getUrl());
        context.startActivity(intent);
    }

    /**
     * 上传角色信息
     *
     * @param serverId
     * @param serverName
     * @param roleId
     * @param roleName
     * @param roleVIP
     * @param roleLevel
     */
    public void uploadRole(String serverId, String serverName, String roleId, String roleName, String roleVIP, String roleLevel, UploadRoleCallBack callback) {
        // The role id becomes the user id reported in the unread-message results and Unity
        // payloads built in onMessageArrived.
        Constant.currentUserId = roleId;
        setServerId(serverId);
        setServerName(serverName);
        setGameRoleId(roleId);
        setRoleName(roleName);

        // The role fields are stored before upload() is called, so the getters already return the
        // new role.
        new UploadRole(serverId, serverName, roleId, roleName, roleVIP, roleLevel, callback).upload();

        // The AIHelp user identity is updated after the upload call, using the same role name,
        // role id and server id.
        ELvaChatServiceSdk.setUserName(roleName);
        ELvaChatServiceSdk.setUserId(roleId);
        ELvaChatServiceSdk.setServerId(serverId);
    }

    /**
     * 获取绑定的第三方账号列表
     *
     * @param callback
     */
    public void getBindList(GetBindListCallback callback) {
        // Stored first so it is already set when LoginModel.getBindList runs.
        setBindListCallback(callback);
        LoginModel.instance().getBindList();
    }

    public void loginThird(Activity activity, String type, IGPUserObsv callback) {
        if (activity == null) {
            MCLog.e(TAG, "fun#startlogin context is null");
            return;
        }
        setUserObsv(callback);
        // Unlike the other login calls, the stored Activity is not updated; the activity goes
        // straight to LoginModel.
        LoginModel.instance().loginThird(activity, type);
    }

    public void loginout(Activity activity, LogoutCallback callback) {
        // With no user id the method returns after logging, and the callback is neither stored nor
        // called.
        if (TextUtils.isEmpty(PersonalCenterModel.getInstance().getUserId())) {
            MCLog.e(TAG, "loginout fail,UserID is null !");
            return;
        }
        setLogoutCallback(callback);
        PersonalCenterModel.getInstance().clearUserLoginInfo(activity, callback);
    }

    /**
     * 以Toast显示消息
     *
     * @param activity
     */
    public void showDialog(Activity activity, String title, String msg) {
        // Title and message are joined with an underscore into one toast; no dialog is built here.
        ToastUtil.show(activity, title + "_" + msg);
    }

    /**
     * 获取登录状态(true 已登录  false 未登录)
     *
     * @return
     */
    public boolean isLogin() {
        // Logged in means the stored account is non-empty; the user id is not checked.
        return !TextUtils.isEmpty(PersonalCenterModel.getInstance().getAccount());
    }

    /**
     * 显示退出对话框
     *
     * @param context
     * @param callback // 退出界面回调
     */
    public void exitDialog(Context context, IGPExitObsv callback) {
        if (context == null) {
            MCLog.e(TAG, "fun#startlogin context is null");
            return;
        }
        setExitObsv(callback);
        // The same context is passed for both parameters.
        DialogUtil.mch_alert_exit(context, context);
    }

    /**
     * 绑定第三方账号
     *
     * @param activity
     * @param typeName 第三方类型
     * @param listener 绑定结果回调
     */
    public void bindThird(Activity activity, String typeName, BindthreadAccountResultListener listener) {
        if (activity == null) {
            MCLog.e(TAG, "fun#startlogin context is null");
            return;
        }
        setBindthreadAccountResultListener(listener);
        LoginModel.instance().bindThird(activity, typeName);
    }

    /**
     * 设置是否有未读的AIHelp消息
     *
     * @param flag true : 是 false：否
     */
    public void setUnreadMsgFlag(boolean flag) {
        // While the AIHelp page is open the flag is forced false whatever the argument, so a true
        // passed then is discarded.
        if (ELvaChatServiceSdk.isInSDKPageView()) {
            //正在客服页面中，设置红点标记为false
            Constant.isUnreadMsgFlag = false;
        } else {
            //不在客服页面中
            Constant.isUnreadMsgFlag = flag;
        }
        // Refreshes the personal center only if that activity has set its static instance.
        if (MCPersonalInfoActivity.instance != null) {
            MCPersonalInfoActivity.instance.startRefreshUnreadMsgFlag();
        }
    }

    /**
     * 获取是否有未读的AIHelp消息
     *
     * @param callback
     */
    public void getUnreadMsgFlag(String userId, IGPUnreadMsgCallback callback) {
        // Stores the callback, then tells AIHelp which user to fetch unread messages for; the
        // answer arrives later in onMessageArrived, which reads this callback.
        setUnreadMsgCallback(callback);
        ELvaChatServiceSdk.setUnreadMessageFetchUid(userId);
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return
     */
    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 requests the basic package info of this app's own package, whose versionName
            // is returned.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    /**
     * 获取网络运营商
     *
     * @param mContext
     * @return
     */
    public String getNetOperator(Context mContext) {
        // This and the device getters below each delegate straight to the DeviceInfoModel
        // singleton and add no caching or checks.
        return DeviceInfoModel.getInstance().getNetOperator(mContext);
    }

    /**
     * 获取网络类型
     *
     * @param mContext
     * @return
     */
    public String getNetMode(Context mContext) {
        return DeviceInfoModel.getInstance().getNetMode(mContext);
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public String getPhoneModel() {
        return DeviceInfoModel.getInstance().getPhoneModel();
    }

    /**
     * 获取操作系统信息
     *
     * @return
     */
    public String getOS() {
        return DeviceInfoModel.getInstance().getOS();
    }

    /**
     * 分辨率信息
     *
     * @param activity
     * @return
     */
    public String getResolution(Activity activity) {
        return DeviceInfoModel.getInstance().getResolution(activity);
    }

    /**
     * 获取设备ID
     *
     * @param activity
     * @return
     */
    public String getDeviceID(Activity activity) {
        return DeviceInfoModel.getInstance().getDeviceID(activity);
    }

    /**
     * 获取设备信息
     *
     * @param activity
     * @return
     */
    public String getDeviceInfo(Activity activity) {
        return DeviceInfoModel.getInstance().getDeviceDetail(activity);
    }

    /**
     * 设置是否需要打底dialog 界面提示
     *
     * @param flag true：需要  false：不需要
     */
    public void sdkShowDialog(boolean flag) {
        // Only changes the global Constant.SDK_SHOW_DIALOG flag.
        Constant.SDK_SHOW_DIALOG = flag;
    }

    /**
     * 设置AIHelp token
     *
     * @param token
     * @param platformTypeCode
     */
    public void setAIHelpPushToken(String token, int platformTypeCode) {
        // The token is written to the error-level log before it is handed to AIHelp.
        MCLog.e(TAG, "setAIHelpPushToken token:" + token + "_platformTypeCode:" + platformTypeCode);
        ELvaChatServiceSdk.setPushToken(token, platformTypeCode);
    }

    /**
     * 设置Unity3d回调参数
     */
    public void setUnityGameObjectAndMethodCallbackParams(String gameObjectStr, String initCallbackStr, String loginCallbackStr, String normalCallbackStr) {
        //接收传过来的信息并存值
        setUnityGameObjectStr(gameObjectStr);
        // Each of the four values replaces the previous one; one left empty turns off that Unity
        // channel, since the send methods check it.
        setUnityInitSuccessMethodCallbackStr(initCallbackStr);
        setUnityLoginSuccessMethodCallbackStr(loginCallbackStr);
        setUnityNormalMethodCallbackStr(normalCallbackStr);
    }

    /**
     * SDK语言设置
     *
     * @param context
     */
    public void setLanguage(Context context) {
        // Reads the current configuration locale; only the language decides the branch, the
        // country is just logged.
        String currentLanguage = context.getResources().getConfiguration().locale.getLanguage();
        String currentCountry = context.getResources().getConfiguration().locale.getCountry();
        MCLog.e(TAG, "当前手机系统语言是：" + currentLanguage);
        MCLog.e(TAG, "当前手机系统国家是" + currentCountry);

        //SDK语言判断
        if (currentLanguage.equals(Locale.ENGLISH.getLanguage())) {
            // English maps to languageCode 2 and Japanese to 3; every other language, for example
            // fr, falls to the last branch with code 1 and Simplified Chinese.
            MCLog.e(TAG, "当前SDK语言是：英文");
            Constant.languageCode = 2;
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Setting the locale on the Resources configuration and calling updateConfiguration
            // makes string lookups through these resources resolve English.
            config.locale = Locale.ENGLISH;
            resources.updateConfiguration(config, dm);
        } else if (currentLanguage.equals(Locale.JAPAN.getLanguage())) {
            MCLog.e(TAG, "当前SDK语言是：日文");
            // Locale.JAPAN has language ja, so any Japanese locale, whatever its country, lands
            // here.
            Constant.languageCode = 3;
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            config.locale = Locale.JAPAN;
            resources.updateConfiguration(config, dm);
        } else {
            MCLog.e(TAG, "当前SDK语言是：中文");
            // Fallback for every language other than English and Japanese.
            Constant.languageCode = 1;
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            config.locale = Locale.SIMPLIFIED_CHINESE;
            resources.updateConfiguration(config, dm);
        }
    }

    /**
     * 初始化AIHelp
     *
     * @param params JSON参数
     */
    public void initChatBot(String params) {
        try {

            // A params string that is not valid JSON throws JSONException, which the catch below
            // prints, leaving AIHelp uninitialised.
            JSONObject param = new JSONObject(params);
            String aihelpAppKey = param.optString("aihelp_appkey");
            String aihelpDomain = param.optString("aihelp_domain");
            String aihelpAppid = param.optString("aihelp_appid");

            // optString yields an empty string for a missing key, so an absent app key, domain or
            // app id ends the method silently.
            if (TextUtils.isEmptyStr(aihelpAppKey) || TextUtils.isEmptyStr(aihelpDomain) || TextUtils.isEmptyStr(aihelpAppid)) {
                return;
            }

            // Callbacks are registered before init, so the initialized callback is already in
            // place when init runs.
            setChatBotInitCallback();
            // Uses the Activity stored by init or a login call, so one of those must have run
            // first.
            ELvaChatServiceSdk.init(getContext(), aihelpAppKey, aihelpDomain, aihelpAppid);
            // The AIHelp language follows the code setLanguage chose: 2 gives en, 3 gives ja,
            // anything else zh_CN.
            if (Constant.languageCode == 2) {
                ELvaChatServiceSdk.setSDKLanguage("en");
            } else if (Constant.languageCode == 3) {
                ELvaChatServiceSdk.setSDKLanguage("ja");
            } else {
                ELvaChatServiceSdk.setSDKLanguage("zh_CN");
            }
            // name is read with getString, so a missing name throws after init and language are
            // already applied; the catch only prints it.
            ELvaChatServiceSdk.setName(param.getString("name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the AIHelp callbacks; the message callback updates the global unread flag and
     * reports it both to the stored Java callback and to Unity.
     */
    private void setChatBotInitCallback() {
        //初始化结束回调
        ELvaChatServiceSdk.setOnInitializedCallback(new ELvaChatServiceSdk.OnInitializationCallback() {
            @Override
            public void onInitialized() {
                MCLog.e(TAG, "setOnInitializedCallback onInitialized");
            }
        });
        //设置消息到达回调
        ELvaChatServiceSdk.setOnMessageArrivedCallback(new ELvaChatServiceSdk.OnMessageArrivedCallback() {
            @Override
            public void onMessageArrived(String message) {
                MCLog.e(TAG, "setOnMessageArrivedCallback onMessageArrived:" + message);
                // An empty message skips parsing, but the flag is still reported below with its
                // previous value.
                if (!TextUtils.isEmptyStr(message)) {
                    try {
                        JSONObject resultJson = new JSONObject(message);
                        // data may hold nested JSON as a string or as an object; optString turns
                        // either into text that is parsed again. Example:
                        // {"data":{"cs_message_count":3}} sets the flag true, while a count of 0
                        // or a missing count sets it false.
                        String data = resultJson.optString("data");
                        if (!TextUtils.isEmptyStr(data)) {
                            JSONObject dataJson = new JSONObject(data);
                            int cs_message_count = dataJson.optInt("cs_message_count");
                            if (cs_message_count > 0) {
                                Constant.isUnreadMsgFlag = true;
                            } else {
                                Constant.isUnreadMsgFlag = false;
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure leaves the previous flag and still falls through to both
                        // reports.
                        e.printStackTrace();
                    }
                }

                // The Java callback gets code 0 and success on every arrival, together with the
                // role id stored by uploadRole.
                if (getUnreadMsgCallback() != null) {
                    GPUnreadMsgResult result = new GPUnreadMsgResult();
                    result.setCode(0);
                    result.setMsg("success");
                    result.setCurrentUserId(Constant.currentUserId);
                    result.setUnreadMsgFlag(Constant.isUnreadMsgFlag);
                    getUnreadMsgCallback().callback(result);
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("code", 0);
                    json.put("msg", "success");
                    json.put("currentUserId", Constant.currentUserId);
                    // Unity receives the flag as the string 1 or 0 rather than a JSON boolean.
                    json.put("unreadMsgFlag", Constant.isUnreadMsgFlag ? "1" : "0");
                    //发送数据到Unity接口
                    sendUnityCallbackInfo(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public String getUnityGameObjectStr() {
        return unityGameObjectStr;
    }

    public void setUnityGameObjectStr(String unityGameObjectStr) {
        this.unityGameObjectStr = unityGameObjectStr;
    }

    public String getUnityInitSuccessMethodCallbackStr() {
        return unityInitSuccessMethodCallbackStr;
    }

    public void setUnityInitSuccessMethodCallbackStr(String unityInitSuccessMethodCallbackStr) {
        this.unityInitSuccessMethodCallbackStr = unityInitSuccessMethodCallbackStr;
    }

    public String getUnityLoginSuccessMethodCallbackStr() {
        return unityLoginSuccessMethodCallbackStr;
    }

    public void setUnityLoginSuccessMethodCallbackStr(String unityLoginSuccessMethodCallbackStr) {
        this.unityLoginSuccessMethodCallbackStr = unityLoginSuccessMethodCallbackStr;
    }

    public String getUnityNormalMethodCallbackStr() {
        return unityNormalMethodCallbackStr;
    }

    public void setUnityNormalMethodCallbackStr(String unityNormalMethodCallbackStr) {
        this.unityNormalMethodCallbackStr = unityNormalMethodCallbackStr;
    }

    /**
     * Returns the Activity last stored; null until init with an Activity or a login call has run.
     */
    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * The field is set at declaration and never set to null in this class, so this returns the
     * shared map that setParams fills.
     */
    public Map<String, String> getMap() {
        if (map == null) {
            return new HashMap<>();
        } else {
            return map;
        }
    }

    /**
     * Creates the map if it is null, then puts the value, replacing any earlier value for the key.
     */
    public void setMap(String key, String value) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameRoleId() {
        return gameRoleId;
    }

    public void setGameRoleId(String gameRoleId) {
        this.gameRoleId = gameRoleId;
    }

    public IGPExitObsv getExitObsv() {
        return exitObsv;
    }

    public void setExitObsv(IGPExitObsv exitObsv) {
        this.exitObsv = exitObsv;
    }

    public IGPExitObsv getExitObsvPerson() {
        return exitObsvPerson;
    }

    public void setExitObsvPerson(IGPExitObsv exitObsvPerson) {
        this.exitObsvPerson = exitObsvPerson;
    }

    public IGPUserObsv getUserObsv() {
        return userObsv;
    }

    public void setUserObsv(IGPUserObsv userObsv) {
        this.userObsv = userObsv;
    }

    public IGPUserCenterCallback getUserCenterCallback() {
        return userCenterCallback;
    }

    public void setUserCenterCallback(IGPUserCenterCallback userCenterCallback) {
        this.userCenterCallback = userCenterCallback;
    }

    public IGPUnreadMsgCallback getUnreadMsgCallback() {
        return unreadMsgCallback;
    }

    public void setUnreadMsgCallback(IGPUnreadMsgCallback unreadMsgCallback) {
        this.unreadMsgCallback = unreadMsgCallback;
    }

    public GetBindListCallback getBindListCallback() {
        return bindListCallback;
    }

    public void setBindListCallback(GetBindListCallback bindListCallback) {
        this.bindListCallback = bindListCallback;
    }

    public LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public IGPShareObsv getShareObsv() {
        return shareObsv;
    }

    public void setShareObsv(IGPShareObsv shareObsv) {
        this.shareObsv = shareObsv;
    }

    public BindthreadAccountResultListener getBindthreadAccountResultListener() {
        return bindthreadAccountResultListener;
    }

    public void setBindthreadAccountResultListener(BindthreadAccountResultListener bindthreadAccountResultListener) {
        this.bindthreadAccountResultListener = bindthreadAccountResultListener;
    }

    /**
     * thinkingDataSDK初始化
     *
     * @param mContext
     * @param appID
     * @param serverURL
     */
    public ThinkingAnalyticsSDK initThinkingAnalyticsSDK(Context mContext, String appID, String serverURL) {
        // Logs the arguments and returns the ThinkingAnalytics shared instance for this app id and
        // server URL.
        MCLog.e(TAG, "initThinkingAnalyticsSDK mContext:" + mContext + "_appID:" + appID + "_serverURL:" + serverURL);
        return ThinkingAnalyticsSDK.sharedInstance(mContext, appID, serverURL);
    }

    /**
     * AdjustSDK初始化
     *
     * @param mContext
     * @param appToken
     * @param environmentType
     */
    public void initAdjustSDK(Context mContext, String appToken, String environmentType) {
        MCLog.e(TAG, "initAdjustSDK mContext:" + mContext + "_appToken:" + appToken + "_environmentType:" + environmentType);
        // environmentType is passed to AdjustConfig unchanged; onPause and onResume below forward
        // the matching lifecycle events to Adjust.
        Adjust.onCreate(new AdjustConfig(mContext, appToken, environmentType));
    }

    /**
     * GoogleAnalyticsSDK初始化
     *
     * @param mContext
     */
    public FirebaseAnalytics initGoogleAnalyticsSDK(Context mContext) {
        MCLog.e(TAG, "initGoogleAnalyticsSDK mContext:" + mContext);
        // Returns the Firebase Analytics instance for the context; no settings are changed here.
        return FirebaseAnalytics.getInstance(mContext);
    }

    /**
     * FacebookAnalyticsSDK初始化
     *
     * @param activity
     */
    public void initFacebookAnalyticsSDK(Activity activity) {
        MCLog.e(TAG, "initFacebookAnalyticsSDK activity:" + activity);
        // Activates Facebook app events on the activity's Application; a null activity throws
        // here.
        AppEventsLogger.activateApp(activity.getApplication());
    }

    //unity监听cs生命周期
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host lifecycle hooks only log, except onPause and onResume, which also notify
        // Adjust.
        MCLog.e(TAG, "onActivityResult requestCode:" + requestCode + "_resultCode:" + resultCode + "_data:" + data);
    }

    public void onCreate() {
        MCLog.e(TAG, "onCreate");
    }

    public void onStart() {
        MCLog.e(TAG, "onStart");
    }

    public void onPause() {
        MCLog.e(TAG, "onPause");
        //AdjustSDK的onPause
        Adjust.onPause();
    }

    public void onResume() {
        MCLog.e(TAG, "onResume");
        // Clears FlagControl.isJump2 each time the host activity resumes, before Adjust is told
        // about the resume.
        FlagControl.isJump2 = false;
        //AdjustSDK的onResume
        Adjust.onResume();
    }

    public void onNewIntent(Intent newIntent) {
        MCLog.e(TAG, "onNewIntent newIntent:" + newIntent);
    }

    public void onStop() {
        MCLog.e(TAG, "onStop");
    }

    public void onDestroy() {
        MCLog.e(TAG, "onDestroy");
    }

    public void onRestart() {
        MCLog.e(TAG, "onRestart");
    }

    public void onBackPressed() {
        MCLog.e(TAG, "onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        MCLog.e(TAG, "onConfigurationChanged newConfig:" + newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are concatenated directly, so the log shows their identity strings rather
        // than their contents.
        MCLog.e(TAG, "onRequestPermissionResult requestCode:" + requestCode + "_permissions:" + permissions + "_grantResults:" + grantResults);
    }
}
