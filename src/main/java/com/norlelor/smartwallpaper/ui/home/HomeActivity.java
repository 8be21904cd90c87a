/*
 * Wires a list adapter, a presenter and a billing checker in onCreate, and forwards system
 * callbacks to the presenter. Row taps arrive through HomeActionListener: the primary action opens
 * a page, and the secondary one applies a type and redraws the rows. Billing answers arrive
 * through PurchaseStatusListener and only switch the menu.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.norlelor.lib.log.Logger;
import com.norlelor.lib.strings.ProductKeyHolder;
import com.norlelor.lib.strings.PurchaseStatusChecker;
import com.norlelor.lib.strings.PurchaseStatusListener;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.ui.DialogActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.MonthConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.NetworkConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.RandomConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.TimeConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.WeatherConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.WeekdayConditionPageActivity;
import com.norlelor.smartwallpaper.utils.ActivityTransitions;
import com.norlelor.smartwallpaper.utils.ToastManager;

/**
 * The launcher: lists the condition types, opens their pages, makes one the type in use and turns
 * the live wallpaper on. Menu, billing, permission, intro and reports go through HomePresenter.
 */
public class HomeActivity extends DialogActivity implements HomeActionListener, PurchaseStatusListener, View.OnClickListener {

    private HomePresenter presenter;
    private HomeAdapter adapter;
    private PurchaseStatusChecker purchaseChecker;
    /**
     * False until billing first answers, so the unlock item shows until then.
     */
    private boolean purchased;

    /**
     * Maps a condition type to its page; any unmatched type falls back to HomeActivity.
     */
    static Intent getPageIntent(Context context, ConditionType type) {
        // HomeActivity is the fallback, so an unknown or null type reopens home instead of
        // failing.
        Class<?> activity = HomeActivity.class;
        if (ConditionType.WEATHER.equals(type)) {
            activity = WeatherConditionPageActivity.class;
        } else if (ConditionType.WEEKDAY.equals(type)) {
            activity = WeekdayConditionPageActivity.class;
        } else if (ConditionType.MONTH.equals(type)) {
            activity = MonthConditionPageActivity.class;
        } else if (ConditionType.NETWORK.equals(type)) {
            activity = NetworkConditionPageActivity.class;
        } else if (ConditionType.RANDOM.equals(type)) {
            activity = RandomConditionPageActivity.class;
        } else if (ConditionType.TIME.equals(type)) {
            activity = TimeConditionPageActivity.class;
        }
        return new Intent(context, activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        adapter = new HomeAdapter(this, this);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.btn_enable).setOnClickListener(this);

        presenter = new HomePresenter(this);
        // Must exist before the updatePurchaseState call below, which uses it.
        purchaseChecker = new PurchaseStatusChecker(this, this);
        updatePurchaseState();

        // These run on every onCreate, so they also run when the activity is recreated.
        presenter.showIntroIfNeeded();
        presenter.reportScreenStats();
        presenter.reportInstallReferrer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page may have added images or changed the type in use.
        adapter.reload();
    }

    @Override
    protected void onDestroy() {
        // Both billing helpers are released before super.onDestroy tears the activity down.
        presenter.disposeBilling();
        purchaseChecker.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the enable button has this activity as its click listener, so every click here
        // means enable.
        presenter.checkPermissionAndPick();
    }

    @Override
    public void onPrimaryAction(ConditionType type) {
        startActivity(getPageIntent(this, type));
        // The transition runs right after startActivity so that it applies to the page being
        // opened.
        ActivityTransitions.enterActivityTransition(this);
    }

    @Override
    public void onSecondaryAction(ConditionType type) {
        App.getInstance().getWallpaperController().applyCondition(type);
        // Redraws every row so the rows reflect the newly applied type.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of the two items is visible, chosen by the last billing answer.
        menu.findItem(R.id.home_unlock).setVisible(!purchased);
        menu.findItem(R.id.home_thanks).setVisible(purchased);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that the presenter does not handle go to the default handling.
        return presenter.onMenuItemClicked(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A purchase result stops here, and any other result goes to super and then to the
        // presenter.
        if (!presenter.handlePurchaseResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter sees the result after the base class has handled it.
        presenter.handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks billing again; the answer switches the menu between "remove ads" and "thanks".
     */
    public void updatePurchaseState() {
        // The answer comes back through onPurchaseChecked, which stores it and rebuilds the menu.
        purchaseChecker.checkPurchase(ProductKeyHolder.key.toString());
    }

    public void onWallpaperApplied() {
        ToastManager.showToast(getApplicationContext(), R.string.home_wallpaper_applied);
    }

    public void onNoWallpapers() {
        ToastManager.showLongToast(getApplicationContext(), R.string.no_image_generic);
    }

    @Override
    public void onPurchaseChecked(String productId, boolean purchased) {
        this.purchased = purchased;
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again with the new flag.
        invalidateOptionsMenu();
    }

    /**
     * Both billing failure callbacks leave purchased unchanged, so the menu keeps its last state.
     */
    @Override
    public void onBillingUnsupported() {
    }

    @Override
    public void onBillingError() {
    }

    @Override
    public void onLog(String message) {
        // Billing log lines get a prefix so they can be told apart in the log.
        Logger.logInfo("purchaseStatus: " + message);
    }
}
