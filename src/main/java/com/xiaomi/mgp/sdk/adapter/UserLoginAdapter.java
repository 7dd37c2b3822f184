/*
 * Lists login channels from UserLoginModel entries in a RecyclerView, each row an icon and name in
 * a layout found by name through ResourceHelper. The host supplies the list in the constructor or
 * via setModels and registers an OnItemClicklistener, which UserAcquireAdapter also uses as its
 * callback type. A row tap sends the channel id to the listener set at tap time.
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

import com.xiaomi.mgp.sdk.model.UserLoginModel;
import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.List;

public class UserLoginAdapter extends RecyclerView.Adapter<UserLoginAdapter.ViewHolder> {

    private Context mActivity;
    private List<UserLoginModel> models;

    private OnItemClicklistener onItemClicklistener;

    public UserLoginAdapter(Context mActivity, List<UserLoginModel> models) {
        this.mActivity = mActivity;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserLoginModel model = models.get(position);

        holder.imageView.setImageResource(model.getChannelIcon());
        holder.textView.setText(model.getChannelName());
        // Rebinding replaces the handler, so a recycled row reports the channel of the model it
        // now shows; without a listener the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClicklistener != null) {
                    onItemClicklistener.onItemClick(model.getChannelId());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int idItemUserLogin = ResourceHelper.getIdentifier(mActivity, "R.layout.belvanix_item_user_login");
        View view = LayoutInflater.from(mActivity).inflate(idItemUserLogin, parent, false);
        return new ViewHolder(view);
    }

    public void setModels(List<UserLoginModel> models) {
        this.models = models;
        // Every row is redrawn after the list is replaced.
        notifyDataSetChanged();
    }

    public void setOnItemClicklistener(OnItemClicklistener onItemClicklistener) {
        this.onItemClicklistener = onItemClicklistener;
    }

    /**
     * Inner rather than static, so it holds a reference to the enclosing adapter; its views are
     * private but still reachable from onBindViewHolder in the same top-level class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.img_login_icon"));
            textView = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "R.id.tv_login_name"));
        }
    }

    public interface OnItemClicklistener {
        void onItemClick(int channelId);
    }
}
