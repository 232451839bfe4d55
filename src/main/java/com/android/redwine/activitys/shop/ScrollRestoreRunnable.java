/*
 * Scrolls the page back to the offset last saved in outer.scrollY, keeping the horizontal position
 * at 0.
 */
package com.android.redwine.activitys.shop;

class ScrollRestoreRunnable implements Runnable {
    final ShopOrderDetailsNewActivity outer;

    ScrollRestoreRunnable(ShopOrderDetailsNewActivity outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.srollContent.scrollTo(0, outer.scrollY);
    }
}
