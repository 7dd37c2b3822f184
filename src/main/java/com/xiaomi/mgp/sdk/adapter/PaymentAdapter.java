/*
 * Lists payment channels from PaymentModel entries in a RecyclerView, showing each channel's icon
 * and name in a row inflated from a layout found by name through ResourceHelper. The host sets the
 * list in the constructor or through setModels and registers an OnItemClickedListener. A tap
 * reports the tapped channel's id, not its position, to the listener present at tap time.
 */
package com.xiaomi.mgp.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.model.PaymentModel;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {

    private Context mActivity;
    private List<PaymentModel> models;

    private OnItemClickedListener clickedListener;

    public PaymentAdapter(Context mActivity, List<PaymentModel> models) {
        this.mActivity = mActivity;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind installs a new click handler that captures this row's model, replacing the
        // handler left from the holder's previous position.
        final PaymentModel model = models.get(position);

        holder.imageView.setImageResource(model.getChannelIcon());
        holder.textView.setText(model.getChannelName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is registered are dropped.
                if (clickedListener != null) {
                    clickedListener.onItemClicked(model.getChannelId());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is resolved from its name string at each inflation rather than through a
        // generated R constant.
        View view = LayoutInflater.from(mActivity).inflate(
                ResourceHelper.getIdentifier(mActivity, "R.layout.belvanix_item_purchase_pay"),
                parent, false);
        return new ViewHolder(view);
    }

    public void setClickedListener(OnItemClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    public void setModels(List<PaymentModel> models) {
        this.models = models;
        // Swapping the list triggers a full redraw of every row.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        ImageView indicatorImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.img_pay_icon"));
            textView = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.tv_pay_name"));
            indicatorImageView = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.img_pay_indicator"));
        }
    }

    /**
     * The int passed is the channel id taken from PaymentModel.getChannelId.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int modelId);
    }
}
