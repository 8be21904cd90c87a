/*
 * Lists the images in the random rotation, lets the user add one through the fab and runs a
 * tutorial that points at the fab. Adding goes through presenter.onAddItem, while removal deletes
 * by the condition id and then reloads. The tutorial object is created lazily on first use and
 * receives resume and window focus events, and this activity, as its TutorialHost, answers steps
 * in onTutorialStep.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionAdapter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionItem;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;
import com.norlelor.smartwallpaper.ui.conditionpage.FullOnlyViewHolder;
import com.norlelor.smartwallpaper.ui.conditionpage.SingleConditionPage;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.tutorial.TutorialHost;

import java.util.List;

public class RandomConditionPageActivity extends SingleConditionPage<RandomCondition> implements ConditionView<RandomCondition, ConditionItem<RandomCondition>>, TutorialHost {

    private
    RandomConditionPagePresenter presenter;
    private
    ConditionAdapter<RandomCondition, ConditionItem<RandomCondition>, FullOnlyViewHolder<RandomCondition>> adapter;

    private RandomPageTutorial tutorial;

    /**
     * Returns the single tutorial instance, creating it on first call so onResume,
     * onWindowFocusChanged and onTutorialStep all share it.
     */
    private RandomPageTutorial getPurchaseChecker() {
        if (tutorial == null) {
            tutorial = new RandomPageTutorial(this);
        }
        return tutorial;
    }

    @Override
    public void saveCondition(RandomCondition item, DayNightCondition scond, Media settings) {
        // Media and day part are ignored; the image is deleted by the item's id alone before the
        // list reloads.
        App.getInstance().getRepository().deleteByParam1(item.getId());
        presenter.onChanged();
    }

    @Override
    public void onMediaSelected(MediaSelection<RandomCondition> media) {
        // Unlike the Month, Network and Time pages, storing the new image and reloading are both
        // left to the presenter.
        presenter.onAddItem(media);
    }

    @Override
    public void bindViewHolder(final FullOnlyViewHolder<RandomCondition> holder, ConditionItem<RandomCondition> viewModel) {
        // Random rows have no header, so the header container is hidden instead of filled.
        holder.headerContainer.setVisibility(View.GONE);
        holder.bind(viewModel);
        holder.setListener(this);
    }

    @Override
    public void showItems(List<ConditionItem<RandomCondition>> items) {
        adapter.setItems(items);
    }

    @Override
    public boolean isAlive() {
        return isActivityAlive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setConditionSet(ConditionType.RANDOM);
        setLaunchIntent(new Intent(getApplicationContext(), RandomSettingsActivity.class));
        // Zoom is turned off here; preview stays on and setting the wallpaper from this page is
        // off.
        setCanZoom(false);
        setCanPreview(true);
        setCanSetWallpaper(false);
        setProgressVisible(true);

        setFabClickListener(new RandomAddClickListener( this ));

        adapter = new ConditionAdapter<>(this);
        setListAdapter(adapter);

        // The presenter is created after the adapter is attached so rows it delivers through
        // showItems have an adapter.
        presenter = new RandomConditionPagePresenter(this);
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
        // Only step 1 has content: a step anchored on the fab with the select-image title and
        // description; any other step number does nothing.
        switch (step) {
            case 1:
                getPurchaseChecker().show(getPurchaseChecker().createStep(fab, getString(R.string.tut_page_random_select_img_title),getString(R.string.tut_page_random_select_img_desc)));
                break;
        }
    }

    @Override
    public void onStepDismissed(int step) {

    }
}
