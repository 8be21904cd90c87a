/*
 * Presents the weekday condition page. loadItems pairs every Weekday with the entries from
 * listRecentN and the type's default media, sorts the pairs with WeekdayItemComparator and shows
 * them. loadWeekdays binds a header WeekdayPageItem for today. onResume triggers a location
 * refresh before loading, binds the header and then starts the presenter. onChanged repeats the
 * load and the header binding without animation.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.environment.LocationRefresher;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionChangeListener;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;

import java.util.Collections;
import java.util.List;

public class WeekdayConditionPage extends ConditionPagePresenter<Weekday, ConditionPair<Weekday>> implements ConditionChangeListener {

    private ImageDao store;
    private Settings2 settings;
    
    public WeekdayConditionPage(ConditionView<Weekday, ConditionPair<Weekday>> view) {
        super(view);
        this.store = App.getInstance().getRepository();
        this.settings = App.getInstance().getDataManager();
        this.setListener(this);
    }
    
    String describeWeekday(Weekday condition, DayNightCondition dayNight) {
        if (condition == null) {
            return null;
        }
        
        // Returns null for a null weekday. With night enabled the result is "<weekday label> -
        // <day/night label>", otherwise the weekday label alone.
        return (settings.isNightEnabled(ConditionType.WEEKDAY) ? condition.getLabel(this.getContext()) + " - " + dayNight.getLabel(this.getContext())
                : condition.getLabel(this.getContext()));
    }
    
    public void loadItems(boolean animated) {
        List<ConditionPair<Weekday>> items = store.listRecentN()
                .createPairedConditionItems(this.getContext(), Weekday.values(), store.findDefaultOfType(ConditionType.WEEKDAY));
        
        // Sorting runs after pairing, so the shown order comes from the comparator, not from
        // Weekday.values().
        Collections.sort(items, new WeekdayItemComparator(this));
        
        this.getView().showItems(items);
    }
    
    public void onResume() {
        LocationRefresher.refreshIfPossible(this.getContext());
        
        this.loadItems(true);
        
        loadWeekdays();
        
        startPresenter();
    }

    public void onPause() {
        stopPresenter();
    }
    
    /**
     * Shows the storage-permission warning first when the permission is missing.
     */
    public void loadWeekdays() {
        requestStoragePermission();
        
        // Day/night is resolved on each call, so every rebind reflects the current state.
        DayNightCondition dayNight = DayNightCondition.resolve(this.getContext(), ConditionType.WEEKDAY);
        Weekday weekday = Weekday.getToday();
        
        bindConditionRow(new WeekdayPageItem(this, weekday, dayNight));
    }

    
    @Override
    public void onChanged() {
        this.loadItems(false);
        
        loadWeekdays();
    }
}
