/*
 * Starts SplashActivity through the driver and prints each newly shown screen's class name and
 * visible texts. One test starts from a fresh state; the other first logs in and waits for the
 * account to be saved. Printing stops after the top screen has stayed the same for 6 s of the
 * app's clock, and the last screen is then reported as waiting for the user.
 */
package com.quadania.pa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadania.pa.activity.login.SplashActivity;
import com.quadania.pa.network.account.AccountManager;

import org.junit.Test;

/**
 * The app's start (see README): runs the app from its launcher against the gateway stand-in and prints
 * each screen it shows until it waits for the user. Run with -Dtest=AppStart.
 */
public class AppStart extends PATestBase {

    @Test
    public void freshInstall() {
        System.out.println("== fresh install, gateway at " + gateway.getAddress());
        show();
    }

    @Test
    public void savedAccount() {
        AccountManager.getInstance().login(MOBILE, PASSWORD);
        // Login runs asynchronously; the driver runs the app until the account is saved, so the
        // splash screen finds it.
        driver.until(() -> AccountHelper.loadSavedAccount() != null);
        System.out.println("== saved account " + MOBILE + ", gateway at " + gateway.getAddress());
        show();
    }

    private void show() {
        driver.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity shown = null;
        long quiet = 0;
        // quiet counts app time since the last screen change, and each new screen resets it; 60
        // unchanged runs of 100 ms end the loop.
        while (quiet < 6000) {
            driver.run(100);
            Activity now = driver.current();
            if (now != shown) {
                shown = now;
                quiet = 0;
                print(now);
            } else {
                quiet += 100;
            }
        }
        System.out.println("== waiting for the user on " + shown.getClass().getSimpleName());
    }

    private void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getName() + "]" + texts);
    }

    private void collect(View view, StringBuilder texts) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field prints its hint instead, so input boxes still show up in the output.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.append(" | ").append(text);
            }
        }
        // Depth-first in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
