/*
 * Builds a layout holding a confirm button and forwards the button's clicks to a listener supplied
 * at construction.
 */
package com.xiaomi.mgp.sdk.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xiaomi.mgp.sdk.utils.ResourceHelper;

public class WaitingConfirmView extends LinearLayout {
    public WaitingConfirmView(Context context, final OnConfirmListener listener) {
        super(context);
        int layoutId = ResourceHelper.getIdentifier(context, "R.layout.loading_progress_btn_view");
        // Inflating with this view as root attaches the layout's views as children of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        Button button = view.findViewById(ResourceHelper.getIdentifier(getContext(), "R.id.btn_pay_confirm"));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks are then ignored.
                if (listener != null) {
                    listener.onConfirmClicked();
                }
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirmClicked();
    }
}
