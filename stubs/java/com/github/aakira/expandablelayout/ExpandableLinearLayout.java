// Stand-in for the expandable-layout library (com.github.aakira:expandable-layout), which no
// registry here serves. Written from this app's callers (MyAdapter, MyViewHolderWithChild): only
// the members they use.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that is either expanded (VISIBLE) or collapsed (GONE); no animation.
 */
public class ExpandableLinearLayout extends LinearLayout {
    private ExpandableLayoutListenerAdapter listener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing to do: without an animation there is no measuring that depends on it.
     */
    public void setInRecyclerView(boolean inRecyclerView) {
    }

    /**
     * Sets the state at once, without calling the listener.
     */
    public void setExpanded(boolean expanded) {
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Collapses an expanded layout or expands a collapsed one; the listener hears onPreClose or
     * onPreOpen before the change.
     */
    public void toggle() {
        if (getVisibility() == VISIBLE) {
            if (listener != null) {
                listener.onPreClose();
            }
            setVisibility(GONE);
        } else {
            if (listener != null) {
                listener.onPreOpen();
            }
            setVisibility(VISIBLE);
        }
    }
}
