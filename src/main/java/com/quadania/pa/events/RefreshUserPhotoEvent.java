package com.quadania.pa.events;

/**
 * 刷新用户头像
 */
public class RefreshUserPhotoEvent {
}
