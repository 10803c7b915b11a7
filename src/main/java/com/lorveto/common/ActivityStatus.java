/*
 * Lifecycle stages that the base activities record for each open activity.
 */
package com.lorveto.common;

public enum ActivityStatus {
	CREATED, STARTED, RESUMED, PAUSED, STOPPED
}
