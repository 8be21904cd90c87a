/*
 * Binds one recycled list row that shows a condition's wallpaper either as separate day and night
 * tiles or as one full-width tile. A caller passes a ListRowConditionDayAndNight to
 * loadDayAndNight or loadSingle. Each of these first hides every tile and overlay through hideAll,
 * then decides which Media goes into which tile and hands it to loadDay, loadNight or loadFull.
 * Those load the image, choose an overlay message from the row's cached file flags, and attach a
 * click handler that forwards the row's main condition, the shown media and the slot to the
 * listener set through setClickListener.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.data.model.image.Media;
import com.norlelor.smartwallpaper.ui.common.CircleView;

public class ListConditionDayAndNightViewHolder<C extends Condition> extends RecyclerView.ViewHolder {

    /**
     * Read inside each click handler when the click happens, not captured at bind time, so a
     * listener set after binding still receives clicks; while it is null, clicks do nothing.
     */
    private DayAndNightConditionListViewHolderClickListener<C> listener;

    public CardView container;
    public CircleView circleView;
    public TextView  circleViewText;

    /**
     * Overlays that dim a tile whenever its image is the default or its file is missing; each tile
     * has its own shadow and its own message in the matching txtNoImage field.
     */
    public View imgFullShadow;
    public View imgDayShadow;
    public View imgNightShadow;

    public RelativeLayout containerNight;
    public ImageView      imageViewNight;
    public TextView       textNight;

    public RelativeLayout containerDay;
    public ImageView      imageViewDay;
    public TextView       textDay;

    public RelativeLayout containerFull;
    public ImageView      imageViewFull;
    public TextView       textFull;

    public TextView txtNoImageFull;
    public TextView txtNoImageDay;
    public TextView txtNoImageNight;

    /**
     * Resolves every child view once per holder, so each rebinding of a recycled row reuses these
     * references instead of searching the view tree again.
     */
    public ListConditionDayAndNightViewHolder(View itemView) {
        super(itemView);
        container = (CardView) itemView.findViewById(R.id.container);
        circleView = (CircleView) itemView.findViewById(R.id.circle_icon);
        circleViewText = (TextView) itemView.findViewById(R.id.weather_icon_text);

        imgFullShadow = itemView.findViewById(R.id.img_full_shadow);
        imgDayShadow = itemView.findViewById(R.id.img_day_shadow);
        imgNightShadow = itemView.findViewById(R.id.img_night_shadow);

        containerNight = (RelativeLayout) itemView.findViewById(R.id.container_night);
        imageViewNight = (ImageView) itemView.findViewById(R.id.img_night);
        textNight = (TextView) itemView.findViewById(R.id.txt_night);

        containerDay = (RelativeLayout) itemView.findViewById(R.id.container_day);
        imageViewDay = (ImageView) itemView.findViewById(R.id.img_day);
        textDay = (TextView) itemView.findViewById(R.id.txt_day);

        containerFull = (RelativeLayout) itemView.findViewById(R.id.container_full);
        imageViewFull = (ImageView) itemView.findViewById(R.id.img_full);
        textFull = (TextView) itemView.findViewById(R.id.txt_full);

        txtNoImageFull = (TextView) itemView.findViewById(R.id.no_image_full);
        txtNoImageDay = (TextView) itemView.findViewById(R.id.no_image_day);
        txtNoImageNight = (TextView) itemView.findViewById(R.id.no_image_night);
    }

    /**
     * Sets every tile, image, shadow and message to GONE, so nothing from the holder's previous
     * binding stays visible. The load methods turn back on only the views they fill, which is why
     * loadDayAndNight leaves the full tile hidden and loadSingle leaves the day and night tiles
     * hidden.
     */
    private void hideAll() {
        imageViewFull.setVisibility(View.GONE);
        containerFull.setVisibility(View.GONE);

        imageViewDay.setVisibility(View.GONE);
        containerDay.setVisibility(View.GONE);

        imageViewNight.setVisibility(View.GONE);
        containerNight.setVisibility(View.GONE);

        txtNoImageFull.setVisibility(View.GONE);
        txtNoImageNight.setVisibility(View.GONE);
        txtNoImageDay.setVisibility(View.GONE);

        imgDayShadow.setVisibility(View.GONE);
        imgNightShadow.setVisibility(View.GONE);
        imgFullShadow.setVisibility(View.GONE);
    }

    /**
     * Chooses one of four states for the day tile. A null image gives an empty tile with the add
     * prompt. When useDefaultImage is true (both day and night media absent), the image is dimmed
     * and labelled default or missing-default, depending on the default file flag. Otherwise a
     * false mediaFileExist dims the image and labels it missing; if the file exists, the overlay
     * is hidden. dayOrNight is only passed through to the listener.
     */
    private void loadDay(final ListRowConditionDayAndNight<C> listItem, final Media image, boolean mediaFileExist, final DayOrNight dayOrNight) {
        if (image != null) {
            loadImageForList(image, imageViewDay);
            if (listItem.useDefaultImage()) {
                imgDayShadow.setVisibility(View.VISIBLE);
                txtNoImageDay.setVisibility(View.VISIBLE);

                if (listItem.doDefaultMediaFileExist()) {
                    txtNoImageDay.setText(R.string.this_is_default);
                } else {
                    txtNoImageDay.setText(R.string.missing_default_file);
                }

            } else {

                // if image does not exist add transparent layer
                if (!mediaFileExist) {
                    imgDayShadow.setVisibility(View.VISIBLE);
                    txtNoImageDay.setVisibility(View.VISIBLE);
                    txtNoImageDay.setText(R.string.missing_file);
                } else {
                    imgDayShadow.setVisibility(View.GONE);
                    txtNoImageDay.setVisibility(View.GONE);
                    // Clears text left over from an earlier binding of this recycled holder, even
                    // though the message is hidden.
                    txtNoImageDay.setText("");
                }
            }

        } else {
            // Drops the drawable from a previous binding, so the empty tile does not show another
            // row's image.
            imageViewDay.setImageDrawable(null);
            imgDayShadow.setVisibility(View.GONE);
            txtNoImageDay.setText(R.string.no_image_click_here_to_add);
            txtNoImageDay.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the previous handler. The image captured here may be null, and it is
        // reported as null media; that is the case the add prompt invites the user to tap.
        containerDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListRowClicked(listItem.getMainCondition(), image, dayOrNight, v);
                }
            }
        });

        // The label and visibility are set after every branch, so the tile becomes visible even
        // when it only shows the add prompt.
        textDay.setText(R.string.w_day);
        imageViewDay.setVisibility(View.VISIBLE);
        containerDay.setVisibility(View.VISIBLE);
    }

    /**
     * Same four states as loadDay, applied to the full-width tile that loadSingle uses.
     */
    private void loadFull(final ListRowConditionDayAndNight<C> listItem, final Media image, boolean mediaFileExist, final DayOrNight dayOrNight) {
        if (image != null) {
            loadImageForList(image, imageViewFull);
            if (listItem.useDefaultImage()) {
                imgFullShadow.setVisibility(View.VISIBLE);
                txtNoImageFull.setVisibility(View.VISIBLE);

                if (listItem.doDefaultMediaFileExist()) {
                    txtNoImageFull.setText(R.string.this_is_default);
                } else {
                    txtNoImageFull.setText(R.string.missing_default_file);
                }

            } else {

                // if image does not exist add transparent layer
                if (!mediaFileExist) {
                    imgFullShadow.setVisibility(View.VISIBLE);
                    txtNoImageFull.setVisibility(View.VISIBLE);
                    txtNoImageFull.setText(R.string.missing_file);
                } else {
                    imgFullShadow.setVisibility(View.GONE);
                    txtNoImageFull.setVisibility(View.GONE);
                    txtNoImageFull.setText("");
                }
            }

        } else {
            imageViewFull.setImageDrawable(null);
            imgFullShadow.setVisibility(View.GONE);
            txtNoImageFull.setVisibility(View.VISIBLE);
            txtNoImageFull.setText(R.string.no_image_click_here_to_add);
        }

        containerFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListRowClicked(listItem.getMainCondition(), image, dayOrNight, v);
                }
            }
        });

        textFull.setText(R.string.w_all_day);
        imageViewFull.setVisibility(View.VISIBLE);
        containerFull.setVisibility(View.VISIBLE);
    }

    /**
     * Night-tile counterpart of loadDay; when no night image exists, loadDayAndNight passes the
     * day image and the day file flag here.
     */
    private void loadNight(final ListRowConditionDayAndNight<C> listItem, final Media image, boolean mediaFileExist, final DayOrNight dayOrNight) {
        if (image != null) {
            loadImageForList(image, imageViewNight);

            if (listItem.useDefaultImage()) {
                imgNightShadow.setVisibility(View.VISIBLE);
                txtNoImageNight.setVisibility(View.VISIBLE);

                if (listItem.doDefaultMediaFileExist()) {
                    txtNoImageNight.setText(R.string.this_is_default);
                } else {
                    txtNoImageNight.setText(R.string.missing_default_file);
                }

            } else {

                // if image does not exist add transparent layer
                if (!mediaFileExist) {
                    imgNightShadow.setVisibility(View.VISIBLE);
                    txtNoImageNight.setVisibility(View.VISIBLE);
                    txtNoImageNight.setText(R.string.missing_file);
                } else {
                    imgNightShadow.setVisibility(View.GONE);
                    txtNoImageNight.setVisibility(View.GONE);
                    txtNoImageNight.setText("");
                }
            }

        } else {
            imageViewNight.setImageDrawable(null);
            imgNightShadow.setVisibility(View.GONE);
            txtNoImageNight.setText(R.string.no_image_click_here_to_add);
            txtNoImageNight.setVisibility(View.VISIBLE);
        }

        containerNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListRowClicked(listItem.getMainCondition(), image, dayOrNight, v);
                }
            }
        });

        textNight.setText(R.string.w_night);
        imageViewNight.setVisibility(View.VISIBLE);
        containerNight.setVisibility(View.VISIBLE);
    }

    private void loadNight__Old(final ListRowConditionDayAndNight<C> listItem, final Media image) {
        if (image != null) {
            loadImageForList(image, imageViewNight);
            txtNoImageNight.setVisibility(View.GONE);

            if (listItem.useDefaultImage()) {
                imgNightShadow.setVisibility(View.VISIBLE);
            } else {
                imgNightShadow.setVisibility(View.GONE);
            }

        } else {
            imageViewNight.setImageDrawable(null);
            txtNoImageNight.setVisibility(View.VISIBLE);
        }

        containerNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListRowClicked(listItem.getMainCondition(), image, DayOrNight.Night, v);
                }
            }
        });

        textNight.setText(R.string.w_night);
        imageViewNight.setVisibility(View.VISIBLE);
        containerNight.setVisibility(View.VISIBLE);
    }

    /**
     * With both images, each tile shows its own image. With only one, that image and its file flag
     * fill both tiles. With neither, both tiles show the default media with the default flag.
     * Example: day set and night null gives hasDay true and hasNight false, so the night tile
     * shows the day image, yet a tap on it still reports DayOrNight.Night.
     */
    public void loadDayAndNight(final ListRowConditionDayAndNight<C> listItem) {
        hideAll();

        final Media imageDay = listItem.getImageDay();
        final Media imageNight = listItem.getImageNight();

        boolean hasDay   = imageDay != null;
        boolean hasNight = imageNight != null;

        // These flags were computed when the row was built, so this bind reflects the file state
        // at that time.
        boolean doDefaultMediaFileExist = listItem.doDefaultMediaFileExist();
        boolean doDayMediaFileExist     = listItem.doDayMediaFileExist();
        boolean doNightMediaFileExist   = listItem.doNightMediaFileExist();


        if (hasDay && hasNight) {
            loadDay(listItem, imageDay, doDayMediaFileExist, DayOrNight.Day);
            loadNight(listItem, imageNight, doNightMediaFileExist, DayOrNight.Night);
        
        } else {
            if (hasDay) {
                loadDay(listItem, imageDay, doDayMediaFileExist, DayOrNight.Day);
                loadNight(listItem, imageDay, doDayMediaFileExist, DayOrNight.Night);
            
            } else if (hasNight) {
                loadDay(listItem, imageNight, doNightMediaFileExist, DayOrNight.Day);
                loadNight(listItem, imageNight, doNightMediaFileExist, DayOrNight.Night);
            
            } else {
                loadDay(listItem, listItem.getDefaultMedia(), doDefaultMediaFileExist, DayOrNight.Day);
                loadNight(listItem, listItem.getDefaultMedia(), doDefaultMediaFileExist, DayOrNight.Night);
            }
        }
    }

    /**
     * Passes the media's URI and the target view to the app-wide generic image loader, fetched
     * with the view's own context. getMediaUri is called on media, which is why every caller
     * checks for null first.
     */
    public void loadImageForList(Media media, ImageView imageView) {
        App.getInstance()
                .getGenericImageLoader(imageView.getContext())
                .loadImageForMemory(media.getMediaUri(), imageView);
    }

    /**
     * Only the full-width tile is filled. With both images or only day, it shows the day image and
     * reports Day. With only night, it shows the night image and reports Night. With neither, it
     * shows the default media with the default flag and reports Day.
     */
    public void loadSingle(ListRowConditionDayAndNight<C> listItem) {
        hideAll();

        Media imageDay = listItem.getImageDay();
        Media imageNight = listItem.getImageNight();

        boolean hasDay   = imageDay != null;
        boolean hasNight = imageNight != null;

        boolean doDefaultMediaFileExist = listItem.doDefaultMediaFileExist();
        boolean doDayMediaFileExist     = listItem.doDayMediaFileExist();
        boolean doNightMediaFileExist   = listItem.doNightMediaFileExist();


        if (hasDay && hasNight) {
            loadFull(listItem, imageDay, doDayMediaFileExist, DayOrNight.Day);
        
        } else {
            if (hasDay) {
                loadFull(listItem, imageDay, doDayMediaFileExist, DayOrNight.Day);
            
            } else if (hasNight) {
                loadFull(listItem, imageNight, doNightMediaFileExist, DayOrNight.Night);
            
            } else {
                loadFull(listItem, listItem.getDefaultMedia(), doDefaultMediaFileExist, DayOrNight.Day);
            }
        }
    }

    public void setClickListener(DayAndNightConditionListViewHolderClickListener<C> itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Called for taps on any tile; media is what the tile showed and may be the default media or
     * null, and dayOrNight names the tapped slot.
     */
    public interface DayAndNightConditionListViewHolderClickListener<C extends Condition> {
        void onListRowClicked(C condition, Media media, DayOrNight dayOrNight, View view);
    }
}
