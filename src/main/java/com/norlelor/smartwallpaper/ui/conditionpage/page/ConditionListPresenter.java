/*
 * Presenter for the month condition page. It builds one paired item per MonthCondition value,
 * sorts the items and hands them to the view, and it binds a separate row for the current month
 * and part of day. start does location refresh, list load, row bind and presenter start, in that
 * order. The constructor registers the presenter as its own change listener, so onChanged reruns
 * the list load and the row bind. The repository and settings are taken from the App instance
 * once, at construction.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.environment.LocationRefresher;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionChangeListener;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;

import java.util.Collections;
import java.util.List;

public class ConditionListPresenter extends ConditionPagePresenter<MonthCondition, ConditionPair<MonthCondition>> implements ConditionChangeListener {

   private ImageDao dataSource;
   private Settings2 settings;

   public ConditionListPresenter(ConditionView<MonthCondition, ConditionPair<MonthCondition>> view) {
      super(view);
      this.dataSource = App.getInstance().getRepository();
      this.settings = App.getInstance().getDataManager();
      // Registering itself is what routes change notifications into onChanged below.
      setListener(this);
   }

   /**
    * The month type's default media is passed in with every value, so months without their own
    * entry can still be paired. The result is ordered by MonthItemComparator before it reaches the
    * view.
    */
   public void loadItems(boolean fromCache) {
      List<ConditionPair<MonthCondition>> conditionsComparison = dataSource.listRecentF().createPairedConditionItems(getContext(), MonthCondition.values(), dataSource.findDefaultOfType(ConditionType.MONTH));
      Collections.sort(conditionsComparison, new MonthItemComparator(this));
      getView().showItems(conditionsComparison);
   }

   /**
    * Both the list and the current-month row are shown before the base presenter is started.
    */
   public void start() {
      LocationRefresher.refreshIfPossible(getContext());
      loadItems(true);
      reload();
      startPresenter();
   }

   public void stop() {
      stopPresenter();
   }

   /**
    * Asks for storage permission first. It then resolves the part of day for the MONTH type and
    * binds the row for the current month with it.
    */
   public void reload() {
      requestStoragePermission();
      DayNightCondition partOfDay = DayNightCondition.resolve(getContext(), ConditionType.MONTH);
      MonthCondition condition = MonthCondition.current();

      bindConditionRow(new MonthConditionItem(this, condition, partOfDay));
   }

   /**
    * A null condition yields null. With night enabled for MONTH, the two labels are joined by " -
    * ", so a month label "March" and a day part "Night" give "March - Night". Otherwise only the
    * month label is returned.
    */
   String formatLabel(MonthCondition condition, DayNightCondition dayNightCondition) {
      if (condition == null) return null;
      
      return settings.isNightEnabled(ConditionType.MONTH) ?
              condition.getLabel(getContext()) + " - " + dayNightCondition.getLabel(getContext()) :
              condition.getLabel(getContext());
   }

   @Override
   public void onChanged() {
      // Passes false, whereas start passes true, then rebinds the current-month row as well.
      loadItems(false);
      reload();
   }
}
