/*
 * The scroll view of layout_player_full, which holds a RecyclerView among its content.
 */
package net.norlato.radiodroid2.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * All three constructors only pass their arguments to NestedScrollView, so the view inflates from
 * layout attributes and scrolls exactly as its parent does.
 */
public class RecyclerAwareNestedScrollView extends NestedScrollView {
    public RecyclerAwareNestedScrollView(Context context) {
        super(context);
    }

    public RecyclerAwareNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerAwareNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
