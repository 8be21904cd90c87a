/*
 * Runs the weekday page: it lists the weekday wallpaper rows with the next upcoming weekday first,
 * and shows a header for today's weekday and the current day or night. createView refreshes the
 * saved location if possible, loads the list and the header, and then calls the base onCreateView.
 * refreshView reloads the list and the header. Unlike the weather page, it has no fetch and no
 * warning state.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.WeekdayCondition;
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

public class WeekdayConditionPagePresenter extends BaseConditionPagePresenter<WeekdayCondition, ListRowConditionDayAndNight<WeekdayCondition>>
		implements ConditionPagePresenterInterface<WeekdayCondition>, BaseConditionPagePresenter.ConditionPageViewRefreshListener {

	/** Orders rows by the next occurrence of their weekday. */
	private class RowOrderComparator implements Comparator<ListRowConditionDayAndNight<WeekdayCondition>> {

		@Override
		public int compare(ListRowConditionDayAndNight<WeekdayCondition> left, ListRowConditionDayAndNight<WeekdayCondition> right) {
			// The sign of the difference between the two next-occurrence times in milliseconds
			// decides the order, so the row whose weekday comes sooner sorts first.
			return (int) (left.getMainCondition().getNextDateTime().getMillis() - right.getMainCondition().getNextDateTime().getMillis());
		}

	}

	private DB db = App.getInstance().getDb();
	private Settings settings = App.getInstance().getSettings();

	public WeekdayConditionPagePresenter(final ConditionPageBaseView<WeekdayCondition, ListRowConditionDayAndNight<WeekdayCondition>> pageView) {
		super(pageView);

		// Lets the base class call refreshView on this presenter.
		setPageViewRefresh(this);
	}

	@Override
	public void createView() {
		// Runs before the list and the header are built, so later steps in this call work from the
		// saved location as refreshed here.
		EnvironmentUtils.refreshSavedLocationIfPossible(getContext());
		loadList(true);
		loadHeader();
		onCreateView();
	}

	@Override
	public void destroyView() {
		onDestroyView();
	}

	/**
	 * Returns null without a current day; otherwise gives the weekday description, with " - " and
	 * the day/night description added when the weekday type is set to use night.
	 */
	private String getCurrentConditionName(WeekdayCondition currentCondition, DayOrNight currentDayOrNight) {
		if (currentCondition == null) {
			return null;
		}

		String name;
		if (settings.useTypeUsingNight(ConditionType.Weekday)) {
			name = currentCondition.getDescription(getContext()) + " - " + currentDayOrNight.getDescription(getContext());
		} else {
			name = currentCondition.getDescription(getContext());
		}

		return name;
	}

	@Override
	public void loadHeader() {
		// Called without a follow-up action, because this page has no warning of its own to
		// restore after the check.
		checkStoragePermission();

		final DayOrNight currentDayOrNight = DayOrNight.currentDayOrNightForConditionType(getContext(), ConditionType.Weekday);
		final WeekdayCondition currentCondition = WeekdayCondition.currentDay();

		loadHeaderAndToolbar(new HeaderAndToolbarLoader<WeekdayCondition>() {

			@Override
			public ConditionMediaPair<WeekdayCondition> getConditionMediaPair() {
				return new WallpaperImageSelector().selectWeekdayMedia(currentCondition, currentDayOrNight);
			}

			@Override
			public int getConditionIcon() {
				// The same weekday icon is shown whatever the day or period.
				return R.drawable.ic_week_white;
			}

			@Override
			public String getHeaderTitle() {
				return getCurrentConditionName(currentCondition, currentDayOrNight);
			}

			@Override
			public String getHeaderConditionSubtitle() {
				// The date subtitle appears only when a current day is known, matching the null
				// title.
				return currentCondition == null ? null : Now.getDateTimeStringDDMMMM();
			}

			@Override
			public String getHeaderMessage() {
				return null;
			}

			@Override
			public String getToolbarTitle() {
				return getString(R.string.w_weekdays);
			}

			@Override
			public String getToolbarSubtitle() {
				// Today's weekday and date are shown independently of currentCondition.
				return Now.getDateTimeStringEEEEDDMMMM();
			}
		});

	}

	@Override
	public void loadList(boolean forcePurge) {
		List<ListRowConditionDayAndNight<WeekdayCondition>> rows = db.getWallpaperWeekdaysImagesList()
				.getConditionListRowDayAndNight(getContext(), WeekdayCondition.values(), db.getDefaultImage(ConditionType.Weekday));
		// Sorts in place, so the list returned by the database must allow its elements to be set.
		Collections.sort(rows, new RowOrderComparator());
		getPageView().setList(rows);

	}

	@Override
	public void refreshView() {
		// The list is reloaded before the header, the same order as on the weather page.
		loadList(false);
		loadHeader();
	}

}
