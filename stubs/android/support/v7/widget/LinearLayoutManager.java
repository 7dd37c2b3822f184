// Stand-in for android.support.v7.widget.LinearLayoutManager (support library recyclerview-v7, AAR only on Maven
// Central). Written for the mgp screens that give their RecyclerView a LinearLayoutManager; it only tells the
// stand-in RecyclerView whether to stack rows vertically (the default) or horizontally.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * reverseLayout is ignored here; the support library then lays the rows out from the end.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }
}
