/*
 * A dialog type that adds nothing to BaseDialog and only passes its context upward.
 */
package com.xiaomi.mgp.sdk.platformsdk.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

public class QuitDialog extends BaseDialog {
    public QuitDialog(@NonNull Context context) {
        super(context);
    }
}
