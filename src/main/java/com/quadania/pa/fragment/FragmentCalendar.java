/*
 * Shows reservations in a WeekView and loads them one day at a time. Whenever the first visible
 * day changes, the page asks AppointmentManager for that day's list, and the reply comes back as a
 * ReserveListGetEvent on the main thread. The reply is stored in ReserveHelper, and the view's
 * month loader builds its events from that shared list, so the calendar draws whatever the list
 * holds. Tapping an event opens its details, and tapping an empty slot opens the add page at that
 * hour. After a re-login, a SessionPageRecallEvent for reserve.list.get repeats the load.
 */
package com.quadania.pa.fragment;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.lorveto.common.fragment.BaseFragment;
import com.lorveto.common.utils.IntentEx;
import com.quadania.pa.PAApp;
import com.quadania.pa.R;
import com.quadania.pa.ReserveHelper;
import com.quadania.pa.activity.appointment.AppointmentAddActivity;
import com.quadania.pa.activity.appointment.AppointmentDetailActivity;
import com.quadania.pa.model.AppointmentDatetime;
import com.quadania.pa.model.Reserve;
import com.quadania.pa.model.ReserveCalendarEvent;
import com.quadania.pa.network.account.SessionPageRecallEvent;
import com.quadania.pa.network.appointment.AppointmentManager;
import com.quadania.pa.network.appointment.ReserveListGetEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预约日历：按天显示预约
 */
public class FragmentCalendar extends BaseFragment {
    private WeekView weekView;

    /** 当前显示的日期 yyyy-MM-dd **/
    private String currentDate;

    /** 本页是否在等待预约列表 **/
    private boolean loading;

    /**
     * One string form serves two jobs: it is the date sent in the list request, and it is the
     * value compared to detect a change of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime, not just while the view exists, and
        // is paired with the unregister in onDestroy so EventBus drops its reference to this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, null);
        weekView = (WeekView) view.findViewById(R.id.frag_calendar_wv);
        // Listeners are attached before initViews, so the month loader and date interpreter are
        // already in place when the first request is sent.
        addListeners();
        initViews();
        return view;
    }

    private void addListeners() {
        weekView.setMonthChangeListener(new MonthLoader.MonthChangeListener() {
            @Override
            public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
                // Only reserves in the requested month are returned. Calendar.MONTH counts from 0,
                // hence the +1: a reserve starting in March has MONTH 2 and matches newMonth 3.
                List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
                for (Reserve reserve : ReserveHelper.getInstance().getReserveList()) {
                    ReserveCalendarEvent event = new ReserveCalendarEvent(reserve);
                    Calendar start = event.getStartTime();
                    if (start.get(Calendar.YEAR) == newYear && start.get(Calendar.MONTH) + 1 == newMonth) {
                        events.add(event);
                    }
                }
                return events;
            }
        });
        weekView.setOnEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(WeekViewEvent event, RectF eventRect) {
                Intent intent = new Intent(getActivity(), AppointmentDetailActivity.class);
                // The cast holds because onMonthChange only ever hands ReserveCalendarEvent
                // objects to the view.
                intent.putExtra("com.quadania.pa.reserve_id", ((ReserveCalendarEvent) event).getReserve().reserveId);
                startActivity(intent);
            }
        });
        weekView.setEmptyViewClickListener(new WeekView.EmptyViewClickListener() {
            @Override
            public void onEmptyViewClicked(Calendar time) {
                // The slot's Calendar is cloned so the view's own object is not changed. It is
                // then cut to the whole hour, so a tap at 14:37:12 gives 14:00:00.000.
                Calendar start = (Calendar) time.clone();
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                AppointmentDatetime datetime = new AppointmentDatetime(start);
                // Only this int key travels in the intent; the AppointmentDatetime object itself
                // is put into IntentEx under the same key.
                int key = datetime.hashCode();
                IntentEx.put(key, datetime);
                Intent intent = new Intent(getActivity(), AppointmentAddActivity.class);
                intent.putExtra("com.quadania.pa.start_datetime", key);
                startActivity(intent);
                // The transition is set right after startActivity, which is when Android applies
                // it.
                getActivity().overridePendingTransition(R.anim.rise, R.anim.rise_out);
            }
        });
        // 左右滑动切换日期后加载当天的预约
        weekView.setScrollListener(new WeekView.ScrollListener() {
            @Override
            public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {
                String date = dateFormat.format(newFirstVisibleDay.getTime());
                // Comparing yyyy-MM-dd strings means that scrolls which land on the same day send
                // no new request.
                if (!date.equals(currentDate)) {
                    currentDate = date;
                    loadReserveList();
                }
            }
        });
        weekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                AppointmentDatetime datetime = new AppointmentDatetime(date);
                // The header label is the date text, a space, then the weekday text, both taken
                // from AppointmentDatetime.
                return datetime.getDate() + " " + datetime.getWeek();
            }

            @Override
            public String interpretTime(int hour) {
                // Row labels are two-digit hours: hour 9 gives "09:00".
                return String.format("%02d:00", hour);
            }
        });
    }

    private void initViews() {
        Calendar today = Calendar.getInstance();
        currentDate = dateFormat.format(today.getTime());
        // Scrolls to one hour before now, floored at 0: at 14:20 it shows 13:00, and at 00:30 it
        // shows 0 instead of -1.
        weekView.goToHour(Math.max(0, today.get(Calendar.HOUR_OF_DAY) - 1));
        loadReserveList();
    }

    private void loadReserveList() {
        String sessionId = ((PAApp) PAApp.getApp()).getAccount().getSessionId();
        // loading keeps the boolean returned by reserveListGet. This lets the event handler tell a
        // reply to this page's own request apart from one triggered elsewhere.
        loading = AppointmentManager.getInstance().reserveListGet(currentDate, sessionId);
    }

    /**
     * 预约列表（本页或新建、修改、删除预约后）获取结果，显示该天的预约
     *
     * @param event
     */
    public void onEventMainThread(ReserveListGetEvent event) {
        // The flag is read before it is cleared, and it is cleared on every reply, successful or
        // not.
        boolean asked = loading;
        loading = false;
        // A non-zero status leaves the list, the date and the view untouched.
        if (event.status == 0) {
            // 别处请求的某天为空（如删除了该天唯一的预约），重新加载当前显示的日期
            if (!asked && (event.response.data == null || event.response.data.isEmpty())) {
                loadReserveList();
                return;
            }
            // An empty reply to this page's own request still gets here and is stored, so the
            // shown day is redrawn from it.
            ReserveHelper.getInstance().setReserveList(event.response.data);
            List<Reserve> list = ReserveHelper.getInstance().getReserveList();
            if (list.size() != 0) {
                // The first reserve in the reply decides which day the view should show. If it
                // lies on another day, the view jumps there.
                ReserveCalendarEvent first = new ReserveCalendarEvent(list.get(0));
                String date = dateFormat.format(first.getStartTime().getTime());
                if (!date.equals(currentDate)) {
                    // currentDate is updated before goToDate. If the jump fires
                    // onFirstVisibleDayChanged, the dates already match and no second request is
                    // sent.
                    currentDate = date;
                    weekView.goToDate((Calendar) first.getStartTime().clone());
                }
            }
            // Redraws the view so its events are rebuilt from the stored list.
            weekView.notifyDatasetChanged();
        }
    }

    public void onEventMainThread(SessionPageRecallEvent event) {
        // Only re-logins started for the reserve list reload this page; recalls for other methods
        // are ignored.
        if (event.status == 0 && event.methodName.equals("reserve.list.get")) {
            loadReserveList();
        }
    }
}
