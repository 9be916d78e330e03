/*
 * Checks whether a package is installed by asking the package manager for its info, treating
 * NameNotFoundException as not installed.
 */
package com.zf.weatherclock.weather.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用安装状态工具类
 */
public final class AppInstallUtils {

	/**
	 * 包管理器中是否有该名称的应用
	 */
	public static boolean isAppInstalled(Context context, String name) {
		try {
			context.getPackageManager().getPackageInfo(name, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
