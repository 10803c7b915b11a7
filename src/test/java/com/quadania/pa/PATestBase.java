package com.quadania.pa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.content.Intent;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.lorveto.common.App;
import com.lorveto.common.utils.SPUtils;
import com.quadania.gateway.GatewayStandIn;
import com.quadania.pa.activity.HomeActivity;
import com.quadania.pa.activity.login.LoginActivity;
import com.quadania.pa.activity.login.SplashActivity;
import com.quadania.pa.network.BaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Starts the gateway stand-in on 127.0.0.1, points the app's server setting at it, and gives each
 * test a driver that runs the app from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PATestBase {

    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";
    /** The push service's broadcast to the app's receiver (the manifest's action) */
    public static final String PUSH_ACTION = "com.igexin.sdk.action.YOUR_GETUI_APP_ID";

    protected GatewayStandIn gateway;
    protected AppDriver driver = new AppDriver();

    /**
     * Session lifetime in milliseconds handed to the gateway, one hour unless a subclass overrides
     * it.
     */
    protected long sessionLifetime() {
        return 3600000L;
    }

    @Before
    public void startGateway() {
        gateway = new GatewayStandIn(0, sessionLifetime());
        gateway.start();
        // The app reads its server address from this preference, so it must be written before the
        // launcher or any request runs.
        SPUtils.putString("com.quadania.pa.pre_server", "com.quadania.pa.pre_server_addr", gateway.getAddress());
    }

    @After
    public void stopGateway() throws Exception {
        gateway.stop();
        // the event bus and the request queue are static: give the next test fresh ones
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // A null default instance makes EventBus.getDefault build a new bus, which drops the
        // subscribers this test registered.
        bus.set(null, null);
        Field queue = BaseManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        // Stop the queue before dropping it, so its threads stop serving this test's gateway.
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
            queue.set(null, null);
        }
    }

    protected PAApp app() {
        return (PAApp) App.getApp();
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Connects the device's Wi-Fi, where the app offers an update that is not forced. */
    protected void onWifi() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the app from its launcher and waits for the login screen (fresh install). */
    protected LoginActivity startToLogin() {
        driver.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return driver.untilScreen(LoginActivity.class);
    }

    /** Logs in on the login screen and waits for the home screen. */
    protected HomeActivity loginToHome() {
        LoginActivity login = startToLogin();
        ((EditText) login.findViewById(R.id.act_login_username_edt)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.act_login_password_edt)).setText(PASSWORD);
        // Calls the button's handler directly. The null stands for the clicked View.
        login.login(null);
        HomeActivity home = driver.untilScreen(HomeActivity.class);
        // The mobile is only stored once the login has succeeded.
        assertEquals(MOBILE, SPUtils.getString("com.quadania.pa.pre_accountInfo", "com.quadania.pa.pre_accountInfo.mobile", ""));
        return home;
    }
}
