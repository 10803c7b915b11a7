/*
 * End-to-end checks of the activities under the notuse and personalnotues packages, plus the
 * cashier cart helper they share. Each test sets up the app-wide singletons it reads (the account
 * on PAApp and the CashierProductHelper list) before it touches a screen, because both singletons
 * keep their state from earlier work.
 */
package com.quadania.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.lorveto.common.App;
import com.quadania.pa.activity.notuse.ModifyInfoActivity;
import com.quadania.pa.model.Account;
import com.quadania.pa.model.notuse.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class ParkedTest extends PATestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void everyParkedActivityOpens() throws Exception {
        // The parked screens read the logged-in account and the cart as they open, so both get a
        // value first: a named account and one product.
        Account account = new Account();
        account.setRealName("王店长");
        ((PAApp) App.getApp()).setAccount(account);
        CashierProductHelper.getInstance().clearCashierProductList();
        CashierProductHelper.getInstance().addCashierProduct(new Product(1, "洗发水", "12.5", null));
        int opened = 0;
        // Walks every activity the package manifest declares, so a new parked activity is picked
        // up without editing this test.
        for (ActivityInfo info : App.getApp().getPackageManager()
                .getPackageInfo(App.getApp().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // The pattern matches a whole package segment, so only classes inside a notuse or
            // personalnotues package count.
            if (!info.name.matches(".*\\.(notuse|personalnotues)\\..*")) {
                continue;
            }
            // setup() runs create, start and resume, and idling the main looper then runs whatever
            // those posted. A screen that finishes itself on open fails here with its class name.
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name)).setup().visible().get();
            ShadowLooper.idleMainLooper();
            assertFalse(info.name, a.isFinishing());
            opened++;
        }
        // Pins the number of parked activities: adding or removing one must change this count.
        assertEquals(34, opened);
    }

    @Test
    public void modifyInfoSaveReturnsText() {
        ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.act_modify_info_value_edt)).setText("新店名");
        modify.findViewById(R.id.pa_titlebar_right_tv).performClick();
        assertTrue(modify.isFinishing());
        // Clicking the title bar's right text finishes the screen and hands the typed text back
        // under this extra.
        assertEquals("新店名", shadowOf(modify).getResultIntent().getStringExtra("com.quadania.pa.modify_info_result"));
    }

    @Test
    public void cashierProductRules() {
        CashierProductHelper cart = CashierProductHelper.getInstance();
        cart.clearCashierProductList();
        Product shampoo = new Product(1, "洗发水", "12.5", null);
        // Adding the same product twice merges it into one cart entry with count 2, not two
        // entries.
        cart.addCashierProduct(shampoo);
        cart.addCashierProduct(shampoo);
        cart.addCashierProduct(new Product(2, "护发素", "0.333", null));
        assertEquals(2, cart.getProductCategoryCount());
        assertEquals(2, cart.getCashierProductList().get(0).count);
        assertEquals(3, cart.getProductTotalCount());
        // 2 × 12.5 + 0.333 = 25.333, shown to two decimals.
        assertEquals("25.33", cart.getProductTotalPrice());
        // The cart keeps its own count: the product object passed in is left at 0.
        assertEquals(0, shampoo.count);
        cart.removeProduct(shampoo);
        assertEquals(1, cart.getCashierProductList().get(0).count);
        // Removing drops the count one at a time, and the entry leaves the list when it reaches 0.
        cart.removeProduct(shampoo);
        assertEquals(1, cart.getProductCategoryCount());
        assertEquals("0.33", cart.getProductTotalPrice());
        // Removing a product that is no longer in the cart answers false.
        assertFalse(cart.removeProduct(shampoo));
    }
}
