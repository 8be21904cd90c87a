/*
 * Binds a recycled list row that shows one condition's wallpaper in a single full-width tile.
 * loadSingle hides the tile and its overlay, then picks the row's own media or, failing that, the
 * default media, and passes it to loadFull. loadFull loads the image, chooses an overlay message
 * from the row's cached file flags, and installs a click handler that reports the condition and
 * the shown media to the listener set through setClickListener.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.data.model.image.Media;
import com.norlelor.smartwallpaper.ui.common.CircleView;

public class ListConditionSingleViewHolder<C extends Condition> extends RecyclerView.ViewHolder {

    /**
     * Read when the tile is tapped, not when it is bound; while it is null, taps do nothing.
     */
    private SingleConditionListViewHolderClickListener<C> listener;

    public CardView container;
    public CircleView circleView;
    public TextView circleViewText;
    public View imgFullShadow;
    public LinearLayout headerContainer;

    public RelativeLayout containerFull;
    public ImageView imageViewFull;
    public TextView noImageFull;

    public ListConditionSingleViewHolder(View itemView) {
        super(itemView);
        container = (CardView) itemView.findViewById(R.id.container);
        circleView = (CircleView) itemView.findViewById(R.id.circle_icon);
        circleViewText = (TextView) itemView.findViewById(R.id.weather_icon_text);
        imgFullShadow = itemView.findViewById(R.id.img_full_shadow);
        headerContainer = (LinearLayout) itemView.findViewById(R.id.row_header_container);

        containerFull = (RelativeLayout) itemView.findViewById(R.id.container_full);
        imageViewFull = (ImageView) itemView.findViewById(R.id.img_full);
        noImageFull = (TextView) itemView.findViewById(R.id.no_image_full);
    }

    /**
     * Resets the tile and its overlay so a recycled holder shows nothing from its previous row
     * until loadFull turns views back on.
     */
    private void hideAll() {
        imageViewFull.setVisibility(View.GONE);
        containerFull.setVisibility(View.GONE);
        noImageFull.setVisibility(View.GONE);
        imgFullShadow.setVisibility(View.GONE);
    }

    /**
     * A null image shows an empty tile with the add prompt. When the row has no media of its own,
     * the image is the default one, dimmed and labelled default or missing-default. When the row's
     * own file is missing, the image is dimmed and labelled missing; otherwise the overlay is
     * hidden.
     */
    private void loadFull(final ListRowConditionSingle<C> listItem, final Media image) {
        if (image != null) {
            loadImageForList(image, imageViewFull);
            noImageFull.setVisibility(View.GONE);

            if (listItem.useDefaultMedia()) {
                imgFullShadow.setVisibility(View.VISIBLE);
                noImageFull.setVisibility(View.VISIBLE);

                if (listItem.doDefaultMediaFileExist()) {
                    noImageFull.setText(R.string.this_is_default);
                } else {
                    noImageFull.setText(R.string.missing_default_file);
                }

            } else {
                // if image does not exist add transparent layer
                if (!listItem.doMediaFileExist()) {
                    imgFullShadow.setVisibility(View.VISIBLE);
                    noImageFull.setVisibility(View.VISIBLE);
                    noImageFull.setText(R.string.missing_file);
                } else {
                    imgFullShadow.setVisibility(View.GONE);
                    noImageFull.setVisibility(View.GONE);
                    noImageFull.setText("");
                }
            }
        } else {
            // Clears the previous row's drawable; the shadow stays GONE from hideAll, so only the
            // prompt shows.
            imageViewFull.setImageDrawable(null);
            noImageFull.setVisibility(View.VISIBLE);
            noImageFull.setText(R.string.no_image_click_here_to_add);
        }

        containerFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListRowClicked(listItem.getCondition(), image, v);
                }
            }
        });

        imageViewFull.setVisibility(View.VISIBLE);
        containerFull.setVisibility(View.VISIBLE);
    }

    public void loadImageForList(Media media, ImageView imageView) {
        App.getInstance()
                .getGenericImageLoader(imageView.getContext())
                .loadImageForMemory(media.getMediaUri(), imageView);
    }

    /**
     * If the default media is also null, loadFull shows the add prompt.
     */
    public void loadSingle(ListRowConditionSingle<C> listItem) {
        hideAll();

        Media image = listItem.getMedia();
        boolean hasImage = image != null;

        if (hasImage) {
            loadFull(listItem, image);
        } else {
            loadFull(listItem, listItem.getDefaultMedia());
        }
    }

    public void setClickListener(SingleConditionListViewHolderClickListener<C> itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * media is what the tile showed: the row's own media, the default media or null.
     */
    public interface SingleConditionListViewHolderClickListener<C extends Condition> {
        void onListRowClicked(C condition, Media media, View view);
    }
}
