/*
 * Builds one list row per condition with a single image slot and the condition's capitalized
 * description. setList copies the conditions, keeps the image group and stores the count before
 * redrawing. Each bind reads the condition's image from the group, falling back to the default
 * image. The circle view is hidden for Time and Network rows, and the icon container is hidden for
 * Random rows. Taps on the slot go to the base adapter's listener as a day selection.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.data.model.image.DbImage;
import com.norlelor.smartwallpaper.data.model.image_group.DbGroupImages;

import java.util.ArrayList;
import java.util.List;

/**
 * IMG is the stored image type, read from the group by a single condition.
 */
public class SingleConditionImagesListAdapter<CT1 extends Condition, IMG extends DbImage<CT1>> extends MaterialRecyclerViewAdapter<SingleConditionImagesListViewHolder, CT1> {
    private List<CT1> allConditions;
    private DbGroupImages<CT1, IMG> mSetConditionsListImages;
    private DbImage defaultImage;
    private Context mContext;

    public SingleConditionImagesListAdapter(Context context) {
        this.allConditions = new ArrayList<>();
        mContext = context;
    }

    public void setDefaultImage(DbImage defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     * The group must be set before binding, since populateViewHolder calls get on it. The row
     * count comes from the passed list size.
     */
    public void setList(DbGroupImages<CT1, IMG> usedDbImagesList, List<CT1> allConditions) {
        mSetConditionsListImages = usedDbImagesList;

        this.allConditions.clear();
        this.allConditions.addAll(allConditions);

        setItemCount(allConditions.size());
        notifyDataSetChanged();
    }

    @Override
    public SingleConditionImagesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_item_row, parent, false);
        return new SingleConditionImagesListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleConditionImagesListViewHolder viewHolder, int position) {
        populateViewHolder(mContext, viewHolder, position, allConditions, mSetConditionsListImages, defaultImage);
    }

    private void populateViewHolder(final Context context, final SingleConditionImagesListViewHolder viewHolder, final int position, List<CT1> allConditions, DbGroupImages<CT1, IMG> usedDbImagesList, DbImage defaultImage) {
        final CT1 condition = allConditions.get(position);
        setMaterialRecyclerViewHolderSimple(viewHolder, condition, usedDbImagesList.get(condition), defaultImage);
        viewHolder.circleViewText.setText(condition.getDescriptionCapitalized(context));
    }

    private void setMaterialRecyclerViewHolderSimple(final SingleConditionImagesListViewHolder viewHolder, final CT1 condition, IMG imageDay, DbImage defaultImage) {
        // Time and Network rows hide the circle and skip the color, while all other types show it
        // with the condition's main color.
        if (condition.getConditionType() == ConditionType.Time || condition.getConditionType() == ConditionType.Network) {
            viewHolder.circleView.setVisibility(View.GONE);
        } else {
            viewHolder.circleView.setVisibility(View.VISIBLE);
            viewHolder.circleView.setBackgroundCircleColor(condition.getMainColor());
        }

        // Visibility is set in both branches, so a recycled row never keeps another condition's
        // setting.
        if (condition.getConditionType() == ConditionType.Random) {
            viewHolder.iconContainer.setVisibility(View.GONE);
        } else {
            viewHolder.iconContainer.setVisibility(View.VISIBLE);
        }

        boolean haveImage = imageDay != null;

        // For Time and Network rows that have a stored image, the circle color is set to gray.
        // These are the same types whose circle was hidden above.
        if (haveImage) {
            if (condition.getConditionType() == ConditionType.Network) {
                viewHolder.circleView.setBackgroundCircleColor(Color.GRAY);
            } else if (condition.getConditionType() == ConditionType.Time) {
                viewHolder.circleView.setBackgroundCircleColor(Color.GRAY);
            }
            loadFull(viewHolder, condition, imageDay);
        } else {
            // With no stored image, defaultImage is used. If that is also null, loadFull shows the
            // no-image text.
            loadFull(viewHolder, condition, defaultImage);
        }
    }

    private void loadFull(final SingleConditionImagesListViewHolder viewHolder, final CT1 condition, DbImage image) {
        if (image != null) {
            // The drawable is cleared before the asynchronous load, so a recycled view shows
            // nothing until the new thumbnail arrives.
            viewHolder.imageFull.setImageDrawable(null);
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
                // There is one slot per row, so taps are always reported as DayOrNight.Day.
                // setOnItemClick must have been called before a tap.
                getOnItemClickListener().onImageClick(condition, DayOrNight.Day, v);
            }
        });
        viewHolder.imageFull.setVisibility(View.VISIBLE);
        viewHolder.containerFull.setVisibility(View.VISIBLE);
    }
}
