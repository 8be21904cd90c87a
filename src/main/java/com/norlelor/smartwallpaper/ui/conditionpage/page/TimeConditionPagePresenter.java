/*
 * Drives the time-of-day condition page, where stored time ranges paired with media are expanded
 * into a complete-day list and conflicts between a new range and existing ones can be detected or
 * deleted. loadList stores the loaded pairs in cmpGroup, and the overlap and delete methods scan
 * that group, so loadList must have run first, as createView ensures. Each deletion writes to the
 * database and then calls refreshView, which replaces cmpGroup and reloads the header. The header
 * shows the pair selected for the current local time.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.TimeCondition;
import com.norlelor.smartwallpaper.data.DB;
import com.norlelor.smartwallpaper.data.model.image.Media;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPair;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPairGroup;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageBaseView;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenterInterface;
import com.norlelor.smartwallpaper.ui.conditionpage.ListRowConditionSingle;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageSelector;

import java.util.ArrayList;
import java.util.List;

public class TimeConditionPagePresenter
        extends BaseConditionPagePresenter<TimeCondition, ListRowConditionSingle<TimeCondition>>
        implements ConditionPagePresenterInterface<TimeCondition>, BaseConditionPagePresenter.ConditionPageViewRefreshListener {

    private DB db = App.getInstance().getDb();
    /**
     * Stays null until loadList runs; every refresh replaces it with a newly loaded group.
     */
    private ConditionMediaPairGroup<TimeCondition> cmpGroup;

    public TimeConditionPagePresenter(ConditionPageBaseView<TimeCondition, ListRowConditionSingle<TimeCondition>> pageView) {
        super(pageView);
        setPageViewRefresh(this);
    }

    /**
     * A pair conflicts when the new range overlaps or covers its range. A pair whose media equals
     * filterBy is never a conflict, so media being edited is not compared with itself; a null
     * filterBy excludes nothing.
     */
    private boolean isMediaOverlapping(ConditionMediaPair<TimeCondition> cmp, TimeCondition newTimeCondition, Media filterBy) {
        //for any current condition
        TimeCondition time = cmp.getMainCondition();
        boolean pass = false;
        boolean same = filterBy != null && filterBy.equals(cmp.getMedia());
        boolean overlap = !same && newTimeCondition.isTimeOverlapping(time);
        boolean covering = !same && newTimeCondition.isTimeCovering(time);

        if (covering || overlap) {
            pass = true;
        }
        return pass;
    }

    @Override
    public void createView() {
        loadList(true);
        loadHeader();
        onCreateView();
    }

    /**
     * The for-each takes its iterator once, so deletions keep walking the list captured at the
     * start even though each deleteTimeCondition call refreshes the page and replaces cmpGroup.
     */
    public void deleteAllOverlapping(TimeCondition newTimeCondition, Media filterBy) {
        for (ConditionMediaPair<TimeCondition> cmp : cmpGroup.getConditionMediaPairList()) {
            if (isMediaOverlapping(cmp, newTimeCondition, filterBy)) {
                deleteTimeCondition(cmp.getMainCondition(), cmp.getMedia());
            }
        }
    }

    /**
     * The record is removed by its time condition, and the page is then reloaded through
     * refreshView.
     */
    public void deleteTimeCondition(TimeCondition time, Media file) {
        db.deleteDbRecordTimeCondition(time);
        refreshView();
    }

    @Override
    public void destroyView() {
        onDestroyView();
    }

    /**
     * Uses the same test as deleteAllOverlapping and returns at the first conflict, so a caller
     * can check before deleting.
     */
    public boolean isNewSelectedTimeOverlappingCurrentList(TimeCondition newTimeCondition, Media filterBy) {
        for (ConditionMediaPair<TimeCondition> cmp : cmpGroup.getConditionMediaPairList()) {
            if (isMediaOverlapping(cmp, newTimeCondition, filterBy)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void loadHeader() {
        checkStoragePermission();

        // target can be null when no pair matches the current local time.
        final ConditionMediaPair<TimeCondition> target = new WallpaperImageSelector().selectCorrectTimeImage(Now.getLocalTime());
        // With no match, or with only the default media, the label falls back to the clock time as
        // HH:mm; otherwise it is the matched condition's description.
        final String currentStringTime = target == null || target.isDefaultMedia() ? Now.getDateTimeStringHHmm() : target.getMainCondition().getDescription(getContext());

        loadHeaderAndToolbar(R.string.tut_header_no_images_fab, new HeaderAndToolbarLoader<TimeCondition>() {
            @Override
            public int getConditionIcon() {
                return R.drawable.ic_timer_white;
            }

            @Override
            public String getHeaderConditionSubtitle() {
                // The subtitle wraps the matched range in parentheses, while the header title
                // below always shows the clock time.
                return "(" + currentStringTime + ")";
            }

            @Override
            public ConditionMediaPair<TimeCondition> getConditionMediaPair() {
                return target;
            }

            @Override
            public String getHeaderMessage() {
                return null;
            }

            @Override
            public String getHeaderTitle() {
                return Now.getDateTimeStringHHmm();
            }

            @Override
            public String getToolbarSubtitle() {
                return currentStringTime;
            }

            @Override
            public String getToolbarTitle() {
                return getString(R.string.w_time_of_day);
            }
        });

    }

    @Override
    public void loadList(boolean refresh) {
        this.cmpGroup = db.getWallpaperTimeImagesList();
        // The complete-day list is derived from the stored conditions, so it can include ranges
        // that have no stored pair.
        List<TimeCondition> completeDayTemplateList = TimeCondition.getCompleteDayTimeConditionsListFromDbImages(cmpGroup.getConditionsList());
        Media defaultImage = db.getDefaultImage(ConditionType.Time);
        List<ListRowConditionSingle<TimeCondition>> list = new ArrayList<ListRowConditionSingle<TimeCondition>>();

        for (TimeCondition row : completeDayTemplateList) {
            // Rows without a stored pair get an empty pair and are rendered with the Time default
            // image.
            ConditionMediaPair<TimeCondition> current = cmpGroup.getConditionMediaPairOrEmpty(row);
            list.add(new ListRowConditionSingle<TimeCondition>(getContext(), defaultImage, current));
        }

        List<TimeCondition> validTimeTemplateList = cmpGroup.getConditionsWithValidMediaSelected();
        // The FAB is shown unless every complete-day slot has valid media. For example, 4 slots
        // with 3 valid give true; 4 with 4 give false; 0 with 0 give true through the first test.
        boolean showFabButton = validTimeTemplateList.size() == 0 || validTimeTemplateList.size() != completeDayTemplateList.size();

        getPageView().setFabButtonVisibility(showFabButton);
        getPageView().setList(list);
    }

    @Override
    public void refreshView() {
        loadList(false);
        loadHeader();
    }

    public void updateTimeCondition(TimeCondition timeCondition, Media mediaCondition) {
        // Only the database is updated, so the list and header change only after refreshView runs.
        db.updateTimeForTimeImage(mediaCondition, timeCondition);
    }

}
