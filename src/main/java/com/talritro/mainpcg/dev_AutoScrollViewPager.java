/*
 * A ViewPager whose page-change scroller is swapped, through reflection on ViewPager's private
 * fields, for a FixedSpeedScroller set to the swipe factor. Automatic turning runs on messages
 * with what 0 sent to the ScrollHandler: startAutoScroll queues one after interval ms,
 * sendScrollMessage keeps at most one pending, and scrollOnce advances one page with wrap-around.
 */
package com.talritro.mainpcg;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page on its own, every interval milliseconds.
 */
public class dev_AutoScrollViewPager extends ViewPager {
    // Factor of the scroll duration for an automatic turn; higher is slower.
    double autoScrollFactor = 3.0;
    // Factor of the scroll duration for any other page change.
    double swipeScrollFactor = 1.0;
    // Milliseconds between automatic turns.
    long interval = 1500;

    FixedSpeedScroller scroller;
    final ScrollHandler handler = new ScrollHandler(this);

    public dev_AutoScrollViewPager(Context context) {
        super(context);
        installScroller();
    }

    public dev_AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    // Puts a FixedSpeedScroller in place of ViewPager's own scroller.
    private void installScroller() {
        // Field initializers run before this constructor body, so swipeScrollFactor already holds
        // 1.0 here.
        scroller = new FixedSpeedScroller(getContext(), pagerInterpolator());
        scroller.setScrollFactor(swipeScrollFactor);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // If reflection fails, scroller still refers to this new object, but the pager keeps
            // scrolling with its own.
            field.set(this, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // keep ViewPager's own scroller
        }
    }

    // ViewPager's own interpolator, or a plain decelerating one when it cannot be read.
    private static Interpolator pagerInterpolator() {
        try {
            Field field = ViewPager.class.getDeclaredField("sInterpolator");
            field.setAccessible(true);
            // The field is static, so it is read with a null instance.
            Object value = field.get(null);
            if (value instanceof Interpolator) {
                return (Interpolator) value;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // fall through
        }
        return new DecelerateInterpolator();
    }

    // Turns to the next page, from the last page back to the first.
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // With fewer than 2 pages there is no other page to turn to.
        if (count < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Worked: with 3 pages and page 2 showing, next is 3, which wraps to 0.
        if (next >= count) {
            next = 0;
        }
        setCurrentItem(next, true);
    }

    // Replaces any pending scroll message with one sent after delay.
    void sendScrollMessage(long delay) {
        // Removing first means repeated calls restart the wait instead of stacking messages.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    public void startAutoScroll() {
        sendScrollMessage(interval);
    }
}
