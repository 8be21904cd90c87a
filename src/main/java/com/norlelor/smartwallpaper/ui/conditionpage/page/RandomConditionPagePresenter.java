/*
 * Drives the random-image page. loadItems fetches the picked images into pickedSource and shows
 * them, and buildItems chooses one of them for the header. When files were found missing, it also
 * shows a tap-to-remove message. New selections go through confirmAddUri, which asks before adding
 * an image that is already in the list. onResume does a full load that recounts missing files,
 * while change notifications reload without recounting, so hasMissingFiles keeps its last value
 * until RandomRemoveMissingListener clears it.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.net.Uri;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.condition.ConditionList;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.ui.common.ConfirmImageDialog;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionChangeListener;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionItem;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

public class RandomConditionPagePresenter
        extends ConditionPagePresenter<RandomCondition, ConditionItem<RandomCondition>>
        implements ConditionChangeListener {

    private ImageDao repository = App.getInstance().getRepository();
    /**
     * Filled by loadItems; confirmAddUri reads it, so loadItems must run before any add.
     */
    private ConditionList<RandomCondition> pickedSource;
    /**
     * Set only by a full load and cleared by RandomRemoveMissingListener; it decides whether
     * buildItems shows the warning.
     */
    boolean hasMissingFiles;

    public RandomConditionPagePresenter(
            ConditionView<RandomCondition, ConditionItem<RandomCondition>> view) {
        super(view);
        setListener(this);
    }

    /**
     * The duplicate prompt is shown only when the uri is already picked and the view is alive.
     * Otherwise the action runs at once.
     */
    private void confirmAddUri(final Uri source, final Runnable action) {
        if (pickedSource.containsUri(source) && getView().isAlive()) {
            new ConfirmImageDialog(
                    getView().getActivity(),
                    source,
                    getStringResource(R.string.warn_duplicate),
                    new ConfirmDialogListener(this, action)
            ).show();
        } else {
            action.run();
        }
    }

    /**
     * Deletes, by condition, each stored entry whose file is no longer available; the caller must
     * refresh the view afterwards.
     */
    final void removeMissingFiles() {
        ConditionList<RandomCondition> withImages2 = repository.listByIdH();

        for (ConditionEntry<RandomCondition> entry : withImages2.getEntries()) {
            if (!entry.isAvailable(getContext())) {
                repository.deleteById(entry.getCondition());
            }
        }
    }

    public void onAddItem(MediaSelection<RandomCondition> event) {
        Uri source = event.getUri();
        // The actual insert is wrapped in RandomAddRunnable, which runs either at once or after
        // the duplicate dialog.
        confirmAddUri(source,
                new RandomAddRunnable(this, event));
    }

    public void loadItems(boolean loadFullData) {
        pickedSource = repository.listByIdH();

        // Only a full load recomputes the flag; partial loads leave it as it was.
        if (loadFullData) {
            hasMissingFiles = pickedSource.countUnavailable(getContext()) > 0;
        }

        getView().showItems(pickedSource.createConditionItems(getContext(), null));
    }

    public void onResume() {
        loadItems(true);
        buildItems();
        startPresenter();
    }

    public void onPause() {
        stopPresenter();
    }

    public void buildItems() {
        requestStoragePermission();
        // The header image is chosen from a fresh query, not from pickedSource.
        RandomCondition randomCondition = RandomCondition.choose(repository.listByIdH().getItems());

        if (hasMissingFiles) {
            getView().showMessage(getStringResource(R.string.warn_missing_files_click_to_remove));
            getView().setOnClickListener(new RandomRemoveMissingListener(this));
        }

        bindCondition(R.string.tut_header_no_images_fab, new RandomPageItem(this, randomCondition));
    }

    @Override
    public void onChanged() {
        loadItems(false);
        buildItems();
    }
}
