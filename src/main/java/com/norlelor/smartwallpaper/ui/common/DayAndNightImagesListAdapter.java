/*
 * Builds one list row per condition, showing either separate day and night thumbnails or one
 * all-day thumbnail, depending on the flag set through setUseDayAndNight. setList copies the
 * conditions, keeps the image group and stores the row count before asking the list to redraw.
 * Each bind looks up the row's day and night images in that group, hides every image slot, then
 * shows only the slots the current mode uses. A missing half falls back to the other half, then to
 * the default image. The row's circle view is decorated by condition type, and taps go to the
 * listener held by the base adapter.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.MonthCondition;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.condition.WeekdayCondition;
import com.norlelor.smartwallpaper.data.model.image.DbImage;
import com.norlelor.smartwallpaper.data.model.image.DbImageDoubleCondition;
import com.norlelor.smartwallpaper.data.model.image_group.DbGroupImagesDayAndNight;

import java.util.ArrayList;
import java.util.List;

/**
 * CT1 is the condition type shown in each row. IMG is the stored image type, read from the group
 * by a DayOrNight value and a condition.
 */
public class DayAndNightImagesListAdapter<CT1 extends Condition, CT2 extends DayOrNight, IMG extends DbImageDoubleCondition<CT1, CT2>> extends MaterialRecyclerViewAdapter<DayAndNightImagesListViewHolder, CT1> {
    /**
     * The adapter owns this list: setList clears and refills it, so later changes to the caller's
     * list do not move rows. Its order gives the adapter positions.
     */
    private List<CT1> allConditions;
    private DbGroupImagesDayAndNight<CT1, CT2, IMG> mSetConditionsListImages;
    private DbImage defaultImage;
    /**
     * Defaults to false, so rows show the single all-day slot until setUseDayAndNight(true) is
     * called. Changing it does not notify the list; it takes effect on the next bind.
     */
    private boolean prefDayAndNight;
    private String stringDay;
    private String stringNight;
    private String stringAllDay;
    private Context mContext;

    /**
     * The three slot labels are resolved once here, so the context must already have resources. It
     * is also kept for condition descriptions at bind time.
     */
    public DayAndNightImagesListAdapter(Context context) {
        this.allConditions = new ArrayList<>();
        mContext = context;
        stringDay = context.getString(R.string.w_day);
        stringNight = context.getString(R.string.w_night);
        stringAllDay = context.getString(R.string.w_all_day);
    }

    public void setUseDayAndNight(boolean pref) {
        prefDayAndNight = pref;
    }

    public void setDefaultImage(DbImage defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     * The image group must be set, and not null, before any row is bound, because
     * populateViewHolder calls get on it. An empty condition list gives zero rows.
     */
    public void setList(DbGroupImagesDayAndNight<CT1, CT2, IMG> usedDbImagesList, List<CT1> allConditions) {
        mSetConditionsListImages = usedDbImagesList;

        this.allConditions.clear();
        this.allConditions.addAll(allConditions);

        // Must come before the notify call, because the base getItemCount returns this stored
        // count rather than the list size.
        setItemCount(allConditions.size());
        notifyDataSetChanged();
    }

    @Override
    public DayAndNightImagesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_item_day_and_night_row, parent, false);
        return new DayAndNightImagesListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DayAndNightImagesListViewHolder viewHolder, int position) {
        populateViewHolder(mContext, viewHolder, position, allConditions, mSetConditionsListImages, defaultImage);
    }

    private void populateViewHolder(final Context context, final DayAndNightImagesListViewHolder viewHolder, final int position, List<CT1> allConditions, DbGroupImagesDayAndNight<CT1, CT2, IMG> usedDbImagesList, DbImage defaultImage) {
        final CT1 condition = allConditions.get(position);
        // The group's get is expected to return null for a half with no stored image. A null
        // result is handled by the fallback rules in setMaterialRecyclerViewHolderSimple.
        setMaterialRecyclerViewHolderSimple(viewHolder, condition, usedDbImagesList.get(DayOrNight.Day, condition), usedDbImagesList.get(DayOrNight.Night, condition), defaultImage);

        // Only Month, Weather and Weekday conditions set circle content here. For other types only
        // the circle color and the text below are updated.
        if (condition.getConditionType() == ConditionType.Month) {
            viewHolder.circleView.setMonthTimestamp(((MonthCondition) condition).getMonthDateTime(), CircleView.CircleViewType.Month);
        } else if (condition.getConditionType() == ConditionType.Weather) {
            // Weather rows use the condition's day icon, even in the night slot's row.
            viewHolder.circleView.setWeatherImage(((WeatherCondition) condition).getIconDay());
        } else if (condition.getConditionType() == ConditionType.Weekday) {
            viewHolder.circleView.setWeekdayTimestamp(((WeekdayCondition) condition).getNextDateTime(), CircleView.CircleViewType.WeekdaySmall);
        }
        viewHolder.circleView.setBackgroundCircleColor(condition.getMainColor());

        viewHolder.circleViewText.setText(condition.getDescriptionCapitalized(context));
    }

    /**
     * Example: in day-and-night mode with only a day image stored, that image is loaded into both
     * the day and the night slot. In single mode with only a night image stored, the night image
     * fills the all-day slot. With neither stored, defaultImage is used, and if it is null the
     * slots show their no-image views.
     */
    private void setMaterialRecyclerViewHolderSimple(final DayAndNightImagesListViewHolder viewHolder, final CT1 condition, IMG imageDay, IMG imageNight, DbImage defaultImage) {
        final boolean haveDay = imageDay != null;
        final boolean haveNight = imageNight != null;

        // Rows are recycled, so every slot is hidden first. Without this, switching mode could
        // leave the other mode's slots visible in a reused row.
        hideAll(viewHolder);

        if (prefDayAndNight) {
            if (haveDay && haveNight) {
                loadDay(viewHolder, condition, imageDay);
                loadNight(viewHolder, condition, imageNight);
            } else if (haveDay) {
                loadDay(viewHolder, condition, imageDay);
                loadNight(viewHolder, condition, imageDay);
            } else if (haveNight) {
                loadDay(viewHolder, condition, imageNight);
                loadNight(viewHolder, condition, imageNight);
            } else {
                loadDay(viewHolder, condition, defaultImage);
                loadNight(viewHolder, condition, defaultImage);
            }
        } else {
            // When both halves exist, the day image is chosen for the all-day slot, the same as in
            // the day-only case.
            if (haveDay && haveNight) {
                loadFull(viewHolder, condition, imageDay);
            } else if (haveDay) {
                loadFull(viewHolder, condition, imageDay);
            } else if (haveNight) {
                loadFull(viewHolder, condition, imageNight);
            } else {
                loadFull(viewHolder, condition, defaultImage);
            }
        }
    }

    private void hideAll(DayAndNightImagesListViewHolder viewHolder) {
        viewHolder.imageFull.setVisibility(View.GONE);
        viewHolder.containerFull.setVisibility(View.GONE);
        viewHolder.imageDay.setVisibility(View.GONE);
        viewHolder.containerDay.setVisibility(View.GONE);
        viewHolder.imageNight.setVisibility(View.GONE);
        viewHolder.containerNight.setVisibility(View.GONE);
        viewHolder.noImageFull.setVisibility(View.GONE);
        viewHolder.noImageNight.setVisibility(View.GONE);
        viewHolder.noImageDay.setVisibility(View.GONE);
        viewHolder.imgDayShadow.setVisibility(View.GONE);
        viewHolder.imgNightShadow.setVisibility(View.GONE);
        viewHolder.imgFullShadow.setVisibility(View.GONE);
    }

    /**
     * A non-null image starts an asynchronous thumbnail load, and a default image also gets the
     * shadow and the "this is default" label. A null image clears the drawable and shows the
     * no-image text. setOnItemClick must have been called before a tap, since the click handler
     * calls the listener directly.
     */
    private void loadFull(final DayAndNightImagesListViewHolder viewHolder, final CT1 condition, DbImage image) {
        if (image != null) {
            loadImage(viewHolder.imageFull, image);
            viewHolder.noImageFull.setVisibility(View.GONE);
            if (image.isDefault()) {
                viewHolder.imgFullShadow.setVisibility(View.VISIBLE);
                viewHolder.noImageFull.setVisibility(View.VISIBLE);
                viewHolder.noImageFull.setText(R.string.this_is_default);
            } else {
                viewHolder.imgFullShadow.setVisibility(View.GONE);
                viewHolder.noImageFull.setVisibility(View.GONE);
                viewHolder.noImageFull.setText("");
            }
        } else {
            viewHolder.imageFull.setImageDrawable(null);
            viewHolder.noImageFull.setVisibility(View.VISIBLE);
            viewHolder.noImageFull.setText(R.string.tut_imgdialog_no_image);
        }
        viewHolder.containerFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single slot stands for the whole day, so taps are reported as
                // DayOrNight.Day.
                getOnItemClickListener().onImageClick(condition, DayOrNight.Day, v);
            }
        });
        viewHolder.textFull.setText(stringAllDay);
        viewHolder.imageFull.setVisibility(View.VISIBLE);
        viewHolder.containerFull.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike loadFull, a default image here shows only the shadow and no label. The no-image view
     * is shown only when the image is null.
     */
    private void loadDay(final DayAndNightImagesListViewHolder viewHolder, final CT1 condition, DbImage imageDay) {
        if (imageDay != null) {
            loadImage(viewHolder.imageDay, imageDay);
            viewHolder.noImageDay.setVisibility(View.GONE);
            if (imageDay.isDefault()) {
                viewHolder.imgDayShadow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgDayShadow.setVisibility(View.GONE);
            }
        } else {
            // The drawable is cleared so a recycled view does not keep the previous row's bitmap.
            viewHolder.imageDay.setImageDrawable(null);
            viewHolder.noImageDay.setVisibility(View.VISIBLE);
        }
        viewHolder.containerDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemClickListener().onImageClick(condition, DayOrNight.Day, v);
            }
        });
        viewHolder.textDay.setText(stringDay);
        viewHolder.imageDay.setVisibility(View.VISIBLE);
        viewHolder.containerDay.setVisibility(View.VISIBLE);
    }

    /**
     * Works like loadDay for the night slot, and its taps report DayOrNight.Night.
     */
    private void loadNight(final DayAndNightImagesListViewHolder viewHolder, final CT1 condition, DbImage imageNight) {
        if (imageNight != null) {
            loadImage(viewHolder.imageNight, imageNight);
            viewHolder.noImageNight.setVisibility(View.GONE);
            if (imageNight.isDefault()) {
                viewHolder.imgNightShadow.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgNightShadow.setVisibility(View.GONE);
            }
        } else {
            viewHolder.imageNight.setImageDrawable(null);
            viewHolder.noImageNight.setVisibility(View.VISIBLE);
        }
        viewHolder.containerNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemClickListener().onImageClick(condition, DayOrNight.Night, v);
            }
        });
        viewHolder.textNight.setText(stringNight);
        viewHolder.imageNight.setVisibility(View.VISIBLE);
        viewHolder.containerNight.setVisibility(View.VISIBLE);
    }
}
