/*
 * Presents the weather condition page. loadItems shows one paired row per Weather value, and
 * loadWeather binds the header WeatherItem for the current weather. retry starts a fetch through
 * WeatherProvider, whose results come back through WeatherProviderCallback to a
 * WeatherUpdateCallback. The weatherUpdating flag is shared state: the update callback sets and
 * clears it, and WeatherItem reads it to choose its secondary text. A failure replaces the page
 * message with a clickable warning that either requests location permission or retries.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionChangeListener;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;

import java.util.List;

public class WeatherConditionPage extends ConditionPagePresenter<Weather, ConditionPair<Weather>> implements ConditionChangeListener {

    private ImageDao store;
    private Settings2 settings;

    /**
     * True between the update callback's onStarted and onFinished; it is package-private so the
     * callbacks and WeatherItem can read and write it.
     */
    boolean weatherUpdating;

    public WeatherConditionPage(ConditionView<Weather, ConditionPair<Weather>> view) {
        super(view);

        this.store = App.getInstance().getRepository();
        this.settings = App.getInstance().getDataManager();
        this.setListener(this);
    }
    
    String describeWeather(Weather condition, DayNightCondition dayNight) {
        if (condition == null) {
            return null;
        }

        // With night enabled the result is "<weather label> - <day/night label>", otherwise just
        // the weather label; dayNight is read only in the first case.
        return settings.isNightEnabled(ConditionType.WEATHER) ? condition.getLabel(this.getContext()) + " - " + dayNight.getLabel(this.getContext())
                : condition.getLabel(this.getContext());
    }

    private void fetchWeather(WeatherUpdateListener listener) {
        // onStarted runs before any check, so every fetch first marks the page as updating.
        listener.onStarted();
        
        if (needsLocationPermission()) {
            // 2: location permission missing
            listener.onFailed(2);
            listener.onFinished();
            
            return;
        }

        new WeatherProvider(this.getContext()).getWeather(new WeatherProviderCallback(this, listener));
    }

    final void showStatus(int textResourceId) {
        this.getView().showMessage(this.getStringResource(textResourceId));
        this.getView().setOnClickListener(new WeatherRetryListener(this));
    }
    
    final void retry() {
        this.fetchWeather(new WeatherUpdateCallback(this));
    }

    final boolean needsLocationPermission() {
        // Only phone-location mode needs the permission; with a manual location this is false
        // whatever the permission state.
        return App.getInstance().getDataManager().usePhoneLocation() && !getPermissionHelper().getLocationPermission().isGranted();
    }

    final void showPermissionWarning() {
        this.getView().showMessage(this.getStringResource(R.string.warn_fail_weather_no_permission));
        this.getView().setOnClickListener(new WeatherPermissionClickListener(this));
    }

    public void loadItems(boolean animated) {
        List<ConditionPair<Weather>> items = store.listRecentM().createPairedConditionItems(this.getContext(), Weather.values(), store.findDefaultOfType(ConditionType.WEATHER));

        this.getView().showItems(items);
    }

    public void onResume() {
        this.loadItems(true);

        startPresenter();

        // loadWeather binds the header before the fetch, and retry's onStarted binds it again in
        // the updating state.
        loadWeather();
        retry();
    }

    public void onPause() {
        stopPresenter();
    }

    public void loadWeather() {
        // WeatherRefreshTask is handed to the base storage check; when run, it either shows the
        // location warning or refreshes the view.
        checkStoragePermission(new WeatherRefreshTask(this));

        DayNightCondition dayNight = DayNightCondition.resolve(this.getContext(), ConditionType.WEATHER);
        Weather condition = Weather.getCurrent();

        // The header is rebuilt from Weather.getCurrent(), so fetched weather appears when
        // onFinished calls loadWeather again.
        bindConditionRow(new WeatherItem(this, condition, dayNight));
    }

    @Override
    public void onChanged() {
        this.loadItems(false);
    
        loadWeather();
    }
}
