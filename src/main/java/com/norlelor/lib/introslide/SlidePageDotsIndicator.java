/*
 * View that draws a row of circles, one per slide page, with the selected page's circle in its own
 * color, and follows a ViewPager through onPageSelected. Circle size, spacing and both colors come
 * from styled XML attributes. setPages supplies the list and starting position and recomputes the
 * size, which onMeasure reports as is without consulting the parent's measure specs. The selection
 * is stored 1-based to match the 1-based loop in onDraw.
 */
package com.norlelor.lib.introslide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.smartwallpaper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager dots indicator.
 */
public class SlidePageDotsIndicator extends View implements ViewPager.OnPageChangeListener {
    private Paint paint;
    private int selectedPage;
    private List<SlidePage> pages = new ArrayList<SlidePage>();

    private int circleColor;
    private int selectedCircleColor;
    private int circleSize;
    private int circleSpace;

    private int totalWidth;
    private int totalHeight;

    public SlidePageDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public SlidePageDotsIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidePageDotsIndicator);

            // Both dimensions default to 1 px when the attribute is absent.
            circleSize = typedArray.getDimensionPixelSize(R.styleable.SlidePageDotsIndicator_circle_size,
                    1);
            circleSpace = typedArray.getDimensionPixelSize(R.styleable.SlidePageDotsIndicator_circle_space,
                    1);

            circleColor = typedArray.getColor(R.styleable.SlidePageDotsIndicator_circle_color, Color.rgb(0,
                    0, 0));
            selectedCircleColor = typedArray.getInt(R.styleable.SlidePageDotsIndicator_circle_selected_color,
                    Color.rgb(0, 255, 0));

        } finally {
            // recycle hands the TypedArray back to the framework, and the finally block does this
            // even if reading an attribute throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        // Here pages is still the initial empty list, which gives circleSpace times -1; setPages
        // recomputes both values once the real list is known.
        totalWidth = (circleSize * pages.size()) + (circleSpace * (pages.size() - 1));
        totalHeight = circleSize;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setPages(List<SlidePage> pages, int position) {
        this.pages = pages;
        selectedPage = position + 1;

        // For example, 4 pages with 10 px circles and 5 px spacing give 4*10 + 3*5 = 55 px wide
        // and 10 px tall.
        totalWidth = (circleSize * pages.size()) + (circleSpace * (pages.size() - 1));
        totalHeight = circleSize;

        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each circle's center starts half a size in and then steps by size plus space, so the row
        // touches the left and top edges.
        int x = circleSize / 2;
        int y = circleSize / 2;

        for (int i = 1; i <= pages.size(); i++) {
            if (i == selectedPage) {
                paint.setColor(selectedCircleColor);
            } else {
                paint.setColor(circleColor);
            }

            canvas.drawCircle(x, y, circleSize / 2, paint);

            x += circleSize + circleSpace;
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(totalWidth, totalHeight);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position + 1;
        requestLayout();
        invalidate();
    }
}
