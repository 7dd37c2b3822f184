// Stand-in for the NetEase one-tap SDK's UI helper (com.netease.nis.quicklogin.utils.LoginUiHelper). Written from its
// caller PhoneQuick, which implements CustomViewListener for a custom view of the one-tap screen.
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
