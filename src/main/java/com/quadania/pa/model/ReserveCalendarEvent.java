/*
 * Adapts a Reserve into a WeekViewEvent for the week calendar view, keeping the reservation so it
 * can be read back through getReserve.
 */
package com.quadania.pa.model;

import com.alamkanak.weekview.WeekViewEvent;
import com.quadania.pa.PAApp;
import com.quadania.pa.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReserveCalendarEvent extends WeekViewEvent{

    private Reserve reserve;

    public ReserveCalendarEvent(Reserve reserve){
        this.reserve = reserve;

        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try {
            // Both times must match yyyy-MM-dd HH:mm:ss; if either fails to parse, the exception
            // is printed and both times stay at the moment of construction.
            Date dateStart = dateFormat.parse(reserve.beginTime);
            Date dateEnd = dateFormat.parse(reserve.endTime);
            startTime.setTime(dateStart);
            endTime.setTime(dateEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // reserveId must be a decimal number, since Long.parseLong throws NumberFormatException
        // otherwise.
        setId(Long.parseLong(reserve.reserveId));
        setName(reserve.goodsInfo);
        setStartTime(startTime);
        setEndTime(endTime);
        Calendar now = Calendar.getInstance();
        // Events that ended before now are drawn in light grey and all others in green.
        if(endTime.before(now)){
            setColor(PAApp.getApp().getResources().getColor(R.color.cl_grey_light));
        }
        else{
            setColor(PAApp.getApp().getResources().getColor(R.color.cl_green));
        }
    }

    public Reserve getReserve() {
        return reserve;
    }

    @Override
    public String toString() {
        return "ReserveCalendarEvent{" +
                "reserve=" + reserve +
                '}';
    }
}
