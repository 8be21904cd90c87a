/*
 * Specializes the condition page for rows with a single image and no day/night split. It inflates
 * single-image rows, sends generic binds to its typed bindViewHolder hook and shows texts through
 * the base header and toolbar setters. Clicking a row opens a preview picker when the photo is
 * missing or is the repository's default, and otherwise opens the image viewer.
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

public abstract class SingleConditionPage<C extends Condition> extends ConditionPageActivity<C>
        implements ConditionAdapterDelegate,ConditionView<C,ConditionItem<C>>,FullOnlyClickHandler<C> {

    @Override
    public void onFullItemClicked(C item, Media photo, View view) {
        if ((photo == null) || (App.getInstance().getRepository().isDefault(photo))) {
            // showConditionPreview gives the picker a null day/night half.
            showConditionPreview(item,false);
        } else {
            // The day/night argument is null here, unlike in DayAndNightConditionPage.
            openImageActivity(item,photo,null);
        }
    }

    @Override
    public void onMediaSelected(Media photo) {
        loadHeaderImage(photo == null ? null : photo.getUri());
    }

    public FullOnlyViewHolder<C> createSingleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.page_item_single_row, parent, false);
        return new FullOnlyViewHolder<>(view);
    }

    @Override
    public void setProgressVisible(boolean show) {
        super.setProgressVisible(show);
    }

    @Override
    public void showDetails(int icon, String title, String summary, String message) {
        setHeaderIcon(icon);
        setHeaderTexts(title, summary, message);
    }

    @Override
    public void showSummary(String title, String summary) {
        setToolbarTitles(title,summary);
    }

    /**
     * Empty hook; bindItem casts every row to these types, so the adapter must pass only
     * FullOnlyViewHolder and ConditionItem instances.
     */
    public void bindViewHolder(FullOnlyViewHolder<C> holder, ConditionItem<C> item) {

    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, BaseConditionItem item) {
        bindViewHolder((FullOnlyViewHolder<C>) holder,(ConditionItem<C>) item);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createSingleViewHolder(parent,viewType);
    }
}
