// Stand-in for the expandable-layout library (com.github.aakira:expandable-layout), which no
// registry here serves. Written from this app's callers (MyAdapter): only the members they use.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {
    public static final int LINEAR_INTERPOLATOR = 0;

    /**
     * The interpolator for a type constant of this class.
     */
    public static TimeInterpolator createInterpolator(int interpolatorType) {
        if (interpolatorType == LINEAR_INTERPOLATOR) {
            return new LinearInterpolator();
        }
        throw new IllegalArgumentException("Unknown interpolator type: " + interpolatorType);
    }
}
