/*
 * Keeps the installed app's version name in a static field that requests send as Version. The
 * field is null until readDeviceDetails runs, and a failed package lookup leaves it unchanged.
 */
package itis.aponline.com.itis_aptonline;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Details of the installed app that every request sends.
 */
public class HomeData {

    public static String sAppVersionName;

    public static void readDeviceDetails(Context context) {
        try {
            sAppVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
