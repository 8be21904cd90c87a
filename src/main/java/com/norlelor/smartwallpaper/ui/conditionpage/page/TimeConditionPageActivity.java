/*
 * Lists time slots with their images and checks new or edited slots against ones already stored. A
 * new image goes first to persistItem; if the repository rejects it with
 * InvaildTimeRangeException, confirmOverlap asks the user before AddTimeRangeTask runs. Edited
 * details pass through the same check before TimeRangeUpdateTask. The page also runs a lazily
 * created tutorial that points at the fab, and unlike the Month, Network and Random pages it
 * allows setting the wallpaper.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.exception.InvaildTimeRangeException;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionAdapter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionItem;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;
import com.norlelor.smartwallpaper.ui.conditionpage.FullOnlyViewHolder;
import com.norlelor.smartwallpaper.ui.conditionpage.SingleConditionPage;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.tutorial.TutorialHost;

import java.util.List;

public class TimeConditionPageActivity extends SingleConditionPage<TimeSlot> implements ConditionView<TimeSlot, ConditionItem<TimeSlot>>, TutorialHost {

    TimeConditionPage presenter;
    private
    ConditionAdapter<TimeSlot, ConditionItem<TimeSlot>, FullOnlyViewHolder<TimeSlot>> adapter;
    private
    TimeFilterType tutorial;

    /**
     * When presenter.isActive reports the slot for this media, a dialog names the slot's start and
     * end and only the yes button runs the action, through TimeRangeConfirmListener; cancel just
     * closes. Otherwise the action runs at once with no dialog.
     */
    private void confirmOverlap(final TimeSlot timeSlot, Media settings2, final Runnable action) {
        if (presenter.isActive(timeSlot, settings2)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage( String.format(getString(R.string.warn_overlap_image), timeSlot.formatStart(), timeSlot.formatEnd()) )
                   .setPositiveButton(android.R.string.yes, new TimeRangeConfirmListener( this, timeSlot, settings2, action ))
                   .setNegativeButton(R.string.act_cancel, null).show();
        } else {
            action.run();
        }
    }

    void persistItem(MediaSelection<TimeSlot> media) throws InvaildTimeRangeException {
        // saveI may throw InvaildTimeRangeException, in which case the reload below is skipped and
        // the caller handles the failure.
        App.getInstance().getRepository().saveI(media);
        presenter.onChanged();
    }

    private
    TimeFilterType getPurchaseChecker() {
        if (tutorial == null) {
            tutorial = new TimeFilterType(this);
        }
        return tutorial;
    }

    @Override
    public void saveCondition(TimeSlot item, DayNightCondition scond, Media settings) {
        // Removal goes through the presenter with the slot and its media, not straight to the
        // repository as on the other pages.
        presenter.removeCondition(item, settings);
        presenter.onChanged();
    }

    @Override
    public void onDetailsLoaded(TimeSlot condition, Media provider) {
        // An edited slot is checked against stored ones before TimeRangeUpdateTask applies it.
        confirmOverlap(condition, provider, new TimeRangeUpdateTask( this, condition, provider));
    }

    @Override
    public void onMediaSelected(MediaSelection<TimeSlot> media) {
        try {
            persistItem(media);

        } catch (InvaildTimeRangeException e) {
            // A rejected save is handed to AddTimeRangeTask after confirmation; media is null
            // here, so the overlap check runs on the slot without a media.
            e.printStackTrace();

            confirmOverlap(media.getCondition(), null, new AddTimeRangeTask( this, media ) );
        }
    }

    @Override
    public void bindViewHolder(final FullOnlyViewHolder<TimeSlot> holder, ConditionItem<TimeSlot> viewModel) {
        holder.circleIcon.setVisibility(View.GONE);
        holder.weatherIconText.setText( viewModel.getConditionValue().getLabel(getApplicationContext()) );
        holder.bind(viewModel);
        holder.setListener(this);
    }

    @Override
    public void showItems(List<ConditionItem<TimeSlot>> items) {
        adapter.setItems(items);
    }

    @Override
    public boolean isAlive() {
        return isActivityAlive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setConditionSet(ConditionType.TIME);
        setLaunchIntent(new Intent(getApplicationContext(), TimeSettingsActivity.class));
        setCanZoom(true);
        setCanPreview(true);
        setCanSetWallpaper(true);

        setFabClickListener(new TimeRangeAddClickListener( this ));

        adapter = new ConditionAdapter<>(this);
        setListAdapter(adapter);

        // The presenter is made after the adapter is attached so rows it delivers through
        // showItems have an adapter.
        presenter = new TimeConditionPage( this );
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPurchaseChecker().onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getPurchaseChecker().onWindowFocus();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onTutorialStep(int step) {
        // Only step 1 shows anything: a step on the fab with the time select-image title and
        // description.
        switch (step) {
            case 1:
                getPurchaseChecker().show(getPurchaseChecker().createStep(fab, getString(R.string.tut_page_time_select_img_title),getString(R.string.tut_page_time_select_img_desc)));
                break;
        }
    }

    @Override
    public void onStepDismissed(int step) {

    }
}
