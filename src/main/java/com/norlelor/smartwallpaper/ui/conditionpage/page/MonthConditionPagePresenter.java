/*
 * Drives the month condition page by building one list row per month from the stored month images
 * and filling the header and toolbar with the media chosen for the current month and day/night
 * period. The constructor registers the presenter as its own refresh listener, so a refresh
 * reloads the list first and then the header. createView refreshes the saved location, then loads
 * the list and header, and only then calls onCreateView. Settings decide whether month names carry
 * a day/night suffix.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.MonthCondition;
import com.norlelor.smartwallpaper.data.DB;
import com.norlelor.smartwallpaper.data.Settings;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPair;
import com.norlelor.smartwallpaper.environment.EnvironmentUtils;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageBaseView;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenterInterface;
import com.norlelor.smartwallpaper.ui.conditionpage.ListRowConditionDayAndNight;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageSelector;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MonthConditionPagePresenter
        extends BaseConditionPagePresenter<MonthCondition, ListRowConditionDayAndNight<MonthCondition>>
        implements ConditionPagePresenterInterface<MonthCondition>, BaseConditionPagePresenter.ConditionPageViewRefreshListener {

    /**
     * Both dependencies are taken from the App singleton when the presenter is constructed, not
     * when each call is made.
     */
    private DB db = App.getInstance().getDb();
    private Settings settings = App.getInstance().getSettings();

    public MonthConditionPagePresenter(ConditionPageBaseView<MonthCondition, ListRowConditionDayAndNight<MonthCondition>> pageView) {
        super(pageView);
        // Registering itself lets the base class call refreshView, which reloads the list and then
        // the header.
        setPageViewRefresh(this);
    }

    /**
     * Returns null for a null month. When the night split is off for Month it returns the month
     * description alone; otherwise it returns the month description, " - ", then the day/night
     * description, so the header title matches the two-list layout.
     */
    private String getCurrentConditionName(MonthCondition monthCondition, DayOrNight dayOrNight) {
        if (monthCondition == null) {
            return null;
        }

        //not using DAYorNIGHT, using one single list
        if (!settings.useTypeUsingNight(ConditionType.Month)) {
            return monthCondition.getDescription(getContext());
        }

        //using DAYorNIGHT (two list)
        return new StringBuilder()
                .append(monthCondition.getDescription(getContext()))
                .append(" - ")
                .append(dayOrNight.getDescription(getContext()))
                .toString();
    }

    @Override
    public void createView() {
        // Runs before the list and header are loaded, so both are built after the location refresh
        // has been attempted.
        EnvironmentUtils.refreshSavedLocationIfPossible(getContext());
        loadList(true);
        loadHeader();
        onCreateView();
    }

    @Override
    public void destroyView() {
        onDestroyView();
    }

    @Override
    public void loadHeader() {
        checkStoragePermission();

        // The period and month are captured once as finals, so every callback of the loader below
        // uses the same values even if it is invoked later.
        final DayOrNight dayOrNight = DayOrNight.currentDayOrNightForConditionType(getContext(), ConditionType.Month);
        final MonthCondition monthCondition = MonthCondition.current();

        loadHeaderAndToolbar(new HeaderAndToolbarLoader<MonthCondition>() {
            @Override
            public int getConditionIcon() {
                return R.drawable.ic_month_white;
            }

            @Override
            public ConditionMediaPair<MonthCondition> getConditionMediaPair() {
                // The media comes from the selector for the captured month and period, not from
                // the list rows, so the header can differ from a row if the data changes between
                // loads.
                return new WallpaperImageSelector().selectMonthMedia(monthCondition, dayOrNight);
            }

            @Override
            public String getHeaderConditionSubtitle() {
                return Now.getDateTimeStringY();
            }

            @Override
            public String getHeaderMessage() {
                return null;
            }

            @Override
            public String getHeaderTitle() {
                return getCurrentConditionName(monthCondition, dayOrNight);
            }

            @Override
            public String getToolbarSubtitle() {
                return Now.getDateTimeStringMMMMY();
            }

            @Override
            public String getToolbarTitle() {
                return getString(R.string.w_month);
            }
        });
    }

    @Override
    public void loadList(boolean refresh) {
        // Every MonthCondition value gets a row, and the Month default image is passed in for rows
        // that have no stored media.
        List<ListRowConditionDayAndNight<MonthCondition>> templateList = db.getWallpaperMonthImagesList()
                .getConditionListRowDayAndNight(getContext(), MonthCondition.values(), db.getDefaultImage(ConditionType.Month));


        // Rows come from values() order and are re-sorted by month date, so the display order
        // comes from the comparator.
        Collections.sort(templateList, new RowOrderComparator());

        getPageView().setList(templateList);
    }

    @Override
    public void refreshView() {
        loadList(false);
        loadHeader();
    }

    private class RowOrderComparator implements Comparator<ListRowConditionDayAndNight<MonthCondition>> {

        @Override
        public int compare(ListRowConditionDayAndNight<MonthCondition> o1, ListRowConditionDayAndNight<MonthCondition> o2) {
            // Compares month dates in whole seconds. For example, a row whose date is 30 days
            // before the other's gives 30 × 86,400 = −2,592,000, which is negative, so the earlier
            // month sorts first.
            return (int) (o1.getMainCondition().getMonthDateTime().getMillis() / 1000 - o2.getMainCondition().getMonthDateTime().getMillis() / 1000);
        }

    }

}
