package com.xiaomi.mgp.sdk.platformsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Common base of the platform dialogs.
 */
public class BaseDialog extends Dialog {
    /**
     * Uses the default dialog theme of context.
     */
    public BaseDialog(@NonNull Context context) {
        super(context);
    }
}
