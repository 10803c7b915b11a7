/*
 * Event wrapping a booking-reminder push payload. PushValue holds the reservation id, the time and
 * the goods description as plain strings, and both classes print their fields in toString.
 */
package com.quadania.pa.events;

/**
 * 推送消息（预约提醒）
 */
public class PushMsgEvent {
	public PushValue v;

	public PushMsgEvent(PushValue v) {
		this.v = v;
	}

	@Override
	public String toString() {
		return "PushMsgEvent{" +
				"v=" + v +
				'}';
	}

	public static class PushValue {
		public String reserveId;
		public String time;
		public String goodsInfo;

		@Override
		public String toString() {
			return "PushValue{" +
					"reserveId='" + reserveId + '\'' +
					", time='" + time + '\'' +
					", goodsInfo='" + goodsInfo + '\'' +
					'}';
		}
	}
}
