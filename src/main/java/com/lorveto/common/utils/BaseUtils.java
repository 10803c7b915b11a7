/*
 * Gives utility subclasses one shared way to reach the application Context through App.
 */
package com.lorveto.common.utils;

import android.content.Context;

import com.lorveto.common.App;

/**
 * 工具类的基类
 */
public class BaseUtils {

	protected static Context getContext() {
		return App.getContext();
	}
}
