/*
 * Layout that fills its whole area with a color fading between the background colors of
 * neighbouring slide pages as a ViewPager scrolls. As a page-change listener it records the scroll
 * state, and on each scroll callback it looks up the colors of the current page and the next one.
 * It blends them by the scroll offset while dragging or settling, and otherwise shows the current
 * page's color. setPages must supply the page list the colors come from, and onDraw paints the
 * blended color before the children.
 */
package com.norlelor.lib.introslide;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Component that handles the background color changes when paging.
 */
public class SlidePageColorFadeBackground extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private List<SlidePage> pages = new ArrayList<SlidePage>();

    private int startColor;
    private int endColor;
    private int currentColor;

    private Paint paint;
    private int scrollState;

    public SlidePageColorFadeBackground(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public SlidePageColorFadeBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    private int interpolateColor(float fraction, int startValue, int endValue) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        return (Integer) argbEvaluator.evaluate(fraction, startValue, endValue);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // A layout does not draw itself unless told to, and onDraw paints the fading color.
        setWillNotDraw(false);
    }

    private void setPosition(int position) {
        // A position past the end of the list gives gray, and with no next page the end color
        // equals the start color, so the last page shows no fade. For example, with three pages at
        // position 2 both colors are page 2's.
        startColor = pages.size() - 1 >= position ? pages.get(position).getBackgroundColor() :
                Color.GRAY;
        endColor = pages.size() - 1 >= position + 1 ? pages.get(position + 1).getBackgroundColor() :
                startColor;
    }

    public void setPages(List<SlidePage> pages, int position) {
        this.pages = pages;
        setPosition(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(currentColor);
        canvas.drawRect(0, 0, getWidth() + 1, getHeight() + 1, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setPosition(position);

        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING || scrollState == ViewPager
                .SCROLL_STATE_SETTLING) {
            // For example, offset 0.25 gives a color a quarter of the way from start to end in
            // each ARGB channel.
            currentColor = interpolateColor(positionOffset, startColor, endColor);
        } else {
            currentColor = startColor;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setPosition(position);
        requestLayout();
    }
}
