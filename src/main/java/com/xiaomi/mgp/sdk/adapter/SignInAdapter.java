/*
 * Backs a grid of sign-in options where each item is a map holding an icon resource under "icon"
 * and a title string under "title". Rows come from a layout referenced directly through the
 * generated R class, and a ViewHolder kept in each row's tag lets recycled rows reuse their
 * looked-up views.
 */
package com.xiaomi.mgp.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SignInAdapter extends BaseAdapter {

    ArrayList<HashMap<String, Object>> dataList;
    LayoutInflater mInflater;

    public SignInAdapter(Context context, ArrayList<HashMap<String, Object>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids do not stay attached to an item if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View gridView, ViewGroup parent) {
        // Each map must hold an Integer under "icon" and a String under "title"; a missing icon
        // key unboxes null and throws.
        ViewHolder holder;
        if (gridView == null) {

            holder = new ViewHolder();

            gridView = mInflater.inflate(R.layout.mp_layout_login_sign_item, null);

            holder.iconView = (ImageView) gridView.findViewById(R.id.im_sign_in_item_icon);

            holder.titleView = (TextView) gridView.findViewById(R.id.tv_sign_in_item_title);

            gridView.setTag(holder);
        } else {

            holder = (ViewHolder) gridView.getTag();
        }

        // 加载图片
        holder.iconView.setImageResource((int) dataList.get(position).get("icon"));
        // 加载文字标题
        holder.titleView.setText((String) dataList.get(position).get("title"));
        return gridView;
    }

    // 声明ViewHolder内部保存的对象
    static class ViewHolder {
        ImageView iconView;
        TextView titleView;
    }

}
