/*
 * A dialog type that adds nothing to BaseDialog and only passes its context to the parent
 * constructor.
 */
package com.xiaomi.mgp.sdk.platformsdk.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

public class ResultDialog extends BaseDialog {
    public ResultDialog(@NonNull Context context) {
        super(context);
    }
}
