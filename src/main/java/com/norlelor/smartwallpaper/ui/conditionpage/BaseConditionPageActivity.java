/*
 * Builds a condition page screen with a collapsing header, a toolbar title, a list, a floating
 * button, a warning banner and an ad area, and gives subclasses protected setters to fill each of
 * them. Media picking starts in selectMedia: storage permission is checked through a
 * PermissionRequester created on first use, then either a source dialog or the gallery opens
 * through a MediaSelector whose results come back through onActivityResult. The ad presenter and
 * purchase checker are also created on first use, wired up in onCreate, paused and restored with
 * the lifecycle, and released in onDestroy. The settings menu item launches whatever intent
 * setSettingsIntent last stored.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.norlelor.lib.admob.AdMobPresenter;
import com.norlelor.lib.admob.AdMobView;
import com.norlelor.lib.permission.PermissionRequestListener;
import com.norlelor.smartwallpaper.FeatureGate;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.media.ImageLoader;
import com.norlelor.smartwallpaper.ui.BaseAppView;
import com.norlelor.smartwallpaper.ui.BaseEmptyActionBarAppCompatActivity;
import com.norlelor.smartwallpaper.ui.common.HeaderAppBarLayout;
import com.norlelor.smartwallpaper.ui.common.MaterialRecyclerView;
import com.norlelor.smartwallpaper.ui.common.PermissionRequester;
import com.norlelor.smartwallpaper.ui.common.SelectSourceDialog;
import com.norlelor.smartwallpaper.ui.imageselector.MediaSelected;
import com.norlelor.smartwallpaper.ui.imageselector.MediaSelector;
import com.norlelor.smartwallpaper.ui.imageselector.MediaSelectorListener;
import com.norlelor.smartwallpaper.util.ToastManager;
import com.norlelor.smartwallpaper.util.UiUtil;
import com.google.android.gms.ads.AdView;

/**
 * The type parameter C is the condition type carried through MediaSelector and MediaSelected, so
 * selection results come back typed for the page's condition.
 */
public class BaseConditionPageActivity<C extends Condition>
        extends BaseEmptyActionBarAppCompatActivity
        implements MediaSelectorListener<C>, AdMobView, BaseAppView
{
    //views
    private FloatingActionButton fab;
    private MaterialRecyclerView list;
    private ImageView headerImage;
    private HeaderAppBarLayout headerAppBarLayout;
    private ImageView headerIcon;
    private TextView headerTextTitle;
    private TextView headerTextSubitle;
    private TextView headerTextMessage;

    private TextView toolbarTextTitle;
    private TextView toolbarTextSubitle;
    private RelativeLayout toolbarTitleContainer;

    private LinearLayout warningContainer;
    private TextView warningText;

    /**
     * Only stored and returned here; it is set from outside through setConditionType.
     */
    private ConditionType conditionType;

    private ImageLoader imageLoader;

    /**
     * Replaced by every getMediaSelector call and by onRestoreInstanceState, so saved state and
     * activity results always go to the newest instance.
     */
    private MediaSelector<C> mediaGallerySelector;
    private PermissionRequester permissionRequester;
    /**
     * Started by the settings menu item; stays null until setSettingsIntent is called.
     */
    private Intent settingsIntent;

    private PurchaseCheckerPresenter purchaseCheckerPresenter;
    private AdMobPresenter adMobPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any findViewById lookup below, or those lookups find
        // nothing.
        setContentView(R.layout.condition_page_activity);

        imageLoader = new ImageLoader(this);

        headerImage = findViewById(R.id.header_background_image);
        headerAppBarLayout = findViewById(R.id.appbar);
        toolbarTitleContainer = findViewById(R.id.toolbar_title_container);

        fab = findViewById(R.id.fabBtn);
        headerIcon = findViewById(R.id.header_icon);
        headerTextTitle = findViewById(R.id.header_text_title);
        headerTextSubitle = findViewById(R.id.header_text_subtitle);
        headerTextMessage = findViewById(R.id.header_text_message);

        toolbarTextTitle = findViewById(R.id.toolbar_title);
        toolbarTextSubitle = findViewById(R.id.toolbar_subtitle);

        warningContainer = findViewById(R.id.warning_container);
        warningText = findViewById(R.id.warning_text);

        // Header parts, the toolbar title and the warning banner start hidden; the setters below
        // show each one only when they are given content.
        headerIcon.setVisibility(View.GONE);
        headerTextTitle.setVisibility(View.GONE);
        headerTextSubitle.setVisibility(View.GONE);
        headerTextMessage.setVisibility(View.GONE);
        toolbarTitleContainer.setVisibility(View.GONE);
        warningContainer.setVisibility(View.GONE);

        headerAppBarLayout.setOnCollapseListener(new HeaderAppBarLayout.OnHeaderStateChangeListener()
        {
            @Override
            public void onHeaderStateChange(int lastState, int newState)
            {
                // state 1: header collapsed, show the toolbar title instead
                if (newState == 1)
                {
                    toolbarTitleContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    toolbarTitleContainer.setVisibility(View.GONE);
                }
            }
        });

        list = findViewById(R.id.list);
        list.init(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The action bar can be absent, so the Up arrow is enabled only when one exists.
        if (getCurrentActionBar() != null)
        {
            getCurrentActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The first call creates the ad presenter, then attaches this activity and hands it the
        // AdView from the layout.
        getAdMobPresenter().attachView(this);
        getAdMobPresenter().setupAdMob((AdView) findViewById(R.id.ad_view));

        getPurchaseCheckerPresenter().checkAll();
    }

    @Override
    public void onBackPressed()
    {
        // Back and the Up button both end with the same close transition.
        super.onBackPressed();

        UiUtil.overrideTransitionClose(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Android can call this method each time the menu is prepared, so the menu is cleared
        // before inflating to avoid duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.page_header_menu, menu);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for every item, including ids neither case handles.
        switch(item.getItemId())
        {
            case R.id.menu_settings:
                onSettingsMenuItemClicked();
                break;
            case android.R.id.home:
                finish();
                UiUtil.overrideTransitionClose(this);
                break;
        }

        return true;
    }

    protected void onSettingsMenuItemClicked()
    {
        startActivity(getSettingsIntent());

        UiUtil.overrideTransitionOpen(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] results)
    {
        // Permission results go to the shared requester, which calls whichever listener
        // selectMedia or the presenter gave it.
        getPermissionRequester().onRequestPermissionsResult(requestCode,
                permissions, results);
    }

    @Override
    protected void onDestroy()
    {
        // Ads, the purchase checker and the image loader are released before super.onDestroy.
        getAdMobPresenter().destroyView();
        getPurchaseCheckerPresenter().release();

        imageLoader.onDestroy();

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        getAdMobPresenter().pauseView();
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        // onRestart runs only when the activity returns from being stopped, not on first launch,
        // so ads are restored only then.
        getAdMobPresenter().restoreView();
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle instance)
    {
        super.onRestoreInstanceState(instance);

        // Rebuilds the selector from the saved bundle, so a pick that was started before the
        // activity was recreated can still deliver its result.
        mediaGallerySelector = new MediaSelector<>(this, this, instance);
    }

    @Override
    public void onSaveInstanceState(Bundle instance)
    {
        super.onSaveInstanceState(instance);

        // A selector exists only after a pick has started or state was restored, so there may be
        // nothing to save.
        if (mediaGallerySelector != null)
        {
            mediaGallerySelector.onSaveInstanceState(instance);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The result goes to the most recently created selector before the normal activity
        // handling runs.
        mediaGallerySelector.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void setToolbarTitleAndSubtitle(String title, String subtitle)
    {
        // A null or empty title or subtitle is shown as an empty string.
        this.toolbarTextTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        this.toolbarTextSubitle.setText(TextUtils.isEmpty(subtitle) ? "" : subtitle);
    }

    @Override
    public Activity getAdMobActivity()
    {
        return this;
    }

    @Override
    public void showAds()
    {
        // The ad container's visibility and the presenter's ad state are changed together.
        findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
        getAdMobPresenter().showAd();
    }

    @Override
    public void hideAds()
    {
        findViewById(R.id.ad_container).setVisibility(View.GONE);
        getAdMobPresenter().hideAd();
    }

    public void setConditionType(ConditionType conditionType)
    {
        this.conditionType = conditionType;
    }

    public ConditionType getConditionType()
    {
        return this.conditionType;
    }

    protected void setFabButtonVisibility(boolean visible)
    {
        // GONE releases the button's layout space, unlike INVISIBLE.
        fab.setVisibility(visible ?  View.VISIBLE :  View.GONE);
    }

    protected void setHeaderText(String title, String subtitle, String message)
    {
        // Each of the three lines gets the same handling: shown with its text when non-empty,
        // otherwise hidden and cleared so no earlier text stays behind.
        if (!TextUtils.isEmpty(title))
        {
            headerTextTitle.setVisibility(View.VISIBLE);
            headerTextTitle.setText(title);
        }
        else
        {
            headerTextTitle.setVisibility(View.GONE);
            headerTextTitle.setText("");
        }

        if (!TextUtils.isEmpty(subtitle))
        {
            headerTextSubitle.setVisibility(View.VISIBLE);
            headerTextSubitle.setText(subtitle);
        }
        else
        {
            headerTextSubitle.setVisibility(View.GONE);
            headerTextSubitle.setText("");
        }

        if (!TextUtils.isEmpty(message))
        {
            headerTextMessage.setVisibility(View.VISIBLE);
            headerTextMessage.setText(message);
        }
        else
        {
            headerTextMessage.setVisibility(View.GONE);
            headerTextMessage.setText("");
        }
    }

    protected void setHeaderBackgroundImage(Uri mediaUri)
    {
        // The day/night subclass passes a null URI when there is no media to show.
        imageLoader.loadImageForMemory(mediaUri, headerImage);
    }

    protected void setHeaderIcon(int resId)
    {
        // Only a positive id is treated as a resource; 0 or a negative value hides the icon and
        // removes its drawable.
        if (resId > 0)
        {
            headerIcon.setVisibility(View.VISIBLE);
            headerIcon.setImageResource(resId);
        }
        else
        {
            headerIcon.setVisibility(View.GONE);
            headerIcon.setImageDrawable(null);
        }
    }

    protected void setListAdapter(ConditionListAdapter adapter)
    {
        list.setAdapter(adapter);
    }

    protected void setFabOnClickListener(View.OnClickListener listener)
    {
        fab.setOnClickListener(listener);
    }

    protected void selectMedia(C condition, int maxPickCount)
    {
        // No day/night value is passed, so the MediaSelected built later keeps its default.
        selectMedia(condition, null, maxPickCount);
    }

    protected void selectMedia(final C condition, final DayOrNight dayOrNight, final int maxPictCount)
    {
        // Storage permission comes first; when it is granted, the Unsplash gate decides whether
        // the user gets a source choice or goes straight to the gallery, and when it is denied
        // only a toast is shown.
        getPermissionRequester().checkStoragePermission(new PermissionRequestListener()
        {
            @Override
            public void onPermissionGranted()
            {
                if (FeatureGate.isUnsplashEnabled())
                {
                    SelectSourceDialog selectSourceDialog = new SelectSourceDialog(BaseConditionPageActivity.this,
                            new SelectSourceDialog.OnSourceSelectedListener()
                            {
                                @Override
                                public void OnSelectFromGallery()
                                {
                                    selectMediaFromGallery(condition, dayOrNight, maxPictCount);
                                }

                                @Override
                                public void OnSelectFromUnsplash()
                                {
                                    selectMediaFromUnsplash(condition, dayOrNight);
                                }
                            });

                    selectSourceDialog.show();
                }
                else
                {
                    selectMediaFromGallery(condition, dayOrNight, maxPictCount);
                }
            }

            @Override
            public void onPermissionDenied()
            {
                ToastManager.show(getApplicationContext(), R.string.permiss_block);
            }
        });
    }

    private void selectMediaFromGallery(final C condition, final DayOrNight dayOrNight, final int maxPictCount)
    {
        // The condition and any day/night value travel inside MediaSelected, so the result passed
        // to onMediaSelected can be matched back to them.
        MediaSelected<C> data = new MediaSelected<>();
        data.setCondition(condition);
        // A null day/night leaves the field unset rather than writing null.
        if (dayOrNight != null)
        {
            data.setDayOrNight(dayOrNight);
        }
        getMediaSelector().selectImageFromGallery(data, maxPictCount);
    }

    private void selectMediaFromUnsplash(final C condition, final DayOrNight dayOrNight)
    {
        MediaSelected<C> data = new MediaSelected<>();
        data.setCondition(condition);
        if (dayOrNight != null)
        {
            data.setDayOrNight(dayOrNight);
        }
        // The Unsplash path takes no maximum count, unlike the gallery path.
        getMediaSelector().selectMediaFromUnsplash(data);
    }

    public PermissionRequester getPermissionRequester()
    {
        // Created on the first call and reused afterwards, so the presenter and
        // onRequestPermissionsResult share one instance.
        if (permissionRequester == null)
        {
            permissionRequester = new PermissionRequester(this);
        }

        return permissionRequester;
    }

    public void setSettingsIntent(Intent settings)
    {
        this.settingsIntent = settings;
    }

    public Intent getSettingsIntent()
    {
        return settingsIntent;
    }

    public void showPageWarning(String message)
    {
        // Only null hides the banner; an empty but non-null message still shows it.
        if (message != null)
        {
            warningContainer.setVisibility(View.VISIBLE);
            warningText.setText(message);
        }
        else
        {
            hidePageWarning();
        }
    }

    public void hidePageWarning()
    {
        warningContainer.setVisibility(View.GONE);
        warningText.setText(null);
    }

    public void setOnPageWarningClickListener(View.OnClickListener clickListener)
    {
        warningContainer.setOnClickListener(clickListener);
    }

    protected MediaSelector<C> getMediaSelector()
    {
        // Each call makes a new selector and replaces the stored one.
        this.mediaGallerySelector = new MediaSelector<>(this, this);

        return mediaGallerySelector;
    }

    @Override
    public void onMediaSelected(MediaSelected<C> data)
    {
        // override this method to perform actions when new image has been selected
    }

    private PurchaseCheckerPresenter getPurchaseCheckerPresenter()
    {
        if (purchaseCheckerPresenter == null)
        {
            // Created on first use and reused afterwards; onCreate triggers creation through
            // checkAll.
            purchaseCheckerPresenter = new PurchaseCheckerPresenter(this, this,
                    false);
        }

        return purchaseCheckerPresenter;
    }

    private AdMobPresenter getAdMobPresenter()
    {
        // Created on first use and reused afterwards.
        if (adMobPresenter == null)
        {
            adMobPresenter = new AdMobPresenter();
        }

        return adMobPresenter;
    }
}
