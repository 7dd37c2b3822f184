/*
 * Fills a list view with plain strings, inflating each row from a layout found by name and caching
 * its views in a ViewHolder stored as the row's tag, so recycled rows skip the view lookups.
 */
package com.xiaomi.mgp.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mgp.sdk.utils.ResourceHelper;

import java.util.List;

public class LimitsAdapter extends ArrayAdapter {

	public LimitsAdapter(@NonNull Context context, int resource, @NonNull List objects) {
		super(context, resource, objects);
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		LimitsAdapter.ViewHolder holder;
		// A fresh row is built only when there is no view to recycle; a recycled view already
		// carries its holder in the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(getContext()).inflate(
					ResourceHelper.getIdentifier(getContext(), "R.layout.belvanix_limits_item"), parent, false);
			holder = new LimitsAdapter.ViewHolder();
			holder.imageView = convertView.findViewById(ResourceHelper.getIdentifier(getContext(), "R.id.img_limit_point"));
			holder.textView = convertView.findViewById(ResourceHelper.getIdentifier(getContext(), "R.id.tv_limit_desc"));
			convertView.setTag(holder);
		} else {
			holder = (LimitsAdapter.ViewHolder) convertView.getTag();
		}

		// Each item is cast to String, so the list must hold only strings or binding throws a
		// ClassCastException.
		holder.textView.setText((String) getItem(position));
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView textView;
	}
}
