/*
 * Lists month conditions, each row a pair of day-part entries, and keeps the stored images in step
 * with what the user does. The presenter is given this activity as its view, and rows reach the
 * adapter through showItems; bindViewHolder fills each row and the holder routes clicks back here.
 * Picking an image stores it through the repository and deleting one removes it, and both then
 * call presenter.onChanged so the list reloads.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.content.Intent;
import android.os.Bundle;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.ui.common.InfoKind;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionAdapter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;
import com.norlelor.smartwallpaper.ui.conditionpage.DayAndNightConditionPage;
import com.norlelor.smartwallpaper.ui.conditionpage.DayNightViewHolder;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

import java.util.List;

public class MonthConditionPageActivity extends DayAndNightConditionPage<MonthCondition> implements ConditionView<MonthCondition, ConditionPair<MonthCondition>> {

    private
    ConditionListPresenter presenter;
    private ConditionAdapter<MonthCondition, ConditionPair<MonthCondition>, DayNightViewHolder<MonthCondition>> adapter;

    @Override
    public void saveCondition(MonthCondition item, DayNightCondition scond, Media settings2) {
        // The media argument is not used; the image of this month id and day part is deleted, and
        // then the presenter reloads.
        App.getInstance().getRepository().deleteByTypeAndParams(getCondition(), item.getId(), scond);
        presenter.onChanged();
    }

    @Override
    public void onMediaSelected(MediaSelection<MonthCondition> media) {
        // saveF stores the picked image for its month condition; the reload that follows makes the
        // new image appear in the list.
        App.getInstance().getRepository().saveF(media);
        presenter.onChanged();
    }

    @Override
    public void bindViewHolder(final DayNightViewHolder<MonthCondition> holder, ConditionPair<MonthCondition> viewModel) {
        // Only the first entry drives the row header: its date time sets the month icon and its
        // label sets the text.
        MonthCondition condition = viewModel.getFirstEntry();

        holder.circleIcon.setMonthTimestamp(condition.getDateTime(), InfoKind.Month);
        holder.weatherIconText.setText(condition.getLabel(getApplicationContext()));

        // With the condition set enabled the holder shows the full pair, otherwise a compact form
        // of it.
        if (isConditionEnabled()) {
            holder.bind(viewModel);

        } else {
            holder.bindCompact(viewModel);
        }

        holder.setListener(this);
    }

    @Override
    public void showItems(List<ConditionPair<MonthCondition>> items) {
        adapter.setItems(items);
    }

    @Override
    public boolean isAlive() {
        return isActivityAlive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setProgressVisible(false);
        setConditionSet(ConditionType.MONTH);
        setLaunchIntent(new Intent(getApplicationContext(), MonthSettingsActivity.class));
        setCanZoom(true);
        setCanPreview(true);
        setCanSetWallpaper(false);

        // The adapter is attached before the presenter starts, so any rows the presenter delivers
        // through showItems find an adapter in place.
        adapter = new ConditionAdapter<>(this);
        setListAdapter(adapter);

        presenter = new ConditionListPresenter(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter started in onCreate is stopped here, pairing start with stop over the
        // activity's life.
        presenter.stop();
    }
}
