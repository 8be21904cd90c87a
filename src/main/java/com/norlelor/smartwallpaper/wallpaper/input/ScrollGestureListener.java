/*
 * Turns horizontal gestures on a wallpaper surface into a paging progress that is reported to an
 * OffsetListener. Scrolls move the shared progress field directly and report it at once. Flings
 * start a 200 ms decelerating ValueAnimator from the current progress to a page boundary, driven
 * through a SnapAnimatorListener that is given this instance. Progress stays between 0 and 1 on
 * both paths.
 */
package com.norlelor.smartwallpaper.wallpaper.input;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.norlelor.smartwallpaper.wallpaper.SurfaceSize;

/**
 * Maps horizontal scrolling to a progress value from 0 to 1 across evenly spaced pages. Flings
 * snap that value to a page boundary.
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Package-private, like progress, so code in the same package can read and set them.
     */
    OffsetListener callback;
    float progress = 0;
    private float steps;
    private float pageSize;
    private ValueAnimator snapAnimator;

    public ScrollGestureListener(SurfaceSize surfaceSize, int steps, OffsetListener callback) {
        this.callback = callback;
        // steps counts pages, so the gaps between them number steps - 1. For example, 5 pages give
        // 4 gaps of 0.25 each. Fewer than 2 pages fall back to one gap so the divisions never
        // divide by zero.
        this.steps = steps - 1;
        if (this.steps <= 0) {
            this.steps = 1;
        }
        // The width is read once here, so later changes to the surface size do not change the
        // scroll rate.
        this.pageSize = surfaceSize.getWidth();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Positive velocityX snaps down to the page boundary below; otherwise the value snaps up
        // to the next boundary. For example, with step 0.25 and progress 0.3, the targets are 0.25
        // and 0.5.
        float step = 1f / steps;
        float target = (velocityX > 0)
                ? progress - (progress % step)
                : progress - (progress % step) + step;

        // Clamping keeps the snap target inside 0..1. For example, with progress already at 1 and
        // a step of 0.25, the next boundary would be 1.25.
        if (target < 0) {
            target = 0;
        } else if (target > 1) {
            target = 1;
        }

        snapAnimator = ValueAnimator.ofFloat(progress, target);
        snapAnimator.setDuration(200L);
        snapAnimator.setInterpolator(new DecelerateInterpolator());
        snapAnimator.addUpdateListener(new SnapAnimatorListener(this));
        snapAnimator.start();

        // The superclass returns false, so the fling is not reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A full surface width of scroll moves progress by one page. For example, with a width of
        // 1080 px and 4 gaps, 1080 px adds 0.25. Positive distanceX raises progress.
        progress += distanceX / this.pageSize / steps;

        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }

        // Called on every scroll, even when clamping leaves the value unchanged.
        callback.onOffsetChanged(progress);

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
