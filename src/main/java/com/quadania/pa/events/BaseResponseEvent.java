/*
 * Holds the int status code of a response in one public field.
 */
package com.quadania.pa.events;

public class BaseResponseEvent {
	public int status;
}
