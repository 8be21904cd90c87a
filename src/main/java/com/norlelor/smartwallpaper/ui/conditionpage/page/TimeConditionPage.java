/*
 * Drives the time-of-day condition page. loadItems reads the stored non-default time entries into
 * conditionCache, fills the gaps with blank slots and shows one ConditionItem per slot.
 * showEmptyState binds a header describing the entry chosen for the current time. isActive and
 * deactivate test stored entries against a slot using that cache, so loadItems must run first,
 * which onResume guarantees. Each removal and each onChanged call reloads the list and rebinds the
 * header, while addCondition writes to the store without reloading.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.condition.ConditionList;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionChangeListener;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionItem;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TimeConditionPage extends ConditionPagePresenter<TimeSlot, ConditionItem<TimeSlot>> implements ConditionChangeListener {

    /**
     * Repository taken from App; every read and write on this page goes through it.
     */
    private ImageDao store;
    
    /**
     * Snapshot of stored time entries from the last loadItems call; it is null until the first
     * load.
     */
    private ConditionList<TimeSlot> conditionCache;

    public TimeConditionPage(ConditionView<TimeSlot, ConditionItem<TimeSlot>> view) {
        super(view);
        
        this.store = App.getInstance().getRepository();
        this.setListener(this);
    }
    
    /**
     * An entry whose stored media equals media never counts; any other entry counts when timeSlot
     * overlaps or includes its slot. With media null the media test is false and only the time
     * tests decide, e.g. media match false, overlap false, includes true gives true.
     */
    private boolean matchesCondition(ConditionEntry<TimeSlot> entry, TimeSlot timeSlot, Media media) {
        TimeSlot entryTime = entry.getItem();
        
        boolean entryMatchMedia = (media != null && media.equals(entry.getCondition()));
        boolean entryOverlapTime = !entryMatchMedia && timeSlot.overlapsWith(entryTime);
        boolean entryInTimeInterval = !entryMatchMedia && timeSlot.includes(entryTime);
        
        return entryInTimeInterval || entryOverlapTime;
    }

    public void loadItems(boolean animated) {
        // The cache is replaced on every reload, so entries from an earlier load are not consulted
        // later.
        conditionCache = store.listNonDefaultI();
        
        List<TimeSlot> timeSlotsWithBlanks = TimeSlot.fillGaps(conditionCache.getItems());
        Media defaultMedia = store.findDefaultOfType(ConditionType.TIME);
        
        List<ConditionItem<TimeSlot>> itemsToDisplay = new ArrayList<>();

        for (TimeSlot timeSlot : timeSlotsWithBlanks) {
            // Every slot, blank or stored, gets its own row built from the entry looked up for it
            // and the type's default media.
            ConditionEntry<TimeSlot> timedMediaItem = conditionCache.findEntry(timeSlot);
            itemsToDisplay.add(new ConditionItem<>(getContext(), defaultMedia, timedMediaItem));
        }
        
        List<TimeSlot> conditionedTimeSlots = conditionCache.getConditionedItems();
        // Progress stays visible when nothing is conditioned or when the conditioned count differs
        // from the row count. For example, 3 conditioned slots among 4 rows gives 3 != 4, so it is
        // visible, while 4 of 4 hides it.
        getView().setProgressVisible(conditionedTimeSlots.size() == 0 || conditionedTimeSlots.size() != timeSlotsWithBlanks.size());
        getView().showItems(itemsToDisplay);
    }

    public boolean isActive(TimeSlot timeSlot, Media media) {
        // Returns at the first matching entry, so a single clash is enough to report the slot
        // active.
        for (ConditionEntry<TimeSlot> entry : conditionCache.getEntries()) {
            if (matchesCondition(entry, timeSlot, media)) {
                return true;
            }
        }

        return false;
    }

    public void deactivate(TimeSlot timeSlot, Media media) {
        // Remove every stored entry that clashes with the given slot
        for (ConditionEntry<TimeSlot> entry : conditionCache.getEntries()) {
            // Each match goes through removeCondition, which fires onChanged and reloads the list
            // once per removed entry.
            if (matchesCondition(entry, timeSlot, media)) {
                removeCondition(entry.getItem(), entry.getCondition());
            }
        }
    }

    public void removeCondition(TimeSlot timeSlot, Media media) {
        // Deletion goes by time range alone; the media argument is not passed to the store.
        store.deleteByTimeRange(timeSlot);
        onChanged();
    }

    public void addCondition(TimeSlot timeRange, Media media) {
        store.updateTimeRange(media, timeRange);
    }
    
    /**
     * Rows are loaded before the header is bound, and the presenter starts last.
     */
    public void onResume() {
        this.loadItems(true);
        
        showEmptyState();
        
        startPresenter();
    }
    
    public void onPause() {
        stopPresenter();
    }
    
    /**
     * Shows the storage-permission warning first when the permission is missing.
     */
    public void showEmptyState() {
        requestStoragePermission();
        
        WallpaperImageLoader selector = new WallpaperImageLoader();
        ConditionEntry<TimeSlot> selectedMediaToday = selector.loadImageForTime(DateUtils.getLocalTime());
        // Uses the found entry's own slot label when an entry exists and is not marked; otherwise,
        // including a null result, falls back to the current time text.
        String timeText = (selectedMediaToday != null && !selectedMediaToday.isMarked() ? selectedMediaToday.getItem().getLabel(getContext()) : DateUtils.getTimeText());
        
        // The header pairs the tutorial string with a TimeEmptyItem carrying that text and the
        // entry, which may be null.
        bindCondition(R.string.tut_header_no_images_fab, new TimeEmptyItem(this, timeText, selectedMediaToday));
    }

    @Override
    public void onChanged() {
        // Reloads without animation, then rebinds the header so it reflects the change.
        this.loadItems(false);
        
        showEmptyState();
    }
}
