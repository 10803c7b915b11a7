/*
 * Formats and edits one appointment time held in a Calendar, rendering Chinese date and weekday
 * labels and an hour:minute string.
 */
package com.quadania.pa.model;

import java.util.Calendar;

public class AppointmentDatetime {

	private Calendar calendar;
	
	
	/**
	 * Keeps the given Calendar object itself, so the setters here also change the caller's
	 * instance.
	 */
	public AppointmentDatetime(Calendar calendar){
		this.calendar = calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public String getDate() {
		// Calendar months start at zero, hence the plus one: 5 March gives 3月5日.
		return	(calendar.get(Calendar.MONTH) + 1 ) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}
	
	public String getWeek(){
		String week = "";
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				week = "周日";
				break;
			case Calendar.MONDAY:
				week = "周一";
				break;
			case Calendar.TUESDAY:
				week = "周二";
				break;
			case Calendar.WEDNESDAY:
				week = "周三";
				break;	
			case Calendar.THURSDAY:
				week = "周四";
				break;	
			case Calendar.FRIDAY:
				week = "周五";
				break;	
			case Calendar.SATURDAY:
				week = "周六";
				break;	
			default:
				break;
		}
		return week;
	}
	
	public void setDate(Calendar c){
		// Hour and minute are left as they are; DAY_OF_MONTH is set last, so Calendar resolves the
		// date from year, month and day of month.
		calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
		calendar.set(Calendar.DAY_OF_WEEK, c.get(Calendar.DAY_OF_WEEK));
		calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
	}
	
	public String getTime(){
		String min = String.valueOf(calendar.get(Calendar.MINUTE));
		// Only minutes are padded: 9 hours 5 minutes gives 9:05, while the hour keeps a single
		// digit.
		if(min.length() == 1){
			min = "0" + min;
		}
		
		return calendar.get(Calendar.HOUR_OF_DAY)   + ":" +  min;
	}

    public void setHour(int hour){
        calendar.set(Calendar.HOUR_OF_DAY,hour);
    }

    public void setMinuts(int min){
        calendar.set(Calendar.MINUTE,min);
    }

	public Calendar getCalendar() {
		return calendar;
	}

	@Override
	public String toString() {
		return "AppointmentDatetime{" +
				"calendar=" + calendar +
				'}';
	}
}
