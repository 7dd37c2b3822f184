/*
 * Shows account channels that can be linked, each row an icon, a name, an optional nickname line
 * and a bind button whose look and label depend on whether the UserAcquireModel is already bound.
 * Layouts, drawables, colors and strings are all resolved by name through ResourceHelper against
 * the context given at construction. Button taps go to a listener of the
 * UserLoginAdapter.OnItemClicklistener type and carry the channel id, but only for entries not yet
 * bound.
 */
package com.xiaomi.mgp.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.model.UserAcquireModel;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.List;

public class UserAcquireAdapter extends RecyclerView.Adapter<UserAcquireAdapter.ViewHolder> {

    private Context mActivity;
    private List<UserAcquireModel> models;

    /**
     * Borrows the listener interface from UserLoginAdapter, so one callback implementation can
     * serve both lists.
     */
    private UserLoginAdapter.OnItemClicklistener onItemClicklistener;

    public UserAcquireAdapter(Context mActivity, List<UserAcquireModel> models) {
        this.mActivity = mActivity;
        this.models = models;
    }

    /**
     * Restyles the button from scratch on every bind, setting background, text color and label in
     * both branches, because a recycled holder may still carry the styling of a previously bound
     * entry.
     */
    private void refreshBindButtonStatus(ViewHolder holder, UserAcquireModel acquire) {
        if (acquire.getStatus() == UserAcquireModel.STATUS_HAS_BIND) {
            holder.bind.setBackgroundResource(ResourceHelper.getIdentifier(mActivity,
                    "R.drawable.belvanix_button_shape_gray"));
            holder.bind.setTextColor(mActivity.getResources().getColor(
                    ResourceHelper.getIdentifier(mActivity, "R.color.colorDesignDark")));
            holder.bind.setText(ResourceHelper.getString(mActivity, "belvanix_has_bind"));
        } else {
            holder.bind.setBackgroundResource(ResourceHelper.getIdentifier(mActivity,
                    "R.drawable.belvanix_button_frame_shape"));
            holder.bind.setTextColor(mActivity.getResources().getColor(
                    ResourceHelper.getIdentifier(mActivity, "R.color.colorDesignHeavyGray")));
            holder.bind.setText(ResourceHelper.getString(mActivity, "belvanix_bind"));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final UserAcquireModel item = models.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getName());
        refreshBindButtonStatus(holder, item);

        //有用户ID时显示昵称，否则隐藏昵称
        if (!TextUtils.isEmpty(item.getUserId())) {
            holder.nickname.setText(item.getName());
            holder.nickname.setVisibility(View.VISIBLE);
        } else {
            holder.nickname.setVisibility(View.GONE);
        }

        // A new handler is set on every bind so it captures the model of the row's current
        // position.
        holder.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStatus() == UserAcquireModel.STATUS_HAS_BIND) {
                    // 已经绑定之后, 按钮将会失效
                    return;
                }
                if (onItemClicklistener == null) {
                    return;
                }
                // The channel id, not the adapter position, identifies the tapped row to the
                // listener.
                onItemClicklistener.onItemClick(item.getChannelId());
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int idItemUserAcquire = ResourceHelper.getIdentifier(mActivity, "R.layout.belvanix_item_user_acquire");
        View view = LayoutInflater.from(mActivity).inflate(idItemUserAcquire, parent, false);
        return new ViewHolder(view);
    }

    public void setModels(List<UserAcquireModel> models) {
        // Only replaces the list reference; the displayed rows change once the adapter is notified
        // or rebinds.
        this.models = models;
    }

    public void setOnItemClicklistener(UserLoginAdapter.OnItemClicklistener onItemClicklistener) {
        this.onItemClicklistener =  onItemClicklistener;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance; the four
     * views are looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        Button bind;
        TextView nickname;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.belvanix_iv_icon"));
            title = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.belvanix_tv_name"));
            bind = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.belvanix_bind"));
            nickname = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.belvanix_tv_nickname"));
        }
    }
}
