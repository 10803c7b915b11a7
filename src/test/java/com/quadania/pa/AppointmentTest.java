/*
 * Runs the appointment flows end to end through the driver against the gateway from PATestBase:
 * per-day calendar loading, adding, editing and deleting reservations, the member and service
 * pickers with paging, search and scanning, the message list, and push notifications. Each test
 * starts with home(), which registers a catch-all EventBus subscriber. Helpers call
 * AppointmentManager directly and wait for the matching response event, which must have status 0.
 * Screens are driven through views, list item clicks and the WeekView's listeners rather than
 * through touches.
 */
package com.quadania.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.igexin.sdk.PushConsts;
import com.lorveto.common.UsageHelper;
import com.lorveto.common.activity.ScanCodeActivity;
import com.lorveto.common.utils.IntentEx;
import com.lorveto.common.widget.wheelview.WheelViewCoupon;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.quadania.pa.activity.HomeActivity;
import com.quadania.pa.activity.MessageListActivity;
import com.quadania.pa.activity.PushDialog;
import com.quadania.pa.activity.SearchActivity;
import com.quadania.pa.activity.appointment.AppointmentAddActivity;
import com.quadania.pa.activity.appointment.AppointmentDetailActivity;
import com.quadania.pa.activity.appointment.PickDateTimeActivity;
import com.quadania.pa.activity.member.MemberManageActivity;
import com.quadania.pa.activity.member.TempMemberEditActivity;
import com.quadania.pa.activity.product.ProductManageActivity;
import com.quadania.pa.events.BaseResponseEvent;
import com.quadania.pa.activity.login.SplashActivity;
import com.quadania.pa.model.Goods;
import com.quadania.pa.model.Member;
import com.quadania.pa.model.MessageItem;
import com.quadania.pa.model.Reserve;
import com.quadania.pa.model.ReserveCalendarEvent;
import com.quadania.pa.model.ReserveDetail;
import com.quadania.pa.network.account.AccountManager;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.GoodsListGetEvent;
import com.quadania.pa.network.appointment.MemberListGetEvent;
import com.quadania.pa.network.appointment.ReserveDetailGetEvent;
import com.quadania.pa.network.appointment.ReserveInfoSaveEvent;
import com.quadania.pa.network.appointment.ReserveListGetEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AppointmentTest extends PATestBase {

    /**
     * Receives every posted event and keeps them in arrival order; helpers remove each event they
     * consume.
     */
    public static class Events {
        public final List<Object> got = new ArrayList<>();

        /**
         * The Object parameter makes EventBus deliver every event type here, because it matches on
         * the parameter type and its supertypes.
         */
        public void onEvent(Object e) {
            got.add(e);
        }
    }

    private final Events events = new Events();

    /**
     * Both helpers are process-wide singletons, so without this, entries from an earlier test
     * would show up in the next test's assertions.
     */
    @Before
    public void clearHelpers() {
        GoodsHelper.getInstance().clearGoods();
        ReserveHelper.getInstance().clearReserveList();
    }

    /**
     * Saves reservations for today and tomorrow. After showing a day, the calendar holds only that
     * day's event and ReserveHelper holds one entry, not two.
     */
    @Test
    public void calendarShowsTheDaysReservations() {
        HomeActivity home = home();
        save(0);
        save(1);
        showDay(home, 1);
        driver.until(() -> calendar(home, 1).size() == 1);
        assertEquals(1, ReserveHelper.getInstance().getReserveList().size());
        // The calendar event is named after the goods info passed to save and starts at its 10:00
        // begin time.
        assertEquals("烫发", calendar(home, 1).get(0).getName());
        assertEquals(10, calendar(home, 1).get(0).getStartTime().get(Calendar.HOUR_OF_DAY));
        // Switching back to today replaces the helper's list rather than appending to it: the size
        // is still 1.
        showDay(home, 0);
        driver.until(() -> calendar(home, 0).size() == 1);
        assertEquals(1, ReserveHelper.getInstance().getReserveList().size());
    }

    /**
     * Builds a reservation through the add screen's pickers and checks the stored detail. Start is
     * day wheel 1, hour 10, step 3, stored as tomorrow 10:30:00; end step 5 gives 11:50. The
     * remind popup's unit wheel 1 and count wheel 2 come back as "2" and "hour".
     */
    @Test
    public void addReservation() {
        HomeActivity home = home();
        AppointmentAddActivity add = openAdd(home);
        // Position 1 is a listed member, whose id comes back as "1"; position 0 opens the walk-in
        // editor.
        pickMember(add, 1);
        assertEquals("张伟(13812340001)", text(add, R.id.act_appointment_add_member_tv));
        ProductManageActivity p = openServices(add);
        ListView goods = p.findViewById(R.id.act_product_manage_lv);
        // Tapping goods rows 0 and 1 selects two services, later stored as goods ids "1,2" in that
        // order.
        tap(goods, 0);
        tap(goods, 1);
        p.findViewById(R.id.pa_titlebar_right_tv).performClick();
        driver.until(() -> driver.current() == add);
        assertEquals("洗剪吹,精剪造型", text(add, R.id.act_appointment_add_service_tv));
        pickTime(add, R.id.act_appointment_start_datetime_ll, 1, 10, 3);
        pickTime(add, R.id.act_appointment_end_datetime_ll, 0, 11, 5);
        assertEquals("11:50", text(add, R.id.act_appointment_end_time_tv));
        // Opens the remind popup, which appears as the application's latest popup window; tapping
        // its empty area closes it and applies the wheels.
        row(add, R.id.act_appointment_remind_tv);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelViewCoupon) pop.findViewById(R.id.popup_remind_wheel_unit)).setCurrentItem(1);
        ((WheelViewCoupon) pop.findViewById(R.id.popup_remind_wheel)).setCurrentItem(2);
        pop.findViewById(R.id.popup_remind_empty_view).performClick();
        assertEquals("提前2小时提醒", text(add, R.id.act_appointment_remind_tv));
        ((EditText) add.findViewById(R.id.act_appointment_description_edt)).setText("先洗后剪");
        add.findViewById(R.id.pa_titlebar_right_tv).performClick();
        driver.until(() -> driver.current() == home && calendar(home, 1).size() == 1);
        ReserveCalendarEvent shown = calendar(home, 1).get(0);
        assertEquals("洗剪吹,精剪造型", shown.getName());
        // The detail is fetched from the server by the event's reserve id, so these checks cover
        // what was stored, not just what is shown.
        ReserveDetail d = detail(shown.getReserve().reserveId);
        assertEquals(day(1) + " 10:30:00", d.beginTime);
        assertEquals(day(1) + " 11:50:00", d.endTime);
        assertEquals("1", d.memberId);
        assertEquals("1,2", d.goodsIds);
        assertEquals("先洗后剪", d.remark);
        assertEquals("2", d.notifySec);
        assertEquals("hour", d.notifyUnit);
    }

    /**
     * Each refusal is read from the latest toast. The closing checks confirm that no save event
     * arrived and the add screen stayed on top.
     */
    @Test
    public void addRefusedWithoutMemberWrongOrderOrPastStart() {
        AppointmentAddActivity add = openAdd(home());
        assertEquals("请选择会员", refused(add));
        pickMember(add, 1);
        pickTime(add, R.id.act_appointment_start_datetime_ll, 1, 10, 0);
        // An end set before the start is refused with the wrong-order message, now that a member
        // has been picked.
        pickTime(add, R.id.act_appointment_end_datetime_ll, 0, 9, 0);
        assertEquals("请选择正确的截止时间或起始时间", refused(add));
        // Start wheels set to 0, 0, 0 give a time earlier than now, which is refused with the
        // past-start message.
        pickTime(add, R.id.act_appointment_start_datetime_ll, 0, 0, 0);
        assertEquals("您选择的起始时间小于当前时间", refused(add));
        // 500 ms more gives any stray save time to arrive before the test asserts that none did.
        driver.run(500);
        assertSame(add, driver.current());
        assertFalse(events.got.stream().anyMatch(e -> e instanceof ReserveInfoSaveEvent));
    }

    /**
     * First picks a service in an add screen and backs out without saving. It then saves a 10:05
     * reservation with a 2-hour reminder, opens it from the calendar, changes only the remark, and
     * deletes it. The stored goods ids stay "3" and the reminder stays "2" "hour", so the edit
     * kept the saved services rather than the abandoned pick.
     */
    @Test
    public void openEditAndDeleteFromCalendar() {
        HomeActivity home = home();
        AppointmentAddActivity add = openAdd(home);
        ProductManageActivity p = openServices(add);
        tap(p.findViewById(R.id.act_product_manage_lv), 0);
        p.findViewById(R.id.pa_titlebar_right_tv).performClick();
        driver.until(() -> driver.current() == add);
        add.findViewById(R.id.pa_titlebar_left_back_tv).performClick();
        save(1, "10:05", "2", "hour");
        showDay(home, 1);
        AppointmentDetailActivity d = openFromCalendar(home);
        String id = d.getIntent().getStringExtra("com.quadania.pa.reserve_id");
        assertEquals("10:05", text(d, R.id.act_appointment_start_time_tv));
        assertEquals("张伟(13812340001)", text(d, R.id.act_appointment_add_member_tv));
        assertEquals("提前2小时提醒", text(d, R.id.act_appointment_remind_tv));
        TextView right = d.findViewById(R.id.pa_titlebar_right_tv);
        assertEquals("编辑", right.getText().toString());
        // The first tap on the title button switches the detail screen to editing; the second tap
        // saves.
        right.performClick();
        ((EditText) d.findViewById(R.id.act_appointment_description_edt)).setText("改为下午");
        right.performClick();
        driver.until(() -> driver.current() == home);
        ReserveDetail saved = detail(id);
        assertEquals("改为下午", saved.remark);
        assertEquals("3", saved.goodsIds);
        assertEquals("2", saved.notifySec);
        assertEquals("hour", saved.notifyUnit);
        // A freshly opened detail shows the delete row; the dialog's positive button confirms the
        // deletion.
        openFromCalendar(home).findViewById(R.id.act_appointment_add_delete_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.until(() -> driver.current() == home && calendar(home, 1).isEmpty());
        // listed asks the server directly, so this shows that the reservation is gone there too.
        assertTrue(listed(1).isEmpty());
    }

    /**
     * Position 0 is the walk-in entry, and every count includes it: 11 on the first page, 14 after
     * the bottom refresh, and 2 after the scan (the entry plus one match). The walk-in editor
     * fills in the name for a known mobile, looks up an unknown one, and returns a member with id
     * "0".
     */
    @Test
    public void memberListPagesSearchesAndFillsWalkIn() {
        AppointmentAddActivity add = openAdd(home());
        MemberManageActivity m = openMembers(add);
        ListView list = m.findViewById(R.id.act_member_manage_lv);
        SwipyRefreshLayout srl = m.findViewById(R.id.act_member_manage_srl);
        assertEquals(11, count(list));
        assertEquals(SwipyRefreshLayoutDirection.BOTH, srl.getDirection());
        // Calls the refresh callback directly, standing in for the pull-up gesture that loads the
        // next page.
        m.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        driver.until(() -> count(list) == 14);
        // After that page the layout allows only pull-down refreshing, so no further pages are
        // requested from the bottom.
        assertEquals(SwipyRefreshLayoutDirection.TOP, srl.getDirection());
        // Opens the scanner as its button would; the test then finishes it with a result extra, as
        // a real scan would.
        m.scanBarCode(null);
        ScanCodeActivity scan = driver.untilScreen(ScanCodeActivity.class);
        scan.setResult(Activity.RESULT_OK, new Intent().putExtra("result", "18912340011"));
        scan.finish();
        driver.until(() -> driver.current() == m && count(list) == 2);
        assertEquals("徐丽华", ((Member) list.getAdapter().getItem(1)).memberName);
        m.findViewById(R.id.act_member_manage_search_hint).performClick();
        SearchActivity s = driver.untilScreen(SearchActivity.class);
        ((EditText) s.findViewById(R.id.act_search_edt)).setText("1");
        ((EditText) s.findViewById(R.id.act_search_edt)).setText("丽");
        ListView found = s.findViewById(R.id.act_search_result_lv);
        // The second setText replaces the first query, and the test waits for that query's two
        // results.
        driver.until(() -> count(found) == 2);
        tap(found, 1);
        driver.until(() -> driver.current() == add);
        assertEquals("徐丽华(18912340011)", text(add, R.id.act_appointment_add_member_tv));
        tap(openMembers(add).findViewById(R.id.act_member_manage_lv), 0);
        TempMemberEditActivity t = driver.untilScreen(TempMemberEditActivity.class);
        ((EditText) t.findViewById(R.id.act_temp_member_edit_mobile_edt)).setText("13912340002");
        // A known mobile number makes the editor fill in the name by itself.
        driver.until(() -> text(t, R.id.act_temp_member_edit_name_edt).equals("李娜"));
        // Cleared so that event waits for a member lookup made after the unknown number is typed,
        // and asserts its status is 0.
        events.got.clear();
        ((EditText) t.findViewById(R.id.act_temp_member_edit_mobile_edt)).setText("13912349999");
        event(MemberListGetEvent.class);
        ((EditText) t.findViewById(R.id.act_temp_member_edit_name_edt)).setText("新客");
        click(t, "完成");
        // The result holds an int key into IntentEx instead of the member; the test reads the
        // member and stores it again under that key before the add screen handles the result.
        int key = shadowOf(t).getResultIntent().getIntExtra("ExMember", 0);
        Member walkIn = (Member) IntentEx.get(key);
        IntentEx.put(key, walkIn);
        assertEquals("0", walkIn.id);
        driver.until(() -> driver.current() == add);
        assertEquals("新客(13912349999)", text(add, R.id.act_appointment_add_member_tv));
    }

    /**
     * Taps category 3, then 0, then 3 again. After all three replies, the four goods shown all
     * belong to category 3. A pick in the list and one from search both reach the add screen, and
     * a new add screen starts with no services, so picks do not carry over.
     */
    @Test
    public void servicesFilterByCategoryAndSearch() {
        AppointmentAddActivity add = openAdd(home());
        ProductManageActivity p = openServices(add);
        ListView goods = p.findViewById(R.id.act_product_manage_lv);
        ListView categories = p.findViewById(R.id.act_product_manage_category_lv);
        events.got.clear();
        tap(categories, 3);
        tap(categories, 0);
        tap(categories, 3);
        // Three taps send three requests; the list is read only after all three responses have
        // been posted.
        driver.until(() -> events.got.stream().filter(GoodsListGetEvent.class::isInstance).count() == 3);
        assertEquals(4, count(goods));
        for (int i = 0; i < 4; i++) {
            assertEquals(3, ((Goods) goods.getAdapter().getItem(i)).categoryId);
        }
        tap(goods, 0);
        p.findViewById(R.id.act_product_manage_search_hint_tv).performClick();
        SearchActivity s = driver.untilScreen(SearchActivity.class);
        ((EditText) s.findViewById(R.id.act_search_edt)).setText("护理");
        ListView found = s.findViewById(R.id.act_search_result_lv);
        driver.until(() -> count(found) == 2);
        tap(found, 0);
        // After a pick, the search screen's cancel button reads 完成 and returns to the product
        // screen.
        TextView done = s.findViewById(R.id.act_search_cancel_confirm_tv);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        driver.until(() -> driver.current() == p);
        p.findViewById(R.id.pa_titlebar_right_tv).performClick();
        driver.until(() -> driver.current() == add);
        assertEquals("基础美甲,头皮护理", text(add, R.id.act_appointment_add_service_tv));
        add.findViewById(R.id.pa_titlebar_left_back_tv).performClick();
        // Backing out of the first add screen returns to home; a second add screen is opened there
        // and confirmed without picking anything.
        AppointmentAddActivity again = openAdd((HomeActivity) driver.untilScreen(HomeActivity.class));
        openServices(again).findViewById(R.id.pa_titlebar_right_tv).performClick();
        driver.until(() -> driver.current() == again);
        assertEquals("", text(again, R.id.act_appointment_add_service_tv));
    }

    /**
     * Saves two reservations, lists today and logs in again, then expects the home reminder badge
     * to appear. Row 0 of the message list names tomorrow's reservation, saved last, and opens its
     * detail. After that reservation is deleted, opening its message again must keep the session
     * id unchanged.
     */
    @Test
    public void messagesListAndOpenTheirReservation() {
        HomeActivity home = home();
        save(0);
        save(1);
        listed(0);
        AccountManager.getInstance().login(MOBILE, PASSWORD);
        View badge = home.findViewById(R.id.act_home_remind_iv);
        driver.until(() -> badge.getVisibility() == View.VISIBLE);
        ((View) badge.getParent()).performClick();
        MessageListActivity ml = driver.untilScreen(MessageListActivity.class);
        ListView list = ml.findViewById(R.id.act_message_list_lv);
        driver.until(() -> count(list) == 2);
        // The format has no zero padding for month or day, matching the message title.
        String when = new SimpleDateFormat("M月d日").format(cal(1).getTime());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新增预约：烫发 " + when + " 10:00",
                ((TextView) row.findViewById(R.id.item_message_list_title_tv)).getText().toString());
        // The reservation id is read from the message item's data, so the detail screen can be
        // checked against it.
        String id = ((MessageItem) list.getAdapter().getItem(0)).data.eid;
        tap(list, 0);
        AppointmentDetailActivity d = driver.untilScreen(AppointmentDetailActivity.class);
        assertEquals(id, d.getIntent().getStringExtra("com.quadania.pa.reserve_id"));
        driver.until(() -> text(d, R.id.act_appointment_add_service_tv).equals("烫发"));
        // deleting the only reservation of that day leaves the calendar on today's
        driver.until(() -> d.findViewById(R.id.act_appointment_add_delete_rl).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.act_appointment_add_delete_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cleared after the delete, so the event read next is the reload that follows it, and it
        // must be empty.
        events.got.clear();
        assertTrue(event(ReserveListGetEvent.class).response.data.isEmpty());
        driver.until(() -> driver.current() == ml && calendar(home, 0).size() == 1);
        // its message now opens a reservation that is gone: no login again
        String sid = sid();
        // 1.5 s of app time gives any re-login the chance to change the session id before it is
        // compared.
        tap(list, 0);
        driver.untilScreen(AppointmentDetailActivity.class);
        driver.run(1500);
        assertEquals(sid, sid());
    }

    /**
     * Sends four broadcasts: a client id, a message with no payload, one with plain non-JSON text,
     * and one with a JSON reservation. Only the last produces a notification. Its content intent
     * started at the splash screen shows PushDialog, and the dialog's positive button closes it
     * and opens that reservation's detail.
     */
    @Test
    public void pushShowsDialogAndOpensReservation() {
        home();
        save(1);
        String id = listed(1).get(0).reserveId;
        String time = day(1) + " 10:00";
        app().sendBroadcast(new Intent(PUSH_ACTION).putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID)
                .putExtra(PushConsts.KEY_CLIENT_ID, "cid-0001"));
        app().sendBroadcast(new Intent(PUSH_ACTION).putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA));
        app().sendBroadcast(new Intent(PUSH_ACTION).putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra(PushConsts.KEY_PAYLOAD, "提醒".getBytes()));
        app().sendBroadcast(new Intent(PUSH_ACTION).putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA).putExtra(PushConsts.KEY_PAYLOAD,
                ("{\"reserveId\":\"" + id + "\",\"time\":\"" + time + "\",\"goodsInfo\":\"烫发\"}").getBytes()));
        // Broadcasts are delivered on the main looper, so the driver must run before the results
        // can be checked.
        driver.run(100);
        assertEquals("cid-0001", UsageHelper.getPushToken());
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("预约提醒", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(time + " 烫发", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Starts the notification's saved intent through the driver, as tapping the notification
        // would.
        driver.start(SplashActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        driver.until(() -> ShadowDialog.getLatestDialog() instanceof PushDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(time, ((TextView) dialog.findViewById(R.id.dialog_push_datetime_tv)).getText().toString());
        assertEquals("烫发", ((TextView) dialog.findViewById(R.id.dialog_push_content_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_push_positive_tv).performClick();
        AppointmentDetailActivity d = driver.untilScreen(AppointmentDetailActivity.class);
        assertFalse(dialog.isShowing());
        assertEquals(id, d.getIntent().getStringExtra("com.quadania.pa.reserve_id"));
        driver.until(() -> text(d, R.id.act_appointment_add_member_tv).equals("张伟(13812340001)"));
    }

    /** Logs in on Wi-Fi, waits for the calendar's first load and declines the offered update (1.0.1). */
    private HomeActivity home() {
        // Registered before login so the first calendar load is caught. Each test calls home()
        // exactly once, because EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(events);
        onWifi();
        HomeActivity home = loginToHome();
        // The calendar's first reserve-list reply must arrive with status 0 before the update
        // dialog is handled.
        event(ReserveListGetEvent.class);
        driver.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return home;
    }

    private String sid() {
        return app().getAccount().getSessionId();
    }

    /**
     * Now plus the given days, keeping the current time of day.
     */
    private Calendar cal(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plusDays);
        return c;
    }

    private String day(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(cal(plusDays).getTime());
    }

    private void save(int plusDays) {
        save(plusDays, "10:00", "0", "min");
    }

    /**
     * Saves for member "1" with goods "3", ending at 11:00 with an empty remark. Events are
     * cleared first, so the save event found is this one's.
     */
    private void save(int plusDays, String begin, String notifySec, String notifyUnit) {
        events.got.clear();
        String d = day(plusDays);
        AppointmentManager.getInstance().reserveInfoSave("1", "张伟", "13812340001", "3", "烫发",
                d + " " + begin + ":00", d + " 11:00:00", notifySec, notifyUnit, "", sid());
        assertEquals(0, event(ReserveInfoSaveEvent.class).status);
    }

    private ReserveDetail detail(String id) {
        events.got.clear();
        AppointmentManager.getInstance().reserveDetailGet(id, sid());
        return event(ReserveDetailGetEvent.class).response.data;
    }

    private List<Reserve> listed(int plusDays) {
        events.got.clear();
        AppointmentManager.getInstance().reserveListGet(day(plusDays), sid());
        return event(ReserveListGetEvent.class).response.data;
    }

    /**
     * Waits for the first event of the type, removes it so the next call waits for a new one, and
     * asserts status 0 on response events; two queued list events are consumed one per call, in
     * arrival order.
     */
    private <T> T event(Class<T> c) {
        driver.until(() -> events.got.stream().anyMatch(c::isInstance));
        Object e = events.got.stream().filter(c::isInstance).findFirst().get();
        events.got.remove(e);
        if (e instanceof BaseResponseEvent) {
            assertEquals(0, ((BaseResponseEvent) e).status);
        }
        return c.cast(e);
    }

    private WeekView weekView(HomeActivity home) {
        return home.findViewById(R.id.frag_calendar_wv);
    }

    /** As a swipe of the calendar to that day tells its listener. */
    private void showDay(HomeActivity home, int plusDays) {
        // Passes the target day as the new first visible day and the current one as the old, as a
        // swipe would report to the listener.
        weekView(home).getScrollListener().onFirstVisibleDayChanged(cal(plusDays), weekView(home).getFirstVisibleDay());
    }

    /** The events the calendar's loader hands the WeekView for that day. */
    private List<ReserveCalendarEvent> calendar(HomeActivity home, int plusDays) {
        Calendar c = cal(plusDays);
        List<ReserveCalendarEvent> shown = new ArrayList<>();
        // onMonthChange takes a 1-based month, so Calendar's 0-based month gets +1. Its events are
        // then filtered down to those starting on the given day.
        for (WeekViewEvent e : weekView(home).getMonthChangeListener().onMonthChange(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)) {
            if (new SimpleDateFormat("yyyy-MM-dd").format(e.getStartTime().getTime()).equals(day(plusDays))) {
                shown.add((ReserveCalendarEvent) e);
            }
        }
        return shown;
    }

    private AppointmentDetailActivity openFromCalendar(HomeActivity home) {
        // Waits for exactly one event tomorrow, then clicks it through the WeekView's click
        // listener with an empty rect.
        driver.until(() -> calendar(home, 1).size() == 1);
        weekView(home).getEventClickListener().onEventClick(calendar(home, 1).get(0), new RectF());
        AppointmentDetailActivity d = driver.untilScreen(AppointmentDetailActivity.class);
        // The title's right button becomes visible only later, so the test waits for it before
        // tests read or tap it.
        driver.until(() -> d.findViewById(R.id.pa_titlebar_right_tv).getVisibility() == View.VISIBLE);
        return d;
    }

    private AppointmentAddActivity openAdd(HomeActivity home) {
        home.findViewById(R.id.act_home_plus_iv).performClick();
        return driver.untilScreen(AppointmentAddActivity.class);
    }

    private MemberManageActivity openMembers(AppointmentAddActivity add) {
        row(add, R.id.act_appointment_add_member_tv);
        MemberManageActivity m = driver.untilScreen(MemberManageActivity.class);
        // More than one row means entries beyond the walk-in row at position 0 have loaded.
        driver.until(() -> count(m.findViewById(R.id.act_member_manage_lv)) > 1);
        return m;
    }

    private void pickMember(AppointmentAddActivity add, int position) {
        tap(openMembers(add).findViewById(R.id.act_member_manage_lv), position);
        driver.until(() -> driver.current() == add);
    }

    private ProductManageActivity openServices(AppointmentAddActivity add) {
        row(add, R.id.act_appointment_add_service_tv);
        ProductManageActivity p = driver.untilScreen(ProductManageActivity.class);
        // The first load is complete at 10 goods and 4 categories.
        driver.until(() -> count(p.findViewById(R.id.act_product_manage_lv)) == 10
                && count(p.findViewById(R.id.act_product_manage_category_lv)) == 4);
        return p;
    }

    /** Opens the date-time picker from the given box and turns its wheels (minute in 10-minute steps). */
    private void pickTime(Activity screen, int box, int day, int hour, int minuteStep) {
        screen.findViewById(box).performClick();
        PickDateTimeActivity p = driver.untilScreen(PickDateTimeActivity.class);
        ((WheelViewCoupon) p.findViewById(R.id.act_pick_datetime_day_wheel)).setCurrentItem(day);
        ((WheelViewCoupon) p.findViewById(R.id.act_pick_datetime_hour_wheel)).setCurrentItem(hour);
        ((WheelViewCoupon) p.findViewById(R.id.act_pick_datetime_minute_wheel)).setCurrentItem(minuteStep);
        click(p, "确定");
        driver.until(() -> driver.current() == screen);
    }

    /** Taps 完成 after the last toast's 2 s quiet time and answers the toast shown. */
    private String refused(AppointmentAddActivity add) {
        // 2100 ms of app time covers the 2 s with a small margin, so the new toast is shown and
        // becomes the latest one.
        driver.run(2100);
        add.findViewById(R.id.pa_titlebar_right_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private void tap(ListView list, int position) {
        // Builds a fresh row view for the click and passes the position as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Clicks the given view's parent, that is, the whole row.
     */
    private void row(Activity a, int id) {
        ((View) a.findViewById(id).getParent()).performClick();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(Activity a, String label) {
        View v = find(a.getWindow().getDecorView(), label);
        // Fails with the label as the message when no view has that text or its click reached no
        // listener.
        assertTrue(label, v != null && v.performClick());
    }

    private View find(View v, String label) {
        // Depth-first, returning the first exact text match in child order.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
