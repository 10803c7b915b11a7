/*
 * Event object carrying the AppointmentDatetime the user picked, in a public field; toString
 * prints that value.
 */
package com.quadania.pa.events;

import com.quadania.pa.model.AppointmentDatetime;

/**
 * 预约时间选择完成
 */
public class AppointmentDatetimeChangeEvent {
	public AppointmentDatetime datetime;

	public AppointmentDatetimeChangeEvent(AppointmentDatetime datetime) {
		this.datetime = datetime;
	}

	@Override
	public String toString() {
		return "AppointmentDatetimeChangeEvent{" +
				"datetime=" + datetime +
				'}';
	}
}
