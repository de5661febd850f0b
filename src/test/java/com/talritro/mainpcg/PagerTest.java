/*
 * Checks the auto-scrolling pager and its circle indicator inside a plain Robolectric activity,
 * using a three-page adapter whose pages are bare views. Time is driven by the main looper's
 * idleFor, so the interval and the scroll durations can be hit to the millisecond. The indicator
 * test attaches the indicator to the pager, draws it into a bitmap to see which circle is filled,
 * and round-trips its saved state through a Parcel.
 */
package com.talritro.mainpcg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    private dev_AutoScrollViewPager pager() {
        dev_AutoScrollViewPager p = new dev_AutoScrollViewPager(a);
        p.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int i) { View v = new View(a); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
        });
        a.setContentView(p);
        // Runs the tasks that are due now, so the pager has its pages before the tests use it.
        idle(0);
        return p;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void job19_autoScrollTurnsPagesSlowlyAtInterval() {
        dev_AutoScrollViewPager p = pager();
        p.setCurrentItem(1, true); // swipe: base duration
        int base = p.scroller.getDuration();
        assertTrue(base > 0);
        p.setCurrentItem(0, false);
        p.startAutoScroll();
        // Nothing turns before 1500 ms; the next millisecond, at 1499 + 1 = 1500, starts the turn
        // to page 1.
        idle(1499);
        assertEquals(0, p.getCurrentItem());
        // The third turn wraps from the last page back to page 0.
        for (int page : new int[] {1, 2, 0}) {
            idle(1);
            assertEquals(page, p.getCurrentItem());
            int d = p.scroller.getDuration();
            // An automatic turn scrolls three times as long as a swipe; only the first turn is
            // compared.
            if (page == 1) assertEquals(3 * base, d);
            // next turn: interval + scroll duration
            idle(1499 + d);
            assertEquals(page, p.getCurrentItem());
        }
    }

    @Test
    public void job20_indicatorFollowsDrawsAndRestoresPage() {
        dev_AutoScrollViewPager p = pager();
        p.setCurrentItem(1);
        dev_CirclePageIndicator ind = new dev_CirclePageIndicator(a);
        ind.setViewPager(p);
        assertEquals(1, ind.currentPage);
        p.setCurrentItem(2);
        assertEquals(2, ind.currentPage);
        ind.layout(0, 0, 200, 40);
        Bitmap b = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        ind.draw(new Canvas(b));
        // The circles sit 16 px apart around the centre x = 100. The current page 2 is filled
        // white at 116, while pages 0 and 1, at 84 and 100, are hollow: clear at the centre, with
        // outline paint 4 px to the left.
        int step = 16; // 16dp at mdpi
        assertEquals(0xFFFFFFFF, b.getPixel(100 + step, 20));
        for (int x = 100 - step; x <= 100; x += step) {
            assertEquals(0, b.getPixel(x, 20));
            assertNotEquals(0, b.getPixel(x - step / 4, 20)); // outline
        }
        // A new indicator with no pager must get page 2 back from the parcel alone.
        Parcel pc = Parcel.obtain();
        ind.onSaveInstanceState().writeToParcel(pc, 0);
        pc.setDataPosition(0);
        ind = new dev_CirclePageIndicator(a);
        ind.onRestoreInstanceState(dev_CirclePageIndicator.SavedState.CREATOR.createFromParcel(pc));
        assertEquals(2, ind.currentPage);
    }
}
