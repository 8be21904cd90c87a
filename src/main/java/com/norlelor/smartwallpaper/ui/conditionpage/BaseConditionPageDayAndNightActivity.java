/*
 * Extends the base condition page for conditions that have rows with a day and night variant,
 * acting as the page view, the list adapter's callbacks and the row click listener. Clicking a row
 * opens an image dialog when the row has a non-default image, with edit to pick one replacement
 * and remove to call the OnMediaDeleted listener and post a new-image update. A row with no image,
 * or with the default one, goes straight to picking. Header, toolbar and button setters forward to
 * the base activity, and filling the list is left to subclasses.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.data.model.image.Media;
import com.norlelor.smartwallpaper.ui.common.ImageDialog;
import com.norlelor.smartwallpaper.ui.imageselector.MediaSelected;
import com.norlelor.smartwallpaper.update.events.UpdateEventNewImage;

import java.util.List;

public class BaseConditionPageDayAndNightActivity<C extends Condition>
        extends BaseConditionPageActivity<C>
        implements
            ConditionPageBaseView<C, ListRowConditionDayAndNight<C>>
            , ConditionListAdapter.ConditionListAdapterInterface<C, ListRowConditionDayAndNight<C>, ListConditionDayAndNightViewHolder<C>>
            , ListConditionDayAndNightViewHolder.DayAndNightConditionListViewHolderClickListener<C>
{
    /**
     * Used only by the dialog's remove action; set through setOnMediaDeleted.
     */
    private OnMediaDeleted<C> onMediaDeleted;

    @Override
    public void onListRowClicked(final C condition, final Media rowImage, final DayOrNight dayOrNight, View v)
    {
        // A null row image and the database's default image both count as nothing selected, so the
        // click goes straight to picking.
        boolean hasSelectedImage = rowImage != null && !App.getInstance().getDb().isDefaultImage(rowImage);

        if (hasSelectedImage)
        {
            // The dialog title is the condition description, followed by a space and the day/night
            // description when one is given; with "Rain" and "Night" the title is "Rain Night".
            ImageDialog dialog = new ImageDialog(this, null, rowImage,
                    condition.getDescription(getApplicationContext())
                            + (dayOrNight != null ? " " + dayOrNight.getDescription(getApplicationContext()) : "" )
                    , null
                    , 1, true,
                    new ImageDialog.OnMenuItemsClickListener()
                    {
                        @Override
                        public void OnEditClick(AlertDialog dialog)
                        {
                            dialog.cancel();
                            // A count of 1 lets only one image replace the row's current one.
                            selectMedia(condition, dayOrNight, 1);
                        }

                        @Override
                        public void OnRemoveClick(AlertDialog dialog)
                        {
                            dialog.cancel();
                            onMediaDeleted.mediaDeleted(condition, dayOrNight, rowImage);

                            // The update event carries the page's condition type and null values,
                            // so pages that listen for new-image updates can refresh after the
                            // removal.
                            App.getInstance().postUpdate(new UpdateEventNewImage<>(getConditionType(), null, false, null));
                        }
                    });

            dialog.show();
        }
        else
        {
            selectMedia(condition, dayOrNight, 1);
        }
    }

    protected boolean isUsingDayAndNight()
    {
        // Reads the per-type setting that says whether this condition type uses separate night
        // images.
        return App.getInstance().getSettings().useTypeUsingNight(getConditionType());
    }

    @Override
    public void setList(List<ListRowConditionDayAndNight<C>> rows)
    {
        // left to subclasses
    }

    @Override
    public ListConditionDayAndNightViewHolder<C> getViewHonder(ViewGroup parent, int viewType)
    {
        // The row is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because the adapter attaches it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.page_item_day_and_night_row, parent, false);

        return new ListConditionDayAndNightViewHolder<C>(v);
    }

    @Override
    public void printListItem(ListConditionDayAndNightViewHolder<C> viewHolder, ListRowConditionDayAndNight<C> rowData)
    {
    }

    @Override
    public void setHeaderImage(Media media)
    {
        // Null media becomes a null URI, which goes to the base class's image loading.
        setHeaderBackgroundImage(media != null ? media.getMediaUri() : null);
    }

    @Override
    public void setHeaderContents(int conditionIcon, String headerTitle, String subTitle, String headerMessage)
    {
        setHeaderIcon(conditionIcon);
        setHeaderText(headerTitle, subTitle, headerMessage);
    }

    @Override
    public void setToolbarText(String toolbarTitle, String toolbarSubItle)
    {
        setToolbarTitleAndSubtitle(toolbarTitle, toolbarSubItle);
    }

    @Override
    public void setFabButtonVisibility(boolean visible)
    {
        super.setFabButtonVisibility(visible);
    }

    @Override
    public void onMediaSelected(MediaSelected<C> data)
    {
        super.onMediaSelected(data);
    }

    protected void setOnMediaDeleted(OnMediaDeleted<C> onMediaDeleted)
    {
        this.onMediaDeleted = onMediaDeleted;
    }

    public interface OnMediaDeleted<C extends Condition>
    {
        void mediaDeleted(C condition, DayOrNight dayOrNight, Media media);
    }
}
