package com.zennetro.kay.youchat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

/**
 * Network state, and the server's moments ("circle") switch.
 */
public class NetworkUtils {

    /**
     * The "circle" setting that LoginPresenter.loadSplash stores in the "live_config" prefs. "1"
     * turns moments on: profiles open in OtherActivityNew (with its moments grid) instead of
     * OtherActivity, and the moments entries, privacy settings and moment notices are shown.
     * Any other value, or no value before the first splash reply, means off.
     */
    public static boolean isNewProfileEnabled() {
        return "1".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "circle"));
    }

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * The type name of the active network, such as "WIFI" or "MOBILE"; "" when there is none.
     */
    public static String getNetworkName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null) {
            return "";
        }
        return info.getTypeName();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }
}
