/*
 * Drives the MCApiFactoryControl obtained from getInstance under Robolectric, against an
 * AccountServer created fresh for each test and passed in through setParams. Results are read from
 * callback lambdas, from the messages UnityPlayer records, from toasts and dialogs, and from the
 * activities the control starts. Those screens are then built from the started intent and their
 * views clicked to carry a flow on. setUp resets static state (Constant flags and the recorded
 * Unity messages) so that no test sees another's leftovers. Work that finishes off the main thread
 * is waited for with await, which polls a condition while idling the main looper.
 */
package com.weldatra.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.unity3d.player.UnityPlayer;
import com.weldatra.paysdk.activity.MCGoogleLoginActivity;
import com.weldatra.paysdk.activity.MCLineLoginActivity;
import com.weldatra.paysdk.activity.MCPersonalInfoActivity;
import com.weldatra.paysdk.activity.MCShareActivity;
import com.weldatra.paysdk.activity.MCShareWithPlatformActivity;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.entity.UserLogin;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MCApiFactoryControlTest {

    /**
     * Obtained once per test object, but setUp re-applies params, Unity names and context before
     * every test, so each test starts from the same configuration.
     */
    private final MCApiFactoryControl control = MCApiFactoryControl.getInstance();
    /**
     * Each entry is the {code, msg, user} triple that userObsv received. Helpers remove the
     * entries they read, so index 0 stays the next unread result.
     */
    private final List<Object[]> logins = new ArrayList<>();
    private final IGPUserObsv userObsv = (code, msg, user) -> logins.add(new Object[]{code, msg, user});
    private AccountServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Created with app id "1001" and key "key-1", the same pair handed to setParams below,
        // together with this server's address().
        server = new AccountServer(0, "1001", "key-1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fixes ANDROID_ID so that deviceInfo can expect getDeviceID to return "device-1".
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        control.setParams("1001", "key-1", server.address());
        control.setUnityGameObjectAndMethodCallbackParams("SDK", "OnInit", "OnLogin", "OnNormal");
        control.setContext(activity);
        // The recorded list is static, so it is cleared to keep lastUnity and lastUnityContains
        // from seeing messages from an earlier test.
        UnityPlayer.messages.clear();
        // The chained assignment sets all five flags to false. login() waits for HaveRequested to
        // become true, so it must start out false.
        Constant.HaveRequested = Constant.haveGoogle = Constant.haveLine = Constant.haveFacebook = Constant.haveTwitter = false;
        // Off by default. dialogsAndFailureToasts switches it on with sdkShowDialog(true) before
        // it expects a failure toast.
        Constant.SDK_SHOW_DIALOG = false;
    }

    @After
    public void tearDown() {
        // Some tests have already stopped the server themselves to make requests fail, so stop can
        // run twice for one server.
        server.stop();
    }

    // Server answers arrive on a background thread and are handed to the main looper.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the looper and then sleeping 10 ms, about five seconds in
        // all. The condition is tested before each round, so one that already holds returns at
        // once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold when the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    private static JSONObject lastUnity(String method) throws Exception {
        // Each entry is {game object, method, JSON text}. For example ["SDK", "OnInit",
        // "{\"code\":1}"] passes both asserts and yields a JSONObject whose code is 1. An empty
        // list throws here.
        String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("SDK", last[0]);
        assertEquals(method, last[1]);
        return new JSONObject(last[2]);
    }

    private static boolean lastUnityContains(String text) {
        // The emptiness check comes first because await polls this before any message has been
        // recorded.
        return !UnityPlayer.messages.isEmpty() && UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2].contains(text);
    }

    /**
     * Expects logins to be empty on entry. It waits for both the single callback and
     * Constant.HaveRequested, then removes that entry so the caller again starts with an empty
     * list.
     */
    private UserLogin login() throws Exception {
        control.login(activity, userObsv);
        await(() -> logins.size() == 1 && Constant.HaveRequested);
        return (UserLogin) logins.remove(0)[2];
    }

    private static void clickPositive() {
        // Clicks OK on the most recent AlertDialog, then idles the looper so work posted by the
        // click has run before the caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(Activity screen, String id) {
        // Looks the view up by the id that MCHInflaterUtils.getIdByName returns for the given name
        // within that screen.
        return screen.findViewById(MCHInflaterUtils.getIdByName(screen, "id", id));
    }

    private Intent nextStarted(Class<?> screen) {
        // Consumes the next intent the test activity started, so a later call sees the one after
        // it. If nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void initFetchesSettingsAndTellsUnityOnlyOnceNamed() throws Exception {
        // -9 is a sentinel the callback never reports, so await can tell when the callback has
        // run.
        int[] result = {-9};
        // With empty Unity names, init still reports through the callback, but nothing is sent to
        // Unity, as the isEmpty check below confirms.
        control.setUnityGameObjectAndMethodCallbackParams("", "", "", "");
        control.init(activity, (code, msg) -> result[0] = code, true);
        await(() -> result[0] != -9);
        assertEquals(1, result[0]);
        // A successful init also fills Constant from the server's settings: the LINE channel id
        // and languageCode 2.
        assertEquals("stub-line-channel", Constant.LINEAPPID);
        assertEquals(2, Constant.languageCode);
        assertTrue(UnityPlayer.messages.isEmpty());

        control.setUnityGameObjectAndMethodCallbackParams("SDK", "OnInit", "OnLogin", "OnNormal");
        result[0] = -9;
        control.init(activity, (code, msg) -> result[0] = code, false);
        await(() -> result[0] != -9);
        assertEquals(1, lastUnity("OnInit").getInt("code"));
        result[0] = -9;
        // Passes the Application instead of the Activity; init still reports 1.
        control.init(activity.getApplication(), (code, msg) -> result[0] = code, false);
        await(() -> result[0] != -9);
        assertEquals(1, result[0]);

        // With the server stopped, init reports 0 through the callback. It tells Unity through
        // OnNormal, not OnInit.
        server.stop();
        result[0] = -9;
        control.init(activity, (code, msg) -> result[0] = code, false);
        await(() -> result[0] != -9);
        assertEquals(0, result[0]);
        assertEquals(0, lastUnity("OnNormal").getInt("code"));
    }

    @Test
    public void loginKeepsTheDeviceAccountUntilLogoutOrRestart() throws Exception {
        UserLogin first = login();
        assertTrue(control.isLogin());
        assertEquals(first.getUserId(), lastUnity("OnLogin").getString("userId"));
        // A second login returns the same userId, because the device's account is reused.
        assertEquals(first.getUserId(), login().getUserId());

        int[] loggedOut = {0};
        control.loginout(activity, code -> loggedOut[0] = code);
        // Checked without await, so loginout calls back before it returns.
        assertEquals(1, loggedOut[0]);
        assertFalse(control.isLogin());
        // While logged out, a second loginout never calls back, so the value stays 1 instead of
        // 99.
        control.loginout(activity, code -> loggedOut[0] = 99);
        assertEquals(1, loggedOut[0]);

        login();
        // reStart shows a dialog. Confirming it logs the user out and opens the choice screen
        // again.
        control.reStart(activity);
        clickPositive();
        assertFalse(control.isLogin());
        nextStarted(TransparencyActivity.class);
    }

    @Test
    public void choiceScreenLogsInAVisitorAndReportsReLogin() throws Exception {
        control.startlogin(activity, userObsv);
        TransparencyActivity screen = Robolectric.buildActivity(TransparencyActivity.class, nextStarted(TransparencyActivity.class)).setup().get();
        // On the choice screen the Google button is hidden.
        assertEquals(View.GONE, view(screen, "mc_btn_google").getVisibility());
        view(screen, "mc_btn_visitor").performClick();
        // Tapping visitor finishes the screen at once; the login result follows asynchronously.
        assertTrue(screen.isFinishing());
        await(() -> logins.size() == 1);
        assertEquals(1, logins.get(0)[0]);
        assertFalse(lastUnity("OnLogin").getBoolean("isReLogin"));

        // The same visitor flow started through reLogin sets isReLogin to true in the OnLogin
        // payload.
        control.reLogin(activity, userObsv);
        screen = Robolectric.buildActivity(TransparencyActivity.class, nextStarted(TransparencyActivity.class)).setup().get();
        view(screen, "mc_btn_visitor").performClick();
        await(() -> logins.size() == 2);
        assertTrue(lastUnity("OnLogin").getBoolean("isReLogin"));
    }

    private MCGoogleLoginActivity googleSignIn(Intent result) {
        // Builds the Google login screen from the intent the control started, then answers its
        // sign-in request with RESULT_OK and the given data. An empty Intent carries no account.
        MCGoogleLoginActivity google = Robolectric.buildActivity(MCGoogleLoginActivity.class, nextStarted(MCGoogleLoginActivity.class)).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(google).getNextStartedActivityForResult();
        shadowOf(google).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        return google;
    }

    @Test
    public void googleLoginThroughTheServerThenNickname() throws Exception {
        control.loginThird(activity, "google", userObsv);
        googleSignIn(new Intent());
        // A result without an account fails with -1 at once, with no await.
        assertEquals(-1, logins.remove(0)[0]);

        control.loginThird(activity, "google", userObsv);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-77", "id-token", "p@example.com", "Player One",
                null, null, null, 4102444800L, "obfuscated", new HashSet<>());
        // The account and a success status travel under the extras keys that the sign-in result is
        // read from.
        Intent signedIn = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        googleSignIn(signedIn);
        await(() -> logins.size() == 1);
        assertEquals(1, logins.get(0)[0]);
        assertTrue(control.isLogin());
        // After login, a nickname update is sent to Unity later as OnNormal with code 7, so the
        // test waits for that message.
        await(() -> lastUnityContains("nickname updated"));
        assertEquals(7, lastUnity("OnNormal").getInt("code"));

        List<Integer> binds = new ArrayList<>();
        control.bindThird(activity, "google", (code, msg) -> binds.add(code));
        googleSignIn(signedIn);
        await(() -> binds.size() == 1);
        // Binding the same signed-in Google account reports 1.
        assertEquals(Integer.valueOf(1), binds.get(0));
        control.bindThird(activity, "google", (code, msg) -> binds.add(code));
        googleSignIn(new Intent());
        assertEquals(Integer.valueOf(-1), binds.get(1));

        control.loginThird(activity, "weibo", userObsv);
        // An unsupported platform name fails at once with -1. It lands at index 1 because the
        // entry from the Google login is still at 0.
        assertEquals(-1, logins.get(1)[0]);
    }

    private void lineLogin(LineLoginResult result) {
        MCLineLoginActivity line = Robolectric.buildActivity(MCLineLoginActivity.class, nextStarted(MCLineLoginActivity.class)).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(line).getNextStartedActivityForResult();
        // The control must ask for LINE's login action. The reply carries the result under
        // EXTRA_RESULT, where getLoginResultFromIntent reads it back.
        assertEquals(LineLoginApi.ACTION_LOGIN, login.intent.getAction());
        shadowOf(line).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(LineLoginApi.EXTRA_RESULT, result));
    }

    @Test
    public void lineBindsToTheLoggedInAccountAndShowsInTheBindList() throws Exception {
        int[] init = {-9};
        // init runs first and must report 1 before the LINE bind is tried.
        control.init(activity, (code, msg) -> init[0] = code, false);
        await(() -> init[0] == 1);
        UserLogin binder = login();
        List<String> binds = new ArrayList<>();
        control.bindThird(activity, "line", (code, msg) -> binds.add(code + ":" + msg));
        lineLogin(new LineLoginResult(LineApiResponseCode.SUCCESS, new LineProfile("U-1", "Liner"),
                new LineCredential(new LineAccessToken("line-token")), null));
        await(() -> binds.size() == 1);
        // Entries read code:msg, so "1:" marks a successful bind.
        assertTrue(binds.get(0).startsWith("1:"));
        control.bindThird(activity, "line", (code, msg) -> binds.add(code + ":" + msg));
        lineLogin(new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null));
        // A cancelled LINE login fails the bind with -1 at once.
        assertTrue(binds.get(1).startsWith("-1:"));

        List<List<Integer>> lists = new ArrayList<>();
        control.getBindList((code, types, msg) -> lists.add(types));
        await(() -> lists.size() == 1);
        // After the one successful LINE bind, the server lists exactly one bound type, 8.
        assertEquals(Arrays.asList(8), lists.get(0));

        control.loginThird(activity, "line", userObsv);
        lineLogin(new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null));
        assertEquals(-1, logins.get(0)[0]);
        control.loginThird(activity, "line", userObsv);
        lineLogin(new LineLoginResult(LineApiResponseCode.SUCCESS, new LineProfile("U-1", "Liner"),
                new LineCredential(new LineAccessToken("line-token")), null));
        await(() -> logins.size() == 2);
        // A LINE login with the profile bound above signs in to the account that made the bind.
        assertEquals(binder.getUserId(), ((UserLogin) logins.get(1)[2]).getUserId());

        // With no active network, merely building the LINE screen reports -1; no login result is
        // ever supplied.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        control.loginThird(activity, "line", userObsv);
        Robolectric.buildActivity(MCLineLoginActivity.class, nextStarted(MCLineLoginActivity.class)).setup();
        assertEquals(-1, logins.get(2)[0]);
    }

    @Test
    public void payCreatesOrdersAndTheReceiptCheckAnswersUnpaidUntilPaid() throws Exception {
        List<String> results = new ArrayList<>();
        PayCallback callback = (code, orderId, msg) -> results.add(code + ":" + orderId);
        OrderInfo info = new OrderInfo();
        info.setProductID("gem_60");
        info.setPrice(600);
        control.pay(activity, info, callback);
        // Paying before login fails at once with code -1 and an empty order id.
        assertEquals("-1:", results.remove(0));

        login();
        // The twelve-string form reports to Unity through OnNormal. Orders are numbered in
        // sequence, so this gives order_1 and the callback form below gives order_2.
        control.pay(activity, "gem_60", "", "600", "ext", "s1", "Server 1", "r1", "Hero", "0", "10", "0");
        await(() -> lastUnityContains("order_1"));
        assertEquals(1, lastUnity("OnNormal").getInt("code"));
        control.pay(activity, info, callback);
        await(() -> results.size() == 1);
        assertEquals("1:order_2", results.get(0));

        control.payConsume(activity, "gem_60", "tx-1", "receipt-1", callback);
        await(() -> results.size() == 2);
        // A receipt the server has not marked paid answers 0 with the transaction id. After
        // markPaid, the same check answers 1.
        assertEquals("0:tx-1", results.get(1));
        server.markPaid("receipt-1");
        control.payConsume(activity, "gem_60", "tx-1", "receipt-1", callback);
        await(() -> results.size() == 3);
        assertEquals("1:tx-1", results.get(2));
    }

    @Test
    public void uploadRoleStoresItOnTheServer() throws Exception {
        String userId = login().getUserId();
        List<Integer> codes = new ArrayList<>();
        control.uploadRole("s1", "Server 1", "r9", "Knight", "2", "30", (code, msg) -> codes.add(code));
        // The role name and Constant.currentUserId (set to the role id "r9") change before the
        // server answers.
        assertEquals("Knight", control.getRoleName());
        assertEquals("r9", Constant.currentUserId);
        await(() -> codes.size() == 1);
        assertEquals(Integer.valueOf(1), codes.get(0));
        // The server keys roles by userId:serverId:roleId and keeps the level under role_level.
        assertEquals("30", server.roles.get(userId + ":s1:r9").get("role_level"));
    }

    @Test
    public void shareHandsTheTextToThePlatformApp() throws Exception {
        List<String> shares = new ArrayList<>();
        ShareInfo info = new ShareInfo();
        info.setTitle("Join me");
        info.setText("Play now");
        info.setUrl("https://example.com/invite");
        ResolveInfo lineApp = new ResolveInfo();
        lineApp.activityInfo = new ActivityInfo();
        lineApp.activityInfo.packageName = "jp.naver.line.android";
        lineApp.activityInfo.name = "jp.naver.line.android.Share";
        // Registers a LINE app that handles a text/plain ACTION_SEND, so the share screen finds a
        // target for "line".
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("jp.naver.line.android");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, lineApp);

        control.shareWithPlatform(activity, "line", info, (code, platform) -> shares.add(code + ":" + platform));
        MCShareActivity screen = Robolectric.buildActivity(MCShareWithPlatformActivity.class, nextStarted(MCShareWithPlatformActivity.class)).setup().get();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("jp.naver.line.android", sent.getPackage());
        // The shared text is the text and the URL joined by a space; the title is not included.
        assertEquals("Play now https://example.com/invite", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The callback has already fired by the time setup of the share screen returns.
        assertEquals("1:line", shares.get(0));

        control.share(activity, info, (code, platform) -> shares.add(code + ":" + platform));
        screen = Robolectric.buildActivity(MCShareActivity.class, nextStarted(MCShareActivity.class)).setup().get();
        view(screen, "mc_btn_share_facebook").performClick();
        // Tapping Facebook on the general share screen reports -1 for facebook.
        assertEquals("-1:facebook", shares.get(1));

        for (String platform : new String[]{"facebook", "twitter", "line", "google"}) {
            server.settings.put(platform, "0");
        }
        login();
        // With every platform set to "0" in the server settings and a login done, the six-string
        // share starts no screen and shows a toast instead.
        control.share(activity, "", "Join me", "Play now", "https://example.com/invite", "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("没有可用的分享平台", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalCentreShowsTheAccountAndTheUnreadMark() throws Exception {
        UserLogin user = login();
        int[] closed = {0};
        control.showUserInfo(activity, () -> closed[0]++);
        MCPersonalInfoActivity screen = Robolectric.buildActivity(MCPersonalInfoActivity.class, nextStarted(MCPersonalInfoActivity.class)).setup().get();
        assertEquals(user.getAccount(), ((TextView) view(screen, "mc_tv_account")).getText().toString());
        control.setUnreadMsgFlag(true);
        // setUnreadMsgFlag updates the mark on the personal centre screen that is already open.
        assertEquals(View.VISIBLE, view(screen, "mc_tv_unread").getVisibility());
        control.setUnreadMsgFlag(false);
        assertEquals(View.GONE, view(screen, "mc_tv_unread").getVisibility());

        List<GPUnreadMsgResult> unread = new ArrayList<>();
        control.initChatBot("{\"aihelp_appkey\":\"k\",\"aihelp_domain\":\"d\",\"aihelp_appid\":\"a\",\"name\":\"Hero\"}");
        control.setAIHelpPushToken("push-token", 1);
        ELvaChatServiceSdk.setUnreadCount("u1", 3);
        control.getUnreadMsgFlag("u1", unread::add);
        assertTrue(unread.get(0).isUnreadMsgFlag());
        // With 3 unread messages, the result flag is true and Unity gets unreadMsgFlag as the
        // string "1". A count of 0 gives false.
        assertEquals("1", lastUnity("OnNormal").getString("unreadMsgFlag"));
        ELvaChatServiceSdk.setUnreadCount("u1", 0);
        control.getUnreadMsgFlag("u1", unread::add);
        assertFalse(unread.get(1).isUnreadMsgFlag());

        view(screen, "mc_btn_close").performClick();
        // The close button calls the close callback exactly once.
        assertEquals(1, closed[0]);
    }

    @Test
    public void dialogsAndFailureToasts() throws Exception {
        int[] exit = {-9};
        control.exitDialog(activity, code -> exit[0] = code);
        clickPositive();
        // Confirming the exit dialog reports 1.
        assertEquals(1, exit[0]);

        control.showDialog(activity, "Error", "Timeout");
        // Title and message are joined with an underscore into one toast.
        assertEquals("Error_Timeout", ShadowToast.getTextOfLatestToast());

        control.sdkShowDialog(true);
        server.stop();
        control.login(activity, userObsv);
        await(() -> logins.size() == 1);
        // With sdkShowDialog(true) and the server stopped, the failed login also shows a toast
        // with this prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
    }

    @Test
    public void deviceInfo() throws Exception {
        assertEquals("1.0.0", control.getVersionName(activity));
        assertNotNull(control.getNetOperator(activity));
        assertEquals("MOBILE", control.getNetMode(activity));
        assertEquals(Build.MODEL, control.getPhoneModel());
        assertEquals("Android " + Build.VERSION.RELEASE, control.getOS());
        // Width x height of the Robolectric screen.
        assertEquals("320x470", control.getResolution(activity));
        assertEquals("device-1", control.getDeviceID(activity));
        assertEquals(Build.MODEL, new JSONObject(control.getDeviceInfo(activity)).getString("model"));
    }

    @Test
    public void analyticsAndLifecycle() {
        assertNotNull(control.initThinkingAnalyticsSDK(activity, "ta-app", "https://ta.example.com"));
        control.initAdjustSDK(activity, "adjust-token", "sandbox");
        assertNotNull(control.initGoogleAnalyticsSDK(activity));
        List<Runnable> held = new ArrayList<>();
        // Facebook tasks are collected in held and never run.
        FacebookSdk.setExecutor(held::add);
        // The id and token are set before sdkInitialize, which expects them.
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setClientToken("client-token");
        FacebookSdk.sdkInitialize(activity.getApplication());
        control.initFacebookAnalyticsSDK(activity);
        control.onPause();
        FlagControl.isJump2 = true;
        control.onResume();
        // onResume clears FlagControl.isJump2.
        assertFalse(FlagControl.isJump2);
    }
}
