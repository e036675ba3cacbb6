/*
 * A RecyclerView decoration that adds the same gap, given in pixels to the constructor, on all
 * four sides of every item.
 */
package com.ralnotor.ralnotor.Common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeActivitySpacesItem extends RecyclerView.ItemDecoration {

    private int space;

    public HomeActivitySpacesItem(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gaps are not merged, so two adjacent items end up two gaps apart, while items at the
        // edge are one gap from the parent.
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }
}
