/*
 * Shows a list of CenterModel entries in a RecyclerView, each row an icon and a title inside a
 * layout found by name through ResourceHelper. The host hands in the list at construction, may
 * replace it with setModels, and registers an OnItemClickedListener. Tapping a row passes that
 * row's model id to whatever listener is set at the moment of the tap.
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

import com.xiaomi.mgp.sdk.model.CenterModel;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.List;

public class CenterAdapter extends RecyclerView.Adapter<CenterAdapter.ViewHolder> {

    private Context mActivity;
    private List<CenterModel> models;

    private OnItemClickedListener clickedListener;

    /**
     * Keeps the caller's list itself rather than a copy, and it must be non-null because
     * getItemCount reads its size directly.
     */
    public CenterAdapter(Context mActivity, List<CenterModel> models) {
        this.mActivity = mActivity;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CenterModel model = models.get(position);

        holder.imageView.setImageResource(model.getIconRes());
        holder.textView.setText(model.getTitleText());
        // The listener field is read when the tap happens, not when the row is bound, so a
        // listener set after binding still receives clicks; with none set the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedListener != null) {
                    clickedListener.onItemClicked(model.getModelId());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int idItemUserCenter = ResourceHelper.getIdentifier(mActivity, "R.layout.belvanix_item_user_center");
        View view = LayoutInflater.from(mActivity).inflate(idItemUserCenter, parent, false);
        return new ViewHolder(view);
    }

    public void setClickedListener(OnItemClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    public void setModels(List<CenterModel> models) {
        this.models = models;
        // Redraws every row, since no finer change information is tracked when the whole list is
        // swapped.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(),
                    "R.id.img_center_icon"));
            textView = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(),
                    "R.id.tv_center_name"));
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(int modelId);
    }
}
