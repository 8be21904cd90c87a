/*
 * Specializes the condition page for rows that hold a day and a night image. It inflates
 * day-and-night row views, sends generic adapter bind calls to its typed bindViewHolder hook, and
 * shows header and toolbar texts through the base setters. A click on a row half opens the picker
 * for that condition and half when there is no photo or only the repository's default; otherwise
 * it opens the image viewer for the real photo.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.DayNightCondition;

public abstract class DayAndNightConditionPage<C extends Condition> extends ConditionPageActivity<C>
                                              implements ConditionAdapterDelegate,
                                                         ConditionView<C,ConditionPair<C>>,
                                                         DayNightClickHandler<C> {

    public DayNightViewHolder<C> createDayNightViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.page_item_day_and_night_row, parent, false);
        return new DayNightViewHolder<>(view);
    }

    @Override
    public void showSummary(String title, String summary) {
        setToolbarTitles(title,summary);
    }

    @Override
    public void showDetails(int icon, String title, String summary, String message) {
        setHeaderIcon(icon);
        setHeaderTexts(title, summary, message);
    }

    @Override
    public void setProgressVisible(boolean show) {
        super.setProgressVisible(show);
    }

    /**
     * Empty hook; bindItem casts every row to these types, so the adapter must pass only
     * DayNightViewHolder and ConditionPair instances.
     */
    public void bindViewHolder(DayNightViewHolder<C> holder, ConditionPair<C> item) {

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, BaseConditionItem item) {
        bindViewHolder((DayNightViewHolder<C>) holder, (ConditionPair<C>) item);
    }

    @Override
    public void onItemClicked(C item, Media photo, DayNightCondition dayNightCondition,
        View view) {
        // Default photos count as missing, so clicking one opens the picker, not the viewer.
        if ((photo == null) || (App.getInstance().getRepository().isDefault(photo))) {
            showCondition(item,dayNightCondition,false);
        } else { //< OPENING IMAGE ACTIVITY
            openImageActivity(item,photo,dayNightCondition);
        }
    }

    @Override
    public void onMediaSelected(Media photo) {
        loadHeaderImage(photo == null ? null : photo.getUri());
    }

    /**
     * Reads the night setting for the type given to setConditionSet, so call that first.
     */
    protected boolean isConditionEnabled() {
        return App.getInstance().getDataManager().isNightEnabled(getCondition());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createDayNightViewHolder(parent,viewType);
    }
}
