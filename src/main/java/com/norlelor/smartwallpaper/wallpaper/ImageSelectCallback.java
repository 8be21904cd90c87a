/*
 * Receives the outcome of an image lookup on behalf of a ThemeAwareEngine. Every path first ends
 * loading on the engine. A result also schedules the next refresh for its type and then either
 * shows an error screen on the host or hands it a ResolutionWallpaperImage sized to the host's
 * current surface.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.content.Context;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.ConditionType;

/**
 * Turns the entry picked for the current condition into the wallpaper, or into the matching error
 * screen. Unless forced, an image equal to the one shown is not loaded again.
 */
class ImageSelectCallback implements WallpaperCallback {

    final ThemeAwareEngine engine;
    final Context context;
    final boolean forceRefreshIfPossible;

    ImageSelectCallback(ThemeAwareEngine engine, Context context, boolean forceRefreshIfPossible) {
        this.engine = engine;
        this.context = context;
        this.forceRefreshIfPossible = forceRefreshIfPossible;
    }

    @Override
    public void onNoCondition() {
        // No condition type at all, so the no-image screen gets neither a type nor an item.
        engine.stopLoading();
        engine.host.showError(WallpaperErrorInfo.forNoImage(context, null, null));
    }

    @Override
    public void onResult(ConditionType conditionType, ConditionEntry conditionInfo) {
        engine.stopLoading();
        // Scheduled before the checks, so the next refresh is set up even when this result ends in
        // an error screen.
        engine.scheduleRefresh(conditionType);

        boolean imageSet = conditionInfo != null && conditionInfo.hasCondition();
        // isAvailable is asked only for an entry that has a condition; a null entry leaves both
        // flags false.
        boolean imageExists = imageSet && conditionInfo.isAvailable(context);

        if (!imageExists) {
            engine.logInvalidWallpaper(conditionType, imageSet, false, conditionInfo != null && conditionInfo.isConditionActive());
            // An entry with a condition but no available file gives the missing-file screen; no
            // entry or no condition gives the no-image screen with the type and the entry's item
            // if there is one.
            engine.host.showError(imageSet
                    ? WallpaperErrorInfo.forMissingFile(context)
                    : WallpaperErrorInfo.forNoImage(context, conditionType, conditionInfo != null ? conditionInfo.getItem() : null));
            return;
        }

        engine.logLegacyImage(conditionType, conditionInfo.getCondition());

        ResolutionWallpaperImage image = new ResolutionWallpaperImage(context, conditionInfo.getCondition(), conditionInfo.getItem(), engine.host.getSurface());

        // getCurrentWallpaper is null after an error screen or low memory, so the image is set
        // again then.
        if (forceRefreshIfPossible || !image.equals(engine.host.getCurrentWallpaper())) {
            engine.host.setWallpaper(image);
        } else {
            Logger.logMessage("GLP.check: same image");
            // Same image and no force: the host only redraws what it already has.
            engine.host.refresh();
        }
    }

    @Override
    public void onError(Throwable exception) {
        engine.stopLoading();
        // Logged and turned into the not-visualizable screen; the exception is not rethrown.
        App.getInstance().getCrashLogger().logError(exception, "ImageSelectCallback.onError");
        engine.host.showError(WallpaperErrorInfo.forNotVisualizable(context));
    }
}
