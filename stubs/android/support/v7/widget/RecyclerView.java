// Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7, served on Maven Central only
// as an AAR). Written from its callers: the mgp adapters (Adapter, ViewHolder.itemView, notifyDataSetChanged) and the
// mgp screens that host a list (setAdapter, setLayoutManager with LinearLayoutManager). A small working replacement:
// it creates and binds one holder per item and lays the rows out in a column (or a row for a horizontal
// LinearLayoutManager); it recycles nothing.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private Adapter mAdapter;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        // Rows appear even with no layout manager; the support library shows none until one is
        // set.
        rebuildRows();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).mOrientation == LinearLayoutManager.HORIZONTAL
                    ? HORIZONTAL : VERTICAL);
        }
        rebuildRows();
    }

    @SuppressWarnings("unchecked")
    void rebuildRows() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        for (int position = 0; position < count; position++) {
            // Always viewType 0; the support library passes getItemViewType(position).
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mAdapter.onBindViewHolder(holder, position);
            View row = holder.itemView;
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            addView(row);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.rebuildRows();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
