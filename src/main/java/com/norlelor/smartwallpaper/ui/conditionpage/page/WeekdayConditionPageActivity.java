/*
 * Lists weekday conditions, each with a day/night media pair. onCreate sets the WEEKDAY type,
 * points the settings intent at WeekdaySettingsActivity, allows zoom and preview, turns
 * set-wallpaper off, and installs the adapter before creating and resuming the presenter. Picked
 * media is stored through saveN. Removal goes through deleteByTypeAndParams for the type, weekday
 * id and day part. Each edit is followed by presenter.onChanged.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.content.Intent;
import android.os.Bundle;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.ui.common.InfoKind;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionAdapter;
import com.norlelor.smartwallpaper.ui.conditionpage.DayAndNightConditionPage;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;
import com.norlelor.smartwallpaper.ui.conditionpage.DayNightViewHolder;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

import java.util.List;

/**
 * Condition page for weekdays, built like the weather page but driven by a WeekdayConditionPage
 * presenter.
 */
public class WeekdayConditionPageActivity extends DayAndNightConditionPage<Weekday> implements ConditionView<Weekday, ConditionPair<Weekday>> {

   /**
    * Created and resumed in onCreate, paused in onDestroy.
    */
   private WeekdayConditionPage presenter;
   private ConditionAdapter<Weekday, ConditionPair<Weekday>, DayNightViewHolder<Weekday>> pageAdapter;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setProgressVisible(false);
      setConditionSet(ConditionType.WEEKDAY);
      setLaunchIntent(new Intent(getApplicationContext(), WeekdaySettingsActivity.class));
      setCanZoom(true);
      setCanPreview(true);
      setCanSetWallpaper(false);

      // Installed before the presenter is created, so showItems always has an adapter to fill.
      pageAdapter = new ConditionAdapter<>(this);
      setListAdapter(pageAdapter);

      presenter = new WeekdayConditionPage(this);
      presenter.onResume();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      presenter.onPause();
   }

   @Override
   public void saveCondition(Weekday condition, DayNightCondition dayPart, Media media) {
      // The media argument plays no part; the entry is found by type, weekday id and day part and
      // removed.
      App.getInstance().getRepository().deleteByTypeAndParams(getCondition(), condition.getId(), dayPart);
      presenter.onChanged();
   }

   @Override
   public void onMediaSelected(MediaSelection<Weekday> mediaSelection) {
      // Stores the picked media for its weekday, then reports the change so the list is rebuilt.
      App.getInstance().getRepository().saveN(mediaSelection);
      presenter.onChanged();
   }

   @Override
   public void bindViewHolder(DayNightViewHolder<Weekday> holder, ConditionPair<Weekday> pair) {
      Weekday weekday = pair.getFirstEntry();

      // The circle shows the next date that falls on this weekday, drawn in the small weekday
      // style, instead of an icon.
      holder.circleIcon.setWeekdayTimestamp(weekday.getNextDate(), InfoKind.WeekdaySmall);
      holder.circleIcon.setBackgroundCircleColor(weekday.getColor());
      holder.weatherIconText.setText(weekday.getLabel(getApplicationContext()));

      // A full row binding is used while the condition is enabled and a compact one otherwise;
      // icon, colour and label are set either way.
      boolean managingSpace = isConditionEnabled();
      if (managingSpace) {
         holder.bind(pair);
      } else {
         holder.bindCompact(pair);
      }

      // Set after either binding, so every row reports back to this activity.
      holder.setListener(this);
   }

   @Override
   public void showItems(List<ConditionPair<Weekday>> conditions) {
      pageAdapter.setItems(conditions);
   }

   @Override
   public boolean isAlive() {
      // Delegates to the base activity's liveness check.
      return isActivityAlive();
   }
}
