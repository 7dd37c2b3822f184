package com.peldadex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's dialogs; the theme is given by the subclass.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        // themeResId goes straight to Dialog; 0 takes the context's default dialog theme.
        super(context, themeResId);
    }
}
