// Stand-in for Xiaomi OneTrack's utilities (com.xiaomi.onetrack.OTUtil; not on Maven Central). Written from its caller
// OneReporter.trackServiceQualityEvent (getNetWorkType): the kind of the active network.
package com.xiaomi.onetrack;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class OTUtil {

    public static OneTrack.NetType getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return OneTrack.NetType.NOT_CONNECTED;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? OneTrack.NetType.WIFI : OneTrack.NetType.MOBILE;
    }
}
