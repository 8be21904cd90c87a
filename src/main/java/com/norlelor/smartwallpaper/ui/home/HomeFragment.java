/*
 * Home screen that lists the six wallpaper condition types, each row with an action that opens the
 * type's page and an action that selects the type. The list and its adapter are rebuilt in
 * onCreateView, in onResume and when the Updater reports a changed wallpaper type, so the row
 * marked in use follows the stored type. The Updater is subscribed in onCreate and unsubscribed in
 * onDestroy. The location Permission is also created in onCreate, receives permission results, and
 * is checked when Weather is selected.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.lib.permission.Permission;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.environment.location.UserLocationProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;
import com.norlelor.smartwallpaper.ui.common.MaterialRecyclerView;
import com.norlelor.smartwallpaper.ui.conditionpage.page.MonthConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.NetworkConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.RandomConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.TimeConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.WeatherConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.WeekdayConditionPageActivity;
import com.norlelor.smartwallpaper.ui.home.HomeListAdapter.HomeListItem;
import com.norlelor.smartwallpaper.update.Updatable;
import com.norlelor.smartwallpaper.update.Updater;
import com.norlelor.smartwallpaper.update.events.UpdateEventNewImage;
import com.norlelor.smartwallpaper.update.events.UpdateEventSelectedNewWallpaperType;
import com.norlelor.smartwallpaper.update.events.UpdateEventSettingsChange;
import com.norlelor.smartwallpaper.update.events.UpdateEventWallpaperChange;
import com.norlelor.smartwallpaper.util.UiUtil;
import com.norlelor.smartwallpaper.wallpaper.LiveWallpaperManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements Updatable {

    /**
     * Created in onCreate. The Weather select action reads it, and onRequestPermissionsResult
     * forwards results to it.
     */
    private Permission locationPermission;
    private MaterialRecyclerView recyclerView;
    private Updater updater;
    /**
     * Holds the layout inflated in onCreateView. The getView override returns this field.
     */
    private View view;

    public HomeFragment() {
        // The Updater gets this fragment as its Updatable when it is constructed, but it only
        // starts receiving events after subscrive runs in onCreate.
        updater = new Updater(this);
    }

    /**
     * Builds a fresh item list and a new adapter on every call. The null guard turns the call into
     * a no-op when the list view does not exist yet, for example when a type-change event arrives
     * after onCreate subscribes but before onCreateView.
     */
    private void createWallpaperTypeList(final MaterialRecyclerView listView) {
        if (listView != null) {
            final List<HomeListItem> listItems = new ArrayList<>();
            // Captured by the select listeners below, so they use the manager fetched when the
            // list was built.
            final LiveWallpaperManager wm = App.getInstance().getWallpaperManager();
            listItems.add(
                new HomeListItem(
                    ConditionType.Time,
                    R.drawable.ic_timer,
                    getString(R.string.w_time_of_day),
                    getString(R.string.w_desc_time_of_day),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openWallpaperTypePage(getActivityIntentFomType(getActivity(), ConditionType.Time));
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is rebuilt before the type is changed, so this rebuild
                            // reads the type stored before the click. The fragment rebuilds again
                            // in onUsetChangedWallpaperType.
                            createWallpaperTypeList(listView);
                            wm.changeWallpaperTypeInUse(ConditionType.Time);
                        }
                    }
                ));

            listItems.add(
                    new HomeListItem(
                            ConditionType.Weekday,
                            R.drawable.ic_week_1,
                            getString(R.string.w_weekdays),
                            getString(R.string.w_desc_weekdays),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openWallpaperTypePage(getActivityIntentFomType(getActivity(), ConditionType.Weekday));
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createWallpaperTypeList(listView);
                                    wm.changeWallpaperTypeInUse(ConditionType.Weekday);
                                }
                            }
                    ));

            listItems.add(
                    new HomeListItem(
                            ConditionType.Month,
                            R.drawable.ic_view_module,
                            getString(R.string.w_month),
                            getString(R.string.w_desc_month),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openWallpaperTypePage(getActivityIntentFomType(getActivity(), ConditionType.Month));
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createWallpaperTypeList(listView);
                                    wm.changeWallpaperTypeInUse(ConditionType.Month);
                                }
                            }
                    ));

            listItems.add(
                    new HomeListItem(
                            ConditionType.Network,
                            R.drawable.ic_wifi,
                            getString(R.string.w_wifi_network),
                            getString(R.string.w_desc_wifi_network),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openWallpaperTypePage(getActivityIntentFomType(getActivity(), ConditionType.Network));
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createWallpaperTypeList(listView);
                                    wm.changeWallpaperTypeInUse(ConditionType.Network);
                                }
                            }
                    ));

            listItems.add(
                    new HomeListItem(
                            ConditionType.Weather,
                            R.drawable.ic_sun,
                            getString(R.string.w_weather),
                            getString(R.string.w_desc_weather),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openWallpaperTypePage(getActivityIntentFomType(getActivity(), ConditionType.Weather));
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createWallpaperTypeList(listView);
                                    // Weather depends on location. With the permission granted the
                                    // type is switched directly. Otherwise the denied handler
                                    // runs, which also switches to Weather and then requests
                                    // refreshes of location, sunrise/sunset and weather data.
                                    if (locationPermission.isGranted()) {
                                        wm.changeWallpaperTypeInUse(ConditionType.Weather);
                                    } else {
                                        onWeatherSelectedAndLocationPermissionDenied();
                                    }
                                }
                            }
                    ));

            listItems.add(
                    new HomeListItem(
                            ConditionType.Random,
                            R.drawable.ic_shuffle,
                            getString(R.string.w_random),
                            getString(R.string.w_desc_random),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openWallpaperTypePage(getActivityIntentFomType(getActivity(), ConditionType.Random));
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createWallpaperTypeList(listView);
                                    wm.changeWallpaperTypeInUse(ConditionType.Random);
                                }
                            }
                    ));

            // This stored type decides which row's select button the adapter disables and labels
            // as in use.
            final ConditionType currentWallpaperTypeInUse = ConditionType.getCurrentWallpaperTypeInUse(getContext());
            // The adapter only uses the context to look up its two button labels, so the
            // application context is enough.
            final HomeListAdapter adapter = new HomeListAdapter(getActivity().getApplicationContext(), listItems, currentWallpaperTypeInUse);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Maps a condition type to its page activity, for example Month to MonthConditionPageActivity.
     * Any type not listed, including null, falls back to HomeActivity.
     */
    public static Intent getActivityIntentFomType(Context context, ConditionType type) {
        Class<?> activity = HomeActivity.class;
        if (type == ConditionType.Weather) {
            activity = WeatherConditionPageActivity.class;
        } else if (type == ConditionType.Weekday) {
            activity = WeekdayConditionPageActivity.class;
        } else if (type == ConditionType.Month) {
            activity = MonthConditionPageActivity.class;
        } else if (type == ConditionType.Network) {
            activity = NetworkConditionPageActivity.class;
        } else if (type == ConditionType.Random) {
            activity = RandomConditionPageActivity.class;
        } else if (type == ConditionType.Time) {
            activity = TimeConditionPageActivity.class;
        }
        return new Intent(context, activity);
    }

    /**
     * Switches to Weather, then asks new location, sunrise/sunset and weather provider instances,
     * each bound to this fragment's context, to refresh their data.
     */
    private void onWeatherSelectedAndLocationPermissionDenied() {
        App.getInstance().getWallpaperManager().changeWallpaperTypeInUse(ConditionType.Weather);

        (new UserLocationProvider(getContext())).refreshLocation();

        (new SunriseSunsetProvider(getContext())).refreshSunriseSunsetTime();

        (new WeatherProvider(getContext())).refreshWeather();
    }

    private void openWallpaperTypePage(Intent intent) {
        startActivity(intent);
        UiUtil.overrideTransitionOpen(getActivity());
    }

    /**
     * Returns null until onCreateView has run.
     */
    public MaterialRecyclerView getHomeListView() {
        return recyclerView;
    }

    @Override
    public View getView() {
        return view;
    }

    /*
     * ---------------------------------------------
     * ANDROID METHODS
     * ---------------------------------------------
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribing in onCreate and unsubscribing in onDestroy keeps the fragment receiving
        // update events across view recreation, not only while the view exists.
        updater.subscrive();
        // Fine location permission for this activity, with request code 12 passed along.
        locationPermission = new Permission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, 12);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment, container, false);
        recyclerView = (MaterialRecyclerView) view.findViewById(R.id.list);
        // The recycler view is initialised with the activity before the first adapter is attached.
        recyclerView.init(getActivity());
        createWallpaperTypeList(recyclerView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updater.unsubscribe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the Permission object can handle the answer to its
        // own request.
        locationPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume refreshes the in-use marking after returning from a condition page
        // or another screen.
        createWallpaperTypeList(recyclerView);
    }

    /*
     * ---------------------------------------------
     * UPDATABLE METHODS
     * ---------------------------------------------
     */

    @Override
    public void onUserChangedSetting(UpdateEventSettingsChange event) { }

    /**
     * Image, setting and wallpaper-update events do not change the list, so these callbacks do
     * nothing.
     */
    @Override
    public void onUserSelectedNewImage(UpdateEventNewImage event) { }

    @Override
    public void onUsetChangedWallpaperType(UpdateEventSelectedNewWallpaperType event) {
        // A change of the selected type rebuilds the list so the in-use button moves to the new
        // row.
        createWallpaperTypeList(recyclerView);
    }

    @Override
    public void onWallpaperNeedUpdate(UpdateEventWallpaperChange event) { }
}
