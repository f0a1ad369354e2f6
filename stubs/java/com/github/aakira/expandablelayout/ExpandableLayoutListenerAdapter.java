// Stand-in for the expandable-layout library (com.github.aakira:expandable-layout), which no
// registry here serves. Written from this app's callers (MyAdapter): only the members they use.
package com.github.aakira.expandablelayout;

/**
 * Callbacks of ExpandableLinearLayout.toggle; override the ones needed.
 */
public abstract class ExpandableLayoutListenerAdapter {

    /**
     * Before a collapsed layout expands.
     */
    public void onPreOpen() {
    }

    /**
     * Before an expanded layout collapses.
     */
    public void onPreClose() {
    }
}
