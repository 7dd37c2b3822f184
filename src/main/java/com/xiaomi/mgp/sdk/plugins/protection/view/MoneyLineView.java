package com.xiaomi.mgp.sdk.plugins.protection.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.math.BigDecimal;

/**
 * Shows a monthly spending line and a progress bar. The bar works in the raw hundredths units and
 * only the text is converted to yuan.
 */
public class MoneyLineView extends LinearLayout {

    TextView textView;
    ProgressBar progressBar;

    public MoneyLineView(Context context) {
        super(context);
        initView(context);
    }

    public MoneyLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // The layout is resolved by name at runtime, so a missing resource name would fail here
        // rather than at build time.
        int view_id = ResourceHelper.getIdentifier(context, "R.layout.belvanix_progress_view");

        View view = LayoutInflater.from(context).inflate(view_id, this);

        textView = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.tv_progress_limit_desc"));
        progressBar = view.findViewById(ResourceHelper.getIdentifier(context,"R.id.pb_progress_indicator"));
    }

    public void setProgress(int max, int pro){
        // Dividing by 100 always terminates, so BigDecimal.divide cannot throw here. For example
        // 12345 becomes 123.45.
        BigDecimal  b_max = new BigDecimal(max);
        BigDecimal  b_pro = new BigDecimal(pro);

        BigDecimal  b_100 = new BigDecimal(100);

        // amounts arrive in hundredths of a yuan
        float spent = b_pro.divide(b_100).floatValue();

        // The remaining amount is taken in hundredths before the division, so it shows no float
        // rounding noise; it goes negative when spent exceeds total.
        textView.setText("本月已累计消费" + spent + "元，剩余额度" + b_max.subtract(b_pro).divide(b_100).floatValue() + "元");
        // max first, otherwise the progress is clamped to the previous max
        progressBar.setMax(max);
        progressBar.setProgress(pro);
    }
}
