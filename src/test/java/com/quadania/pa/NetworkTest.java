/*
 * Robolectric tests for the account and appointment managers and their response events. Before
 * each test, the test object registers itself on the default EventBus, and onEventMainThread
 * collects every BaseResponseEvent. await waits through the driver until an event of the wanted
 * type arrives, then clears the list. Wi-Fi info is removed before each test, and tests whose
 * names start with "expired" get a 2000 ms session lifetime. Together the tests cover login,
 * auto-login, session renewal, logout, request signing and offline behaviour.
 */
package com.quadania.pa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.lorveto.common.utils.SignUtils;
import com.quadania.pa.activity.HomeActivity;
import com.quadania.pa.activity.login.LoginActivity;
import com.quadania.pa.events.BaseResponseEvent;
import com.quadania.pa.model.Account;
import com.quadania.pa.network.account.*;
import com.quadania.pa.network.app.AppManager;
import com.quadania.pa.network.appointment.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class NetworkTest extends PATestBase {

    /**
     * The same day is used for saving and for listing, so the saved reservation appears in the
     * list.
     */
    private static final String DAY = "2030-01-15";
    /**
     * The rule exposes the running method's name so that sessionLifetime can choose a value for
     * each test.
     */
    @Rule public TestName name = new TestName();
    private final List<BaseResponseEvent> events = new ArrayList<>();

    @Override
    protected long sessionLifetime() {
        return name.getMethodName().startsWith("expired") ? 2000 : super.sessionLifetime();
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
        // no Wi-Fi: PAApp shows no update dialog (it needs a resumed activity, and these tests have none)
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /**
     * EventBus finds this method by its name and parameter type. It receives every subtype of
     * BaseResponseEvent on the main thread.
     */
    public void onEventMainThread(BaseResponseEvent event) {
        events.add(event);
    }

    /**
     * Returns the first collected event of the given type, then clears all collected events,
     * including those of other types. Each later await therefore needs a new event.
     */
    private <T extends BaseResponseEvent> T await(Class<T> cls) {
        driver.until(() -> events.stream().anyMatch(cls::isInstance));
        T e = cls.cast(events.stream().filter(cls::isInstance).findFirst().get());
        events.clear();
        return e;
    }

    /**
     * Asserts that the request was sent and succeeded with status 0, then returns the account
     * saved in storage.
     */
    private Account login() {
        assertTrue(AccountManager.getInstance().login(MOBILE, PASSWORD));
        assertEquals(0, await(LoginEvent.class).status);
        return AccountHelper.loadSavedAccount();
    }

    private void save(String sessionId) {
        // Saves one fixed reservation on DAY, from 10:00 to 11:00, under the given session id. It
        // asserts only that the request was sent.
        assertTrue(AppointmentManager.getInstance().reserveInfoSave("1", "张伟", "13812340001", "1", "洗剪吹",
                DAY + " 10:00:00", DAY + " 11:00:00", "30", "min", "", sessionId));
    }

    @Test
    public void loginRightAndWrongPassword() {
        LoginActivity login = startToLogin();
        ((EditText) login.findViewById(R.id.act_login_username_edt)).setText(MOBILE);
        EditText password = (EditText) login.findViewById(R.id.act_login_password_edt);
        // The first attempt uses a wrong password.
        password.setText("654321");
        login.findViewById(R.id.act_login_btn).performClick();
        // A failed login gives a non-zero status, shows a toast, dismisses the dialog, saves
        // nothing and stays on the login screen.
        assertNotEquals(0, await(LoginEvent.class).status);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AccountHelper.loadSavedAccount());
        assertSame(login, driver.current());

        // The retry on the same activity must reach HomeActivity. The saved account must carry the
        // session id and token from the response.
        password.setText(PASSWORD);
        login.findViewById(R.id.act_login_btn).performClick();
        LoginEvent ok = await(LoginEvent.class);
        assertEquals(0, ok.status);
        driver.untilScreen(HomeActivity.class);
        Account saved = AccountHelper.loadSavedAccount();
        assertEquals("丽人美发店", saved.getShopName());
        assertEquals("王店长", saved.getRealName());
        assertEquals(ok.response.data.getSessionId(), saved.getSessionId());
        assertEquals(ok.response.data.getAccessToken(), saved.getAccessToken());
    }

    @Test
    public void autoLoginRefusesUnknownToken() {
        AccountManager.getInstance().autoLogin("unknown", "");
        // An unknown token gives status 1 and the toast asking the user to log in again.
        assertEquals(1, await(AutoLoginEvent.class).status);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredSessionLogsInAgain() {
        Account a = login();
        // 2100 ms is past the 2000 ms lifetime this test gets from sessionLifetime, so the session
        // id is now stale.
        driver.run(2100);
        save(a.getSessionId());
        // Saving with the stale id still returns status 0, and the stored session id changes, so a
        // new login took place along the way.
        assertEquals(0, await(ReserveInfoSaveEvent.class).status);
        String renewed = AccountHelper.loadSavedAccount().getSessionId();
        assertNotEquals(a.getSessionId(), renewed);
        // Listing with the renewed id returns exactly one reservation, the one saved above.
        AppointmentManager.getInstance().reserveListGet(DAY, renewed);
        ReserveListGetEvent list = await(ReserveListGetEvent.class);
        assertEquals(1, list.response.data.size());
        assertEquals("洗剪吹", list.response.data.get(0).goodsInfo);

        // The old id now gives a SessionPageRecallEvent with status 0 that names the method that
        // was retried.
        AppointmentManager.getInstance().memberListGet("", 1, a.getSessionId());
        SessionPageRecallEvent recall = await(SessionPageRecallEvent.class);
        assertEquals(0, recall.status);
        assertEquals("member.list.get", recall.methodName);
    }

    @Test
    public void logoutDropsSession() {
        Account a = login();
        assertTrue(AccountManager.getInstance().logout());
        // Gives the logout request time to complete before the next call.
        driver.run(1000);
        AppointmentManager.getInstance().memberListGet("", 1, a.getSessionId());
        // code 21 starts the recall silently, which fails: the accessToken went with the session
        assertEquals(1, await(SessionPageRecallEvent.class).status);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signSortsKeysAndSkipsSignAndNulls() {
        // The map's order does not matter, because sign sorts the keys. In plain string order, "Z"
        // comes before "appKey", which comes before "realName", since capital letters sort first.
        Map<String, String> p = new HashMap<>();
        p.put("realName", "王店长");
        p.put("appKey", "YOUR_APP_KEY");
        p.put("Z", "1");
        // A null value is skipped completely, so "empty" does not appear in the signed string.
        p.put("empty", null);
        // MD5 of "YOUR_APP_SECRETZ1appKeyYOUR_APP_KEYrealName王店长YOUR_APP_SECRET"
        assertEquals("CD28C08649A27C9578F8D14482371BC3", SignUtils.sign(p, "YOUR_APP_SECRET"));
        // Adding a "sign" entry leaves the result unchanged, because that key is left out when
        // signing.
        p.put("sign", "CD28C08649A27C9578F8D14482371BC3");
        assertEquals("CD28C08649A27C9578F8D14482371BC3", SignUtils.sign(p, "YOUR_APP_SECRET"));
    }

    @Test
    public void noNetworkSendsNothing() {
        Account a = login();
        // With no active network, every request below is refused before it is sent.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AccountManager.getInstance().login(MOBILE, PASSWORD));
        // autoLogin still posts an AutoLoginEvent, with status -1, even though it sends nothing.
        assertFalse(AccountManager.getInstance().autoLogin(a.getAccessToken(), ""));
        assertEquals(-1, await(AutoLoginEvent.class).status);
        assertFalse(AccountManager.getInstance().logout());
        assertFalse(AppointmentManager.getInstance().reserveListGet(DAY, a.getSessionId()));
        assertFalse(AppointmentManager.getInstance().memberListGet("", 1, a.getSessionId()));
        assertFalse(AppManager.getInstance().appUptokenGet(a.getSessionId()));
        // The latest toast must be the one saying that there is no network connection.
        assertEquals("当前没有网络连接", ShadowToast.getTextOfLatestToast());
    }
}
