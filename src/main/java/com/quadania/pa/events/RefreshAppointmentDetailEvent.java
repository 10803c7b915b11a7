/*
 * Event asking for the booking detail with the given reserveId to be reloaded; it carries only
 * that id.
 */
package com.quadania.pa.events;

/**
 * 刷新预约详情
 */
public class RefreshAppointmentDetailEvent {
	public String reserveId;

	public RefreshAppointmentDetailEvent(String reserveId) {
		this.reserveId = reserveId;
	}

	@Override
	public String toString() {
		return "RefreshAppointmentDetailEvent{" +
				"reserveId='" + reserveId + '\'' +
				'}';
	}
}
