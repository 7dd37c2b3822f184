/*
 * Displays a progress layout whose description text comes from the desc entry of the bundle passed
 * to the constructor.
 */
package com.xiaomi.mgp.sdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.utils.ResourceHelper;

public class WaitingProgressView extends LinearLayout {
    private TextView descView;

    private Bundle mBundle;

    public WaitingProgressView(Context context, Bundle bundle) {
        super(context);
        // The bundle is stored before initView runs because initView reads desc from it. A missing
        // desc gives null, which TextView shows as empty text.
        mBundle = bundle;
        initView(context);
    }

    private void initView(Context context) {
        int layoutId = ResourceHelper.getIdentifier(context, "R.layout.loading_progress_view");
        LayoutInflater.from(context).inflate(layoutId, this);
        descView = findViewById(ResourceHelper.getIdentifier(context, "R.id.tv_progress_desc"));
        descView.setText(mBundle.getString("desc"));
    }
}
