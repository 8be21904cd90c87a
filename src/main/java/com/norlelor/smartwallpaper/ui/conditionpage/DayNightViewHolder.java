/*
 * Binds one condition row in one of two layouts: separate day and night tiles, or a single all-day
 * tile. Each tile's views are looked up once into arrays indexed by FULL, DAY and NIGHT. load
 * fills one tile through FullOnlyViewHolder.bindTile, sets its label and tap action, then makes it
 * visible. The tap listener is set separately and is read only when a tile is tapped.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.ui.common.CircleView;

/**
 * Row showing a condition either as separate day and night tiles or as one "all day" tile. Each
 * bind hides every tile first, so a recycled holder never keeps a tile of its previous row.
 */
public class DayNightViewHolder<C extends Condition> extends RecyclerView.ViewHolder {

    private DayNightClickHandler<C> listener;

    public CardView container;
    public CircleView circleIcon;
    public TextView weatherIconText;

    /**
     * Parallel arrays where index FULL, DAY or NIGHT picks the same tile's container, image,
     * label, shadow and message.
     */
    private final RelativeLayout[] containers = new RelativeLayout[3];
    private final ImageView[] images = new ImageView[3];
    private final TextView[] labels = new TextView[3];
    private final View[] shadows = new View[3];
    private final TextView[] messages = new TextView[3];

    private static final int FULL = 0, DAY = 1, NIGHT = 2;

    public DayNightViewHolder(View itemView) {
        super(itemView);
        container = (CardView) itemView.findViewById(R.id.container);
        circleIcon = (CircleView) itemView.findViewById(R.id.circle_icon);
        weatherIconText = (TextView) itemView.findViewById(R.id.weather_icon_text);
        find(itemView, FULL, R.id.container_full, R.id.img_full, R.id.txt_full, R.id.img_full_shadow, R.id.no_image_full);
        find(itemView, DAY, R.id.container_day, R.id.img_day, R.id.txt_day, R.id.img_day_shadow, R.id.no_image_day);
        find(itemView, NIGHT, R.id.container_night, R.id.img_night, R.id.txt_night, R.id.img_night_shadow, R.id.no_image_night);
    }

    /**
     * Fills slot i of all five arrays from one tile's view ids.
     */
    private void find(View v, int i, int container, int image, int label, int shadow, int message) {
        containers[i] = (RelativeLayout) v.findViewById(container);
        images[i] = (ImageView) v.findViewById(image);
        labels[i] = (TextView) v.findViewById(label);
        shadows[i] = v.findViewById(shadow);
        messages[i] = (TextView) v.findViewById(message);
    }

    /**
     * Only the containers are hidden; load then shows just the tiles of the current bind.
     */
    private void hideAll() {
        for (RelativeLayout c : containers) {
            c.setVisibility(View.GONE);
        }
    }

    private void load(int tile, int labelRes, final C condition, final Media image, boolean isDefault,
                      boolean fileExists, final DayNightCondition dayNight) {
        FullOnlyViewHolder.bindTile(images[tile], shadows[tile], messages[tile], image, isDefault, fileExists);
        labels[tile].setText(labelRes);
        // Every bind replaces the previous row's click listener, and the captured condition, media
        // and half are the ones this bind was given.
        containers[tile].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still gets taps,
                // and while it is null taps are ignored.
                if (listener != null) {
                    listener.onItemClicked(condition, image, dayNight, v);
                }
            }
        });
        containers[tile].setVisibility(View.VISIBLE);
    }

    /**
     * Day and night tiles. A side without media shows the other side's media; with neither, both
     * show the default media. Each tile reports its own half on click.
     */
    public void bind(ConditionPair<C> item) {
        hideAll();
        Media day = item.getFirstSetting();
        Media night = item.getSecondSetting();
        // Both tiles carry the default flag here, so bindTile shows the default or missing-default
        // message.
        boolean isDefault = day == null && night == null;
        if (isDefault) {
            // Both tiles report the first entry, and only the DAY or NIGHT value tells the tap
            // receiver which half was tapped.
            load(DAY, R.string.w_day, item.getFirstEntry(), item.getDefaultMedia(), true, item.isDefaultMediaExisting(), DayNightCondition.DAY);
            load(NIGHT, R.string.w_night, item.getFirstEntry(), item.getDefaultMedia(), true, item.isDefaultMediaExisting(), DayNightCondition.NIGHT);
            return;
        }
        // Example: day set and night null gives both tiles the day media, and both take their file
        // flag from isFirstActive, yet the night tile still reports NIGHT on tap.
        Media dayShown = day != null ? day : night;
        boolean dayExists = day != null ? item.isFirstActive() : item.isSecondActive();
        Media nightShown = night != null ? night : day;
        boolean nightExists = night != null ? item.isSecondActive() : item.isFirstActive();
        load(DAY, R.string.w_day, item.getFirstEntry(), dayShown, false, dayExists, DayNightCondition.DAY);
        load(NIGHT, R.string.w_night, item.getFirstEntry(), nightShown, false, nightExists, DayNightCondition.NIGHT);
    }

    /**
     * One "all day" tile: the day media, else the night media, else the default media.
     */
    public void bindCompact(ConditionPair<C> item) {
        hideAll();
        Media day = item.getFirstSetting();
        Media night = item.getSecondSetting();
        // Day media wins even when night media is also set, and the tile then reports DAY.
        if (day != null) {
            load(FULL, R.string.w_all_day, item.getFirstEntry(), day, false, item.isFirstActive(), DayNightCondition.DAY);
        } else if (night != null) {
            // With only night media the all-day tile reports NIGHT, so the tap receiver gets the
            // half that the shown media belongs to.
            load(FULL, R.string.w_all_day, item.getFirstEntry(), night, false, item.isSecondActive(), DayNightCondition.NIGHT);
        } else {
            // Default media, or null when there is none, in which case bindTile shows the
            // add-image message.
            load(FULL, R.string.w_all_day, item.getFirstEntry(), item.getDefaultMedia(), true, item.isDefaultMediaExisting(), DayNightCondition.DAY);
        }
    }

    public void setListener(DayNightClickHandler<C> listener) {
        this.listener = listener;
    }
}
