/*
 * A Scroller that multiplies every startScroll duration by a settable factor, defaulting to 1,
 * which ScrollHandler switches between auto-scroll and swipe values.
 */
package com.talritro.mainpcg;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    private double scrollFactor = 1;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, 250 ms with a factor of 2.0 becomes 500 ms; the int cast truncates any
        // fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
