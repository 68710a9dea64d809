/*
 * Reports the installed package's version name and code and its distribution channel, each with a
 * fixed fallback when the lookup fails. The channel is taken from the name of an entry inside the
 * app's own APK file, and only when none is found does it come from AppConfig.
 */
package com.solriren.library.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solriren.library.AppConfig;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppInfo
{
	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context context)
	{
		try
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached only when the package lookup threw; the exception is printed and "1.0" returned.
		return "1.0";
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context)
	{
		try
		{
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached only when the package lookup threw.
		return 1;
	}

	@TargetApi(Build.VERSION_CODES.DONUT)
	public static String getChannel(Context context)
	{
		String out = ""; // apk包中渠道文件的名称
		ApplicationInfo ai = context.getApplicationInfo();
		String sourceDir = ai.sourceDir;
		ZipFile zipfile = null;
		try
		{
			// Opens the installed APK as a zip archive and scans entry names; an IOException is
			// printed and leaves out empty.
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith("META-INF/channel_"))
				{
					out = entryName;
					break; // 找到就终止查询便于加快效率
				}

			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (zipfile != null)
			{
				try
				{
					zipfile.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// 没有找到渠道文件时，使用默认渠道
		String[] arr = out.split("_");
		// An empty out splits into one element and falls back to AppConfig; so does a bare
		// "META-INF/channel_", since split drops the trailing empty string.
		if (arr == null || arr.length < 2)
		{
			return AppConfig.getChannelName(context);
		}
		else
		{
			// Keeps everything after the first underscore: "META-INF/channel_store_2" gives
			// "store_2".
			return out.substring(arr[0].length() + 1);
		}
	}
}
