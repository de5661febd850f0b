/*
 * Drives auto-scrolling of a dev_AutoScrollViewPager. Each message with what == 0 scrolls one page
 * at the auto-scroll speed factor, restores the swipe factor and schedules the next message; other
 * codes are ignored.
 */
package com.talritro.mainpcg;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final dev_AutoScrollViewPager pager;

    ScrollHandler(dev_AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // use the auto-scroll factor for this page change, then restore the swipe factor
                this.pager.scroller.setScrollFactor(this.pager.autoScrollFactor);
                this.pager.scrollOnce();
                this.pager.scroller.setScrollFactor(this.pager.swipeScrollFactor);
                // The scroller's duration is added to the interval, so the next tick is counted
                // from the end of this page animation.
                this.pager.sendScrollMessage(this.pager.interval + this.pager.scroller.getDuration());
                break;
            default:
                break;
        }
    }
}
