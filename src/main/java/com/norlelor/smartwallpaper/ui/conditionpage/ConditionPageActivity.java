/*
 * Base screen for one condition: a collapsing header image with title texts, a recycler list
 * supplied by subclasses, a warning bar, a floating button and an ad. onCreate binds every view
 * and starts a purchase check, and BillingChecker turns its result into showAd or hideAd;
 * onDestroy tears down the ad manager, the checker and the image loader. Picker, permission and
 * saved-state calls go to a lazily created MediaPresenter. ImageActivity results are routed to the
 * saveCondition and onMediaSelected hooks or to onDetailsLoaded. The can* flags that subclasses
 * set are copied into each ImageToVisualize this screen opens.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.lib.admob.AdManager;
import com.norlelor.lib.admob.AdVisibilityListener;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.events.types.ImageAddedEvent;
import com.norlelor.smartwallpaper.utils.ActivityTransitions;
import com.norlelor.smartwallpaper.image.ImageLoader;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.DialogHost;
import com.norlelor.smartwallpaper.ui.ToolbarActivity;
import com.norlelor.smartwallpaper.ui.common.HeaderAppBarLayout;
import com.norlelor.smartwallpaper.ui.common.ImageActivity;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.common.MaterialRecyclerView;
import com.norlelor.smartwallpaper.ui.common.PermissionsHelper;
import com.norlelor.smartwallpaper.ui.picker.MediaPickerListener;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.presenter.MediaPresenter;
import com.google.android.gms.ads.AdView;

public abstract class ConditionPageActivity<C extends Condition> extends ToolbarActivity
        implements AdVisibilityListener, MediaPickerListener<C>,DialogHost {

    /**
     * Set through setConditionSet and returned by getCondition; it is null until set.
     */
    private ConditionType conditionSet;
    private AdManager adManager;
    private PermissionsHelper permissionHelper;
    private MediaPresenter<C> pageHelper;
    private HeaderAppBarLayout appBar;
    /**
     * Package-private so that ToolbarCollapseListener can toggle it when the app bar collapses.
     */
    RelativeLayout toolbarTitleContainer;
    protected FloatingActionButton fab;
    private LinearLayout warningContainer;
    private TextView warningText;
    /**
     * openImageActivity copies these three flags into ImageToVisualize fields that have different
     * names; see that method.
     */
    protected boolean canZoom = true;
    protected boolean canSetWallpaper = false;
    protected boolean canPreview = true;
    private ImageView headerBackgroundImage;
    private ImageView headerIcon;
    private TextView headerTitle;
    private TextView headerSubtitle;
    private MaterialRecyclerView recyclerView;
    /**
     * openSettings starts whatever this holds, so set it through setLaunchIntent before the
     * settings menu item can be chosen.
     */
    private Intent launchIntent;
    private ImageLoader headerImageHelper;
    private TextView headerMessage;
    private TextView toolbarTitle;
    private TextView toolbarSubtitle;

    /**
     * Created on first use, so onCreate, the lifecycle hooks and showAd/hideAd all act on the same
     * AdManager.
     */
    private AdManager getAdManager() {
        if (adManager == null) {
            adManager = new AdManager(false);
        }

        return adManager;
    }

    private BillingChecker purchaseChecker;

    /**
     * Built on first use with this activity as both DialogHost and ad listener and with showErrors
     * false, so billing failures never open a dialog on this page.
     */
    private BillingChecker getPurchaseChecker() {
        if (purchaseChecker == null) {
            purchaseChecker = new BillingChecker(this,this,false);
        }
        return purchaseChecker;
    }

    /**
     * Created on first use; every picker, permission and saved-state call in this class goes
     * through this one instance.
     */
    private MediaPresenter<C> getPageHelper() {
        if (pageHelper == null) {
            pageHelper = new MediaPresenter<>(this,this);
        }
        return pageHelper;
    }

    /**
     * Needs onCreate to have run, because headerImageHelper and headerBackgroundImage are assigned
     * there; a null uri is passed straight to the loader.
     */
    protected void loadHeaderImage(Uri uri) {
        headerImageHelper.load(uri,headerBackgroundImage);
    }

    /**
     * Attaches to the warning bar only; ConditionPagePresenter uses it to make the
     * storage-permission warning clickable.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        warningContainer.setOnClickListener(listener);
    }

    /**
     * Called from onActivityResult when ImageActivity returns result code 40, with the item, info
     * and source read from the returned image.
     */
    public abstract void saveCondition(C condition, DayNightCondition dayNightCondition,
        Media media);

    /**
     * Builds a selection for the condition and its day/night half, then hands it to the picker;
     * autoshow is passed on unchanged.
     */
    protected void showCondition(C condition, DayNightCondition dayNightCondition, boolean autoshow) {
        MediaSelection<C> extras = getPageHelper().createSelection(condition,dayNightCondition);
        getPageHelper().pickImages(extras,autoshow);
    }

    /**
     * Each flag lands in a field with a different name: canPreview goes to isFavorite, canZoom to
     * isDownloaded and canSetWallpaper to isPremium.
     */
    protected void openImageActivity(C condition, Media media, DayNightCondition dayNightCondition) {
        ImageToVisualize<C> image = new ImageToVisualize<>(condition,condition.getType(),dayNightCondition,media);
        image.isFavorite = canPreview;
        image.isDownloaded = canZoom;
        image.isPremium = canSetWallpaper;
        ImageActivity.startImageActivity(this,image);
    }

    /**
     * Same as showCondition but with a null day/night half, as used by single-condition pages.
     */
    public void showConditionPreview(C condition,boolean autoshow) {
        MediaSelection<C> extras = getPageHelper().createSelection(condition,null);
        getPageHelper().pickImages(extras,autoshow);
    }

    public void setConditionSet(ConditionType conditionSet) {
        this.conditionSet = conditionSet;
    }

    /**
     * Empty hook, called when ImageActivity returns result code 30; subclasses override it to
     * handle the returned time slot and photo.
     */
    public void onDetailsLoaded(TimeSlot slot, Media photo) {

    }

    @Override
    public abstract void onMediaSelected(MediaSelection<C> extra);

    protected void setListAdapter(ConditionAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null message hides the warning bar through refresh, so an empty bar is never shown.
     */
    public void showMessage(String message) {
        if (message != null) {
            warningContainer.setVisibility(View.VISIBLE);
            warningText.setText(message);
        } else {
            refresh();
        }
    }

    /**
     * Null or empty titles are set as an empty string.
     */
    protected void setToolbarTitles(String title, String summary) {
        this.toolbarTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        this.toolbarSubtitle.setText(TextUtils.isEmpty(summary) ? "" : summary);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Views are bound before anything else; most setters in this class use these fields and
        // fail if called before this point.
        setContentView(R.layout.condition_page_activity);
        headerImageHelper = new ImageLoader(this);
        headerImageHelper.setAspectRatio(0.6f);
        headerBackgroundImage = (ImageView) findViewById(R.id.header_background_image);
        appBar = (HeaderAppBarLayout) findViewById(R.id.appbar);
        toolbarTitleContainer = (RelativeLayout)findViewById(R.id.toolbar_title_container);
        fab = (FloatingActionButton)findViewById(R.id.fabBtn);
        headerIcon = (ImageView) findViewById(R.id.header_icon);
        headerTitle = (TextView) findViewById(R.id.header_text_title);
        headerSubtitle = (TextView) findViewById(R.id.header_text_subtitle);
        headerMessage = (TextView) findViewById(R.id.header_text_message);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSubtitle = (TextView) findViewById(R.id.toolbar_subtitle);
        warningContainer = (LinearLayout) findViewById(R.id.warning_container);
        warningText = (TextView) findViewById(R.id.warning_text);

        // The header pieces, the collapsed toolbar title and the warning bar start hidden; the
        // setHeader* methods, showMessage and the collapse listener reveal them later.
        headerIcon.setVisibility(View.GONE);
        headerTitle.setVisibility(View.GONE);
        headerSubtitle.setVisibility(View.GONE);
        headerMessage.setVisibility(View.GONE);
        toolbarTitleContainer.setVisibility(View.GONE);
        warningContainer.setVisibility(View.GONE);
        appBar.setOnCollapseListener(new ToolbarCollapseListener(this));
        recyclerView = (MaterialRecyclerView) findViewById(R.id.list);
        recyclerView.initLayoutManager(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Set up before the purchase check below, whose result leads to showAd or hideAd on this
        // same ad manager.
        getAdManager().setListener(this);
        getAdManager().setAdView((AdView) findViewById(R.id.ad_view));
        getPurchaseChecker().startCheck();//< HERE WE START PURCHASE CHECK STATUS (CHECK FOR ADS)
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the ad manager, the purchase checker started there and the
        // header image loader are released before the superclass destroy.
        getAdManager().destroy();
        getPurchaseChecker().stopCheck();
        headerImageHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled ids and any other item return true, so a menu selection never reaches the
        // superclass.
        switch(item.getItemId()) {
            // Finishing first and then applying the exit transition is the same order as in
            // onBackPressed.
            case android.R.id.home : finish();
                                     ActivityTransitions.exitActivityTransition(this);
                                     break;
            case R.id.menu_settings : openSettings();
                break;
        }
        return true;
    }

    protected void setCanZoom(boolean canZoom) {
        this.canZoom = canZoom;
    }

    /**
     * Toggles the floating action button; the subclasses' setProgressVisible overrides only call
     * through to this.
     */
    protected void setProgressVisible(boolean visible) {
        fab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setHeaderIcon(int iconId) {
        // An id of 0 or below hides the icon and clears its drawable, so an old icon never stays
        // visible.
        if (iconId > 0) {
            headerIcon.setVisibility(View.VISIBLE);
            headerIcon.setImageResource(iconId);
        } else {
            headerIcon.setVisibility(View.GONE);
            headerIcon.setImageDrawable(null);
        }
    }

    protected void setCanSetWallpaper(boolean canSetWallpaper) {
        this.canSetWallpaper = canSetWallpaper;
    }

    @Override
    public void hideAd() {
        // The whole container is set to GONE as well as the AdView being hidden, so the layout
        // space is freed; showAd reverses both.
        findViewById(R.id.ad_container).setVisibility(View.GONE);
        getAdManager().hide();
    }

    @Override
    public void showAd() {
        findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
        getAdManager().show();
    }

    protected void setFabClickListener(View.OnClickListener listener) {
        fab.setOnClickListener(listener);
    }

    protected void setHeaderTitle(String text) {
        // Empty or null text hides the view and clears it; setHeaderSubtitle and setHeaderMessage
        // follow the same rule.
        if (TextUtils.isEmpty(text)) {
            headerTitle.setVisibility(View.GONE);
            headerTitle.setText("");
        } else {
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(text);
        }
    }

    protected void setCanPreview(boolean canPreview) {
        this.canPreview = canPreview;
    }

    protected void setHeaderSubtitle(String text) {
        if (TextUtils.isEmpty(text)) {
            headerSubtitle.setVisibility(View.GONE);
            headerSubtitle.setText("");
        } else {
            headerSubtitle.setVisibility(View.VISIBLE);
            headerSubtitle.setText(text);
        }
    }

    /**
     * Each of the three lines is shown or hidden on its own. For example, ("Title", null, "")
     * shows only the title.
     */
    protected void setHeaderTexts(String title, String subtitle, String message) {
        setHeaderTitle(title);
        setHeaderSubtitle(subtitle);
        setHeaderMessage(message);
    }

    protected void setHeaderMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            headerMessage.setVisibility(View.GONE);
            headerMessage.setText("");
        } else {
            headerMessage.setVisibility(View.VISIBLE);
            headerMessage.setText(text);
        }
    }

    public ConditionType getCondition() {
        return conditionSet;
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }

    public void setLaunchIntent(Intent intent) {
        launchIntent = intent;
    }

    /**
     * Created on first use; ConditionPagePresenter takes this instance in its constructor, and
     * onRequestPermissionsResult passes results to it.
     */
    public PermissionsHelper getPermissionManager() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionsHelper(this);
        }
        return permissionHelper;
    }

    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices can only be checked
     * for finishing.
     */
    protected boolean isActivityAlive() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(isDestroyed() || isFinishing());
        } else {
            return !isFinishing();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page helper sees every result before the ImageActivity codes below are checked.
        getPageHelper().onActivityResult(requestCode, resultCode, data);
        // Results coming back from ImageActivity
        if (requestCode == 66) {
            // The codes are tested in separate ifs against the same distinct constants, so at most
            // one branch runs per result.
            if (resultCode == 20) {
                onMediaSelected(ImageActivity.getSelectionFromIntent(data));
            }
            // Result 40 deletes the returned image's condition and broadcasts an
            // ImageAddedEvent so other screens refresh.
            if (resultCode == 40) {
                // The posted event carries the image's provider and item, with false and null as
                // its last two arguments; ConditionPagePresenter answers such events by calling
                // onChanged.
                ImageToVisualize<C> image = ImageActivity.getImageFromIntent(data);
                saveCondition(image.item, image.info, image.source);
                App.getInstance().postEvent(new ImageAddedEvent(image.provider, image.item, false, null));
            }
            if (resultCode == 30) {
                onDetailsLoaded(ImageActivity.getNewSelectedTimeFromIntent(data), ImageActivity.getPhotoFromIntent(data));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The transition is applied after the superclass back handling, as in the home-button
        // case.
        super.onBackPressed();
        ActivityTransitions.exitActivityTransition(this);
    }

    @Override
    protected void onPause() {
        // Ads are paused before the superclass pause and restarted before the superclass restart
        // in onRestart.
        getAdManager().pause();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops repeated menu preparation from stacking duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.page_header_menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Both the shared permission helper and the page helper receive every permission result,
        // in that order.
        getPermissionManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPageHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        getAdManager().restart();
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Picker state is restored after the superclass restores views; onSaveInstanceState writes
        // it into the same bundle.
        getPageHelper().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPageHelper().onSaveInstanceState(outState);
    }

    /**
     * Hides the warning bar and clears its text; showMessage(null) also ends up here.
     */
    public void refresh() {
        warningContainer.setVisibility(View.GONE);
        warningText.setText(null);
    }

    /**
     * Starts whatever activity launchIntent holds, then applies the enter transition.
     */
    protected void openSettings() {
        startActivity(getLaunchIntent());
        ActivityTransitions.enterActivityTransition(this);
    }
}
