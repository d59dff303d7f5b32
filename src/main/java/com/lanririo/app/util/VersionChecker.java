/*
 * Compares the installed app's versionCode with the current and the minimum supported versions
 * from AppSettings. Each method returns true only when the installed code is strictly lower, and
 * any exception, such as a null settings object or a failed package lookup, yields false. Example:
 * installed 40 with current 42 makes needsUpdate true, and a minimum of 40 makes
 * isBelowMinSupportVersion false.
 */
package com.lanririo.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lanririo.app.models.settings.AppSettings;

public class VersionChecker {
    public static boolean needsUpdate(Context context, AppSettings appSettings){
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pInfo.versionCode < appSettings.getCurrentVersion()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isBelowMinSupportVersion(Context context, AppSettings appSettings){
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pInfo.versionCode < appSettings.getMinSupportVersion()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
