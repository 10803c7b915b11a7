/*
 * Runs the app from its launcher against the local gateway and walks the main user paths: login
 * input checks, the splash screen, the home tabs, account edits, settings, the update flow and
 * quitting. Each test starts from the login or home screen that PATestBase provides. It then waits
 * on a condition or a screen through the driver, rather than sleeping, except where a toast or a
 * timed step needs the clock to move. Many tests log in again at the end and read the account the
 * server returns, which shows that an edit reached the gateway and not only the screen.
 */
package com.quadania.pa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushConsts;
import com.lorveto.common.activity.BigPhotoActivity;
import com.lorveto.common.activity.PickupPhotoActivity;
import com.lorveto.common.utils.SPUtils;
import com.quadania.pa.activity.*;
import com.quadania.pa.activity.login.LoginActivity;
import com.quadania.pa.activity.login.SplashActivity;
import com.quadania.pa.model.Account;
import com.quadania.pa.network.BaseManager;
import com.quadania.pa.network.account.AccountManager;
import com.quadania.pa.network.app.AppBaseOptEvent;
import com.quadania.pa.network.app.AppBaseOptResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.security.Permission;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;

public class StartTest extends PATestBase {

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The file and page URLs that the gateway hands out are this root followed by /files/ or
     * /pages/, so stripping "/gateway" lets tests build the URLs they expect.
     */
    private String base() {
        return gateway.getAddress().replace("/gateway", "");
    }

    /**
     * Fetches the bytes over real HTTP from the local server, outside the app, to compare them
     * with what the app uploaded or downloaded.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Logs in again by password and answers the account the server hands out. */
    private Account relogin(String password) {
        // Needs a saved account, or this line throws. Every gateway login creates a new session
        // id, so a changed id shows that this login's answer has been saved.
        String sid = AccountHelper.loadSavedAccount().getSessionId();
        AccountManager.getInstance().login(MOBILE, password);
        driver.until(() -> !sid.equals(AccountHelper.loadSavedAccount().getSessionId()));
        return AccountHelper.loadSavedAccount();
    }

    private String webUrl() {
        // Web pages open in PAWebViewActivity, and the URL is read from its WebView's last load
        // rather than from the intent.
        PAWebViewActivity web = driver.untilScreen(PAWebViewActivity.class);
        return shadowOf((WebView) web.findViewById(R.id.act_webview_wv)).getLastLoadedUrl();
    }

    private void back(Class<? extends Activity> to) {
        // Goes back with the title bar's back button on whatever screen is showing, not with the
        // system back key.
        click(driver.current(), R.id.pa_titlebar_left_back_tv);
        driver.untilScreen(to);
    }

    /** App.exitApp ends with System.exit: trap it instead of ending the test JVM. */
    @SuppressWarnings("removal")
    private static void expectExit(Runnable r) {
        // checkPermission allows everything, so only System.exit is refused, and it is turned into
        // an exception that carries the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            r.run();
            // fail throws an AssertionError, not a SecurityException, so it passes the catch below
            // and fails the test.
            fail("the app did not exit");
        } catch (SecurityException e) {
            // The app exits with status 10 both from the server setting screen and from pressing
            // back twice on home.
            assertEquals("exit 10", e.getMessage());
        } finally {
            // The manager is removed even when the check fails, so later tests can exit normally.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void freshStartRefusesBadLoginInput() {
        LoginActivity login = startToLogin();
        // Each row is the phone number, the password and the toast expected, covering an empty
        // number, a short number, an empty password and a 5-character password.
        String[][] cases = {{"", PASSWORD, "请输入手机号"}, {"1380000", PASSWORD, "请输入正确的手机号"},
                {MOBILE, "", "请输入密码"}, {MOBILE, "12345", "密码长度不能少于6位"}};
        for (String[] c : cases) {
            driver.run(2100); // App.toast shows at most one toast in 2 s
            ((EditText) login.findViewById(R.id.act_login_username_edt)).setText(c[0]);
            ((EditText) login.findViewById(R.id.act_login_password_edt)).setText(c[1]);
            click(login, R.id.act_login_btn);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No dialog means no login request was started for any of the rejected inputs.
        assertNull(ShadowDialog.getLatestDialog());
        driver.run(500);
        assertSame(login, driver.current());
        assertNull(AccountHelper.loadSavedAccount());
        // Both the register and forgot-password links open web pages over HTTPS, and back returns
        // to the same login screen.
        login.regist(null);
        assertTrue(webUrl().startsWith("https://"));
        back(LoginActivity.class);
        login.forgetPassword(null);
        assertTrue(webUrl().startsWith("https://"));
    }

    @Test
    public void leavingSplashEarlyOpensNothing() {
        // The splash screen is closed by hand after 500 ms, then 4 s of clock time pass, so any
        // move it had scheduled comes due. Nothing may open after the splash is gone.
        SplashActivity splash = driver.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        driver.run(500);
        splash.finish();
        driver.run(4000);
        assertNull(driver.current());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void savedAccountAutoLogsInToHome() {
        // Logs in through the network layer, without the UI, so an account is saved before the app
        // is launched.
        AccountManager.getInstance().login(MOBILE, PASSWORD);
        driver.until(() -> AccountHelper.loadSavedAccount() != null);
        String sid = AccountHelper.loadSavedAccount().getSessionId();
        driver.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        HomeActivity home = driver.untilScreen(HomeActivity.class);
        // The title shows the shop name from the gateway's seed data. The changed session id shows
        // that the launch logged in again rather than reusing the old session.
        assertEquals("丽人美发店", text(home, R.id.act_home_top_title_tv));
        assertNotEquals(sid, AccountHelper.loadSavedAccount().getSessionId());
    }

    @Test
    public void appsTabListsAppsAndOpensOne() {
        HomeActivity home = loginToHome();
        click(home, R.id.act_tab2_rb);
        GridView grid = (GridView) home.findViewById(R.id.frag_app_gv);
        // The gateway's app list has three entries. The grid fills in after its request returns,
        // hence the wait.
        driver.until(() -> grid.getAdapter().getCount() == 3);
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("营业报表", ((TextView) item.findViewById(R.id.item_app_name_tv)).getText().toString());
        grid.performItemClick(item, 1, 1);
        // The gateway turns each app's page path into a full URL on its own host, and tapping the
        // item opens exactly that URL.
        assertEquals(base() + "/pages/report.html", webUrl());
    }

    @Test
    public void mineTabShowsAccountAndChangesName() {
        HomeActivity home = loginToHome();
        click(home, R.id.act_tab3_rb);
        assertEquals("我的", text(home, R.id.act_home_top_title_tv));
        assertEquals("王店长", text(home, R.id.frag_setting_nick_tv));
        assertEquals(MOBILE, text(home, R.id.frag_setting_telephone_tv));
        click(home, R.id.frag_setting_nick_rl);
        NickModifyActivity nick = driver.untilScreen(NickModifyActivity.class);
        EditText edt = (EditText) nick.findViewById(R.id.act_nick_modify_edt);
        assertEquals("王店长", edt.getText().toString());
        // The new name must show on the mine tab on return, and relogin checks that the server
        // stored it too.
        edt.setText("李经理");
        click(nick, R.id.pa_titlebar_right_tv);
        driver.untilScreen(HomeActivity.class);
        assertEquals("李经理", text(home, R.id.frag_setting_nick_tv));
        assertEquals("李经理", relogin(PASSWORD).getRealName());
    }

    /**
     * Fills the new-password and repeat fields with the same value, so only the old password can
     * be wrong.
     */
    private void passwords(Activity a, String old, String now) {
        ((EditText) a.findViewById(R.id.act_password_modify_old_edt)).setText(old);
        ((EditText) a.findViewById(R.id.act_password_modify_new_edt)).setText(now);
        ((EditText) a.findViewById(R.id.act_password_modify_repeat_edt)).setText(now);
        click(a, R.id.pa_titlebar_right_tv);
    }

    @Test
    public void changePassword() {
        HomeActivity home = loginToHome();
        click(home, R.id.act_tab3_rb);
        click(home, R.id.frag_setting_modify_password_tv);
        PasswordModifyActivity modify = driver.untilScreen(PasswordModifyActivity.class);
        passwords(modify, "000000", "654321");
        // The gateway rejects a wrong old password with this message, and the app shows it as a
        // toast and stays on the screen.
        driver.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(modify, driver.current());
        passwords(modify, PASSWORD, "654321");
        driver.untilScreen(HomeActivity.class);
        // relogin only returns once a login with the new password has succeeded.
        assertNotNull(relogin("654321"));
    }

    @Test
    public void changePhotoAndOpenItLarge() throws Exception {
        HomeActivity home = loginToHome();
        click(home, R.id.act_tab3_rb);
        click(home, R.id.frag_setting_photo_rl);
        PickupPhotoActivity pick = driver.untilScreen(PickupPhotoActivity.class);
        File jpeg = new File(app().getCacheDir(), "photo.jpg");
        // An 8×8 JPEG in the cache directory is returned as PickupPhotoActivity's result under
        // "photo", as if the user had picked it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        pick.setResult(Activity.RESULT_OK, new Intent().putExtra("photo", jpeg.getPath()));
        pick.finish();
        // The app uploads the file and then stores the key on the account, so a non-empty head
        // image means both steps have finished.
        driver.until(() -> !TextUtils.isEmpty(app().getAccount().getHeadImage()));
        Account saved = AccountHelper.loadSavedAccount();
        String url = saved.getpUrl() + saved.getHeadImage();
        // The server's copy under pUrl plus the key must be byte-for-byte the file that was
        // picked.
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), get(url));
        ImageView photo = (ImageView) home.findViewById(R.id.frag_setting_photo_iv);
        driver.until(() -> photo.getDrawable() != null);
        assertEquals(saved.getHeadImage(), relogin(PASSWORD).getHeadImage());
        photo.performClick();
        BigPhotoActivity big = driver.untilScreen(BigPhotoActivity.class);
        // Tapping the photo opens the large view with that same URL as the first of its "photos".
        assertEquals(url, big.getIntent().getCharSequenceArrayListExtra("photos").get(0).toString());
    }

    @Test
    public void settingsOpenPagesAndLogOut() {
        HomeActivity home = loginToHome();
        // Sets the unread-feedback flag by hand, since nothing else here would set it.
        app().setHasFeedbackMsg(true);
        click(home, R.id.act_tab3_rb);
        click(home, R.id.frag_setting_setting_rl);
        SettingActivity setting = driver.untilScreen(SettingActivity.class);
        View dot = setting.findViewById(R.id.act_setting_feedback_new_msg_iv);
        assertEquals(View.VISIBLE, dot.getVisibility());
        click(setting, R.id.act_setting_feedback_rl);
        click(setting, R.id.act_setting_about_tv);
        assertEquals("版本 1.0.0", text(driver.untilScreen(AboutMtActivity.class), R.id.act_about_version_tv));
        back(SettingActivity.class);
        // The dot is hidden once the feedback row has been tapped and the settings screen is back.
        assertEquals(View.GONE, dot.getVisibility());
        click(setting, R.id.act_setting_new_message_tv);
        CheckBox notify = (CheckBox) driver.untilScreen(MessageSettingActivity.class).findViewById(R.id.act_message_setting_notify_cb);
        assertTrue(notify.isChecked());
        notify.performClick();
        // Unticking the box stores false under the settings key, and true is the default when
        // nothing is stored.
        assertFalse(SPUtils.getBoolen("com.quadania.pa.pre_setting", "com.quadania.pa.pre_setting.new_msg_notify", true));
        // A reservation push goes to the app's receiver while notifications are switched off, and
        // no notification may appear.
        app().sendBroadcast(new Intent(PUSH_ACTION).putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra(PushConsts.KEY_PAYLOAD, "{\"reserveId\":\"1\",\"time\":\"2030-01-15 10:00\",\"goodsInfo\":\"烫发\"}".getBytes()));
        driver.run(100);
        assertTrue(notifications().isEmpty());
        back(SettingActivity.class);
        click(setting, R.id.act_setting_common_tv);
        assertEquals("http://site.appvendor.example/mservice/index.jhtml", webUrl());
        back(SettingActivity.class);
        click(setting, R.id.act_setting_privacy_tv);
        assertEquals("http://site.appvendor.example/mprivacy/index.jhtml", webUrl());
        back(SettingActivity.class);
        // Logging out returns to the login screen and deletes the saved account.
        click(setting, R.id.act_setting_quit_login_tv);
        driver.untilScreen(LoginActivity.class);
        assertNull(AccountHelper.loadSavedAccount());
    }

    @Test
    public void hiddenServerSettingStoresAddressAndExits() {
        HomeActivity home = loginToHome();
        View title = home.findViewById(R.id.act_home_top_title_tv);
        // Four taps on the home title do nothing, and the fifth opens the hidden server setting
        // screen.
        for (int i = 0; i < 4; i++) {
            title.performClick();
        }
        driver.run(100);
        assertSame(home, driver.current());
        title.performClick();
        SettingIpActivity ip = driver.untilScreen(SettingIpActivity.class);
        EditText edt = (EditText) ip.findViewById(R.id.act_setting_ip_edt);
        assertFalse(edt.isEnabled());
        // The address field stays disabled until button b3 is long-pressed. A plain click then
        // saves the address and exits the app.
        ip.findViewById(R.id.b3).performLongClick();
        assertTrue(edt.isEnabled());
        edt.setText("http://127.0.0.1:1/gateway");
        expectExit(() -> {
            click(ip, R.id.b3);
            driver.run(200);
        });
        // The new address is stored before the exit, and the home screen is finishing after it.
        assertEquals("http://127.0.0.1:1/gateway", BaseManager.getServerAddr());
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloads() throws Exception {
        // With Wi-Fi connected, the newer version from the gateway is offered in a dialog that can
        // be dismissed.
        onWifi();
        loginToHome();
        driver.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版更新", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting starts the update service with the download URL from the gateway's answer.
        driver.until(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent intent = shadowOf(app()).getNextStartedService();
        String url = base() + "/files/pa-1.0.1.apk";
        assertEquals(url, intent.getStringExtra("com.quadania.pa.update_app_url"));
        // Runs the service's work directly on this thread, which downloads the package and starts
        // the installer with the package-archive type.
        Robolectric.buildIntentService(UpdateService.class, intent).create().get().onHandleIntent(intent);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(get(url), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        AppBaseOptResponse twoPart = new AppBaseOptResponse();
        twoPart.appVer = "1.1";
        twoPart.upt = "";
        // An answer whose version is "1.1", with only two parts, still counts as newer than the
        // installed 1.0.0 and sets the update flag after the 2.6 s wait.
        EventBus.getDefault().post(new AppBaseOptEvent(0, twoPart));
        driver.run(2600);
        assertTrue(app().isHasUpdateApp());
    }

    @Test
    public void backTwiceOnHomeQuits() {
        HomeActivity home = loginToHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The first back press only shows the toast, and a second press dispatched afterwards
        // exits the app with status 10.
        expectExit(() -> home.dispatchKeyEvent(back));
        assertTrue(home.isFinishing());
    }
}
