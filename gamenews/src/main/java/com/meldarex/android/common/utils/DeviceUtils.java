/*
 * Answers two device queries through Android system services: whether a package appears in the
 * running task list, and a device identifier taken from the first non-empty of the telephony
 * device ID, the Wi-Fi MAC address and ANDROID_ID. Both methods are static and keep no state.
 */
package com.meldarex.android.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

public class DeviceUtils {

	private DeviceUtils(){
		throw new AssertionError();
	}

	
	/**
	 * A blank name returns false before any system service is queried.
	 */
	public static boolean isBackgroundRunning (Context context, String packageName) {
		if(StringUtils.isBlank(packageName)){
			return false;
		}
	    ActivityManager activityManager = (ActivityManager)context.getSystemService(android.content.Context.ACTIVITY_SERVICE);

	    // At most 100 tasks are examined; a match on either the top or the base activity of any
	    // task counts.
	    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100); 

	    if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
	        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
		        String bgPacageName0 = ((taskInfo.topActivity != null)?taskInfo.topActivity.getPackageName():null);	      
		        String bgPacageName1 = ((taskInfo.baseActivity != null)?taskInfo.baseActivity.getPackageName():null);	      
	            if (packageName.equals(bgPacageName0) || packageName.equals(bgPacageName1)) {
	            	return true;
	            }
	        }//end for()
	    }//end if
	    
	    return false;
	}
	
	/**
	 * 根据硬件信息生成设备索引
	 * @param context
	 * @return
	 * String
	 */
	public static String createDeviceID(Context context) {
        // Each source is tried only when the previous gave null or empty; an exception outside the
        // inner try, such as a null system service, makes the result empty.
        String uniqueId = "";
        try {
            String deviceId = null;
            try {
                deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                // Without the phone-state permission, fall back to the other sources.
            }

            uniqueId = deviceId;
            if (TextUtils.isEmpty(uniqueId)) {
                // The MAC is only read when no deviceId is available.
                uniqueId = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            }

            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // Any other exception yields an empty ID.
            uniqueId = "";
        }
        return uniqueId;
    }
}
