/*
 * Draws a filled circle sized to the view and, depending on the kind set by the last setter,
 * either a day number over a month name, a month name alone, or a single child icon centered by
 * the layout. A setter records the kind and builds the strings and paints, then onMeasure stores
 * the center and radius and updateLayout recomputes text sizes and positions from the measured
 * width. onDraw paints the circle and whichever text the current kind uses, reading the positions
 * that updateLayout stored.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

import org.joda.time.DateTime;

public class CircleView extends LinearLayout {

    private Context context;

    private int centerX;
    private int centerY;
    private int radius;

    private Paint backgroundPaint;
    private String dayText;
    private String monthText;
    private Paint dayPaint;
    private Paint monthPaint;
    private Rect dayBounds;
    private Rect monthBounds;

    private ImageView weatherImageView;
    private InfoKind viewType;

    /**
     * Text anchors: onDraw passes angle as the x and size as the baseline y to drawText.
     */
    private CircleHolder dayPosition;
    private CircleHolder monthPosition;

    public CircleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // A background, here fully transparent, lets this ViewGroup run onDraw; a background
        // already given by XML attributes is kept.
        if (getBackground() == null) {
            this.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }

        // A new Paint starts opaque black, so the circle stays black until
        // setBackgroundCircleColor runs.
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    private void layoutWeatherImage() {
        // Icon side is 40% of the measured width, e.g. 200 px wide gives 80 px; before measuring
        // the width is 0, so the 100 px size from setWeatherImage stays.
        int size = (int) (0.4 * getMeasuredWidth());
        if (size > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            this.weatherImageView.setLayoutParams(layoutParams);
        }
    }

    private void layoutWeekdayText() {
        boolean inDashboard = viewType == InfoKind.WeekdayBig;
        // The big variant gives the day more room: at width 200 the day text is 80 px and the
        // month 36 px, against 72 and 44 px for the small one.
        dayPaint.setTextSize((float) (getMeasuredWidth() * (inDashboard ? 0.4 : 0.36)));
        monthPaint.setTextSize((float) (getMeasuredWidth() * (inDashboard ? 0.18 : 0.22)));
        // getTextBounds fills the rects with the tight pixel box of each string; only their
        // heights are used below.
        dayPaint.getTextBounds(dayText, 0, dayText.length(), dayBounds);
        monthPaint.getTextBounds(monthText, 0, monthText.length(), monthBounds);

        // Day baseline sits just below center, and height()/2 is integer division: centerY 100
        // with a 58 px day box gives 100 + 29 * 0.6 = 117.4, truncated to 117.
        dayPosition = new CircleHolder(this,
                centerX,
                (int) (centerY + (dayBounds.height() / 2) * (inDashboard ? 0.6 : 0.26)));

        // Month baseline is placed under the day's, e.g. 117 + 26 * 1.5 = 156 for the big variant.
        monthPosition = new CircleHolder(this, centerX, (int) (dayPosition.size + monthBounds.height() * (inDashboard ? 1.5 : 1.1)));
    }

    private void layoutMonthText() {
        monthPaint.setTextSize((float) (0.3 * getMeasuredWidth()));
        monthPaint.getTextBounds(monthText, 0, monthText.length(), monthBounds);
        // At width 200 the month text is 60 px, and its baseline lands a little below centerY.
        monthPosition = new CircleHolder(this, centerX, (int) (centerY + (monthBounds.height() / 2) * 0.8));
    }

    /**
     * viewType is null until a setter runs, so nothing is laid out before then; the Weather branch
     * relies on the ImageView that setWeatherImage creates along with the kind.
     */
    private void updateLayout() {
        if (viewType == InfoKind.Weather) {
            layoutWeatherImage();
        }

        if (viewType == InfoKind.Month) {
            layoutMonthText();
        }
        if (viewType == InfoKind.WeekdayBig || viewType == InfoKind.WeekdaySmall) {
            layoutWeekdayText();
        }
    }


    /**
     * Any kind other than the two weekday ones throws. Layout runs at once, which gives text size
     * 0 if the view has not been measured yet; onMeasure redoes it with the real width.
     */
    public void setWeekdayTimestamp(DateTime dateTime, InfoKind type) {
        if (type != InfoKind.WeekdayBig && type != InfoKind.WeekdaySmall) {
            throw new RuntimeException("setWeekdayTimestamp can only get CircleViewType.WeekdayBig or CircleViewType.WeekdaySmall as parameter");
        }
        viewType = type;

        // dd is the two-digit day of month and MMM the short month name, both in the device
        // locale.
        this.dayText = dateTime.toString("dd", Locale.getDefault());
        this.dayBounds = new Rect();
        this.dayPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        this.dayPaint.setColor(Color.WHITE);
        this.dayPaint.setDither(true);
        this.dayPaint.setAntiAlias(true);
        this.dayPaint.setTextAlign(Paint.Align.CENTER);
        this.dayPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        this.monthText = dateTime.toString("MMM", Locale.getDefault());
        this.monthBounds = new Rect();
        this.monthPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        this.monthPaint.setColor(Color.WHITE);
        this.monthPaint.setDither(true);
        this.monthPaint.setAntiAlias(true);
        this.monthPaint.setTextAlign(Paint.Align.CENTER);
        layoutWeekdayText();
    }

    /**
     * Only InfoKind.Month is accepted; day text and paint are left as they were, since onDraw
     * reads only the month fields for this kind.
     */
    public void setMonthTimestamp(DateTime dateTime, InfoKind type) {
        if (type != InfoKind.Month) {
            throw new RuntimeException("setMonthTimestamp can only get CircleViewType.Month as parameter");
        }
        viewType = type;
        this.monthText = dateTime.toString("MMM", Locale.getDefault());
        this.monthBounds = new Rect();
        this.monthPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        this.monthPaint.setColor(Color.WHITE);
        this.monthPaint.setDither(true);
        this.monthPaint.setAntiAlias(true);
        this.monthPaint.setTextAlign(Paint.Align.CENTER);
        layoutMonthText();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is drawn for every kind under the text; for Weather the child icon is drawn
        // after it, as children come after onDraw.
        canvas.drawCircle(this.centerX, this.centerY, this.radius, backgroundPaint);

        if (viewType == InfoKind.WeekdayBig || viewType == InfoKind.WeekdaySmall) {
            canvas.drawText(this.dayText, this.dayPosition.angle, this.dayPosition.size, dayPaint);
            canvas.drawText(this.monthText, this.monthPosition.angle, this.monthPosition.size, monthPaint);
        }

        if (viewType == InfoKind.Month) {
            canvas.drawText(this.monthText, this.monthPosition.angle, this.monthPosition.size, monthPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int firstDimen;
        this.centerX = getMeasuredWidth() / 2;
        this.centerY = getMeasuredHeight() / 2;
        // Radius is half the smaller side minus 10 px: 200 x 150 gives centers 100 and 75 and a
        // radius of 65.
        firstDimen = (this.centerX > this.centerY ? this.centerY : this.centerX) - 10;

        this.radius = firstDimen;
        updateLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also moves the text and resizes the icon.
        updateLayout();
    }

    public void setBackgroundCircleAlpha(int alpha) {
        // Paint.setColor replaces the alpha as well, so call this after setBackgroundCircleColor.
        backgroundPaint.setAlpha(alpha);
    }

    public void setBackgroundCircleColor(int color) {
        backgroundPaint.setColor(color);
    }

    public void setWeatherImage(int weatherIconRes) {
        this.viewType = InfoKind.Weather;
        // Starts at 100 x 100 px until updateLayout resizes it from the measured width;
        // removeAllViews keeps this icon the only child.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
        this.weatherImageView = new ImageView(this.context);
        this.weatherImageView.setLayoutParams(layoutParams);
        this.weatherImageView.setImageResource(weatherIconRes);
        this.removeAllViews();
        this.addView(weatherImageView);
    }

}
