/*
 * Activity that lists the weather conditions, each with a day/night media pair. onCreate
 * configures the base page for the WEATHER type, with zoom and preview on and set-wallpaper off.
 * It also points the settings intent at WeatherSettingsActivity, installs the adapter, and then
 * creates and resumes a WeatherConditionPage presenter, which delivers lists back through
 * showItems. Both edits go to the repository and are followed by presenter.onChanged: saving media
 * through saveM, and removing an entry through deleteByTypeAndParams. onDestroy pauses the
 * presenter.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.content.Intent;
import android.os.Bundle;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionAdapter;
import com.norlelor.smartwallpaper.ui.conditionpage.DayAndNightConditionPage;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;
import com.norlelor.smartwallpaper.ui.conditionpage.DayNightViewHolder;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

import java.util.List;

public class WeatherConditionPageActivity extends DayAndNightConditionPage<Weather> implements ConditionView<Weather, ConditionPair<Weather>> {

   /**
    * Created and resumed in onCreate, paused in onDestroy.
    */
   private WeatherConditionPage presenter;

   private ConditionAdapter<Weather, ConditionPair<Weather>, DayNightViewHolder<Weather>> pageAdapter;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setProgressVisible(false);
      setConditionSet(ConditionType.WEATHER);
      setLaunchIntent(new Intent(getApplicationContext(), WeatherSettingsActivity.class));
      setCanZoom(true);
      setCanPreview(true);
      setCanSetWallpaper(false);

      // The adapter is installed before the presenter exists, so showItems has something to fill
      // if items arrive as soon as the presenter resumes.
      pageAdapter = new ConditionAdapter<>(this);
      setListAdapter(pageAdapter);

      presenter = new WeatherConditionPage(this);
      presenter.onResume();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      presenter.onPause();
   }

   @Override
   public void saveCondition(Weather condition, DayNightCondition dayPart, Media media) {
      // Removes the stored entry that matches this page's condition type, the weather id and the
      // day part, then reports the change. The media argument is not used for the lookup.
      App.getInstance().getRepository().deleteByTypeAndParams(getCondition(), condition.getId(), dayPart);
      presenter.onChanged();
   }

   @Override
   public void onMediaSelected(MediaSelection<Weather> mediaSelection) {
      // Stores the picked media for its condition and then reports the change, so the list is
      // rebuilt with it.
      App.getInstance().getRepository().saveM(mediaSelection);
      presenter.onChanged();
   }

   @Override
   public void bindViewHolder(DayNightViewHolder<Weather> holder, ConditionPair<Weather> pair) {
      // The weather itself is the pair's first entry; icon, colour and label all come from it.
      Weather weather = pair.getFirstEntry();

      holder.circleIcon.setWeatherImage(weather.getDayIcon());
      holder.circleIcon.setBackgroundCircleColor(weather.getColor());
      holder.weatherIconText.setText(weather.getLabel(getApplicationContext()));

      // isConditionEnabled decides between the full and the compact row binding; icon, colour and label
      // are set either way.
      boolean managingSpace = isConditionEnabled();
      if (managingSpace) {
         holder.bind(pair);
      } else {
         holder.bindCompact(pair);
      }

      // The listener is attached after either binding, so full and compact rows both report back
      // to this activity.
      holder.setListener(this);
   }

   @Override
   public void showItems(List<ConditionPair<Weather>> conditions) {
      pageAdapter.setItems(conditions);
   }

   @Override
   public boolean isAlive() {
      // Delegates to the base activity's liveness check.
      return isActivityAlive();
   }
}
