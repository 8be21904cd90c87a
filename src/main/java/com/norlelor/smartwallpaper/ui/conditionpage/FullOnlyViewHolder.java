/*
 * Binds a one-image condition row, and holds bindTile, the tile renderer that DayNightViewHolder
 * also uses. bind picks the condition's own media or else the default media. bindTile then loads
 * the image and chooses the overlay message, and bind wires the tap to the listener.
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
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.ui.common.CircleView;

/**
 * Row with a single image per condition, falling back to the type's default media when the
 * condition has none.
 */
public class FullOnlyViewHolder<C extends Condition> extends RecyclerView.ViewHolder {

    private FullOnlyClickHandler<C> listener;

    public CardView container;
    public CircleView circleIcon;
    public TextView weatherIconText;
    public LinearLayout headerContainer;
    public View imgFullShadow;
    public RelativeLayout containerFull;
    public ImageView imageViewFull;
    public TextView noImageFull;

    public FullOnlyViewHolder(View itemView) {
        super(itemView);
        container = (CardView) itemView.findViewById(R.id.container);
        circleIcon = (CircleView) itemView.findViewById(R.id.circle_icon);
        weatherIconText = (TextView) itemView.findViewById(R.id.weather_icon_text);
        headerContainer = (LinearLayout) itemView.findViewById(R.id.row_header_container);
        imgFullShadow = itemView.findViewById(R.id.img_full_shadow);
        containerFull = (RelativeLayout) itemView.findViewById(R.id.container_full);
        imageViewFull = (ImageView) itemView.findViewById(R.id.img_full);
        noImageFull = (TextView) itemView.findViewById(R.id.no_image_full);
    }

    public void bind(final ConditionItem<C> item) {
        final Media own = item.getConditionItem();
        // Own media wins, and the default is used only when the condition has none.
        final Media image = own != null ? own : item.getDefaultMedia();
        // The default flag and its file check come from the base item, while own media uses
        // isLoadedState as its file flag.
        bindTile(imageViewFull, imgFullShadow, noImageFull, image, own == null,
                own == null ? item.isDefaultMediaExisting() : item.isLoadedState());

        containerFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the shown media, so the receiver can get the default media or null
                    // as well as the condition's own.
                    listener.onFullItemClicked(item.getConditionValue(), image, v);
                }
            }
        });
        containerFull.setVisibility(View.VISIBLE);
    }

    /**
     * With an image, a shadow and message tell when it is the default one or when its file is
     * missing; with none, the tile invites the user to add one.
     */
    static void bindTile(ImageView imageView, View shadow, TextView message, Media image,
                         boolean isDefault, boolean fileExists) {
        // Shown in every case; with no media it is only cleared.
        imageView.setVisibility(View.VISIBLE);
        if (image == null) {
            // Clearing the drawable keeps a recycled view from showing the previous row's picture.
            imageView.setImageDrawable(null);
            shadow.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            message.setText(R.string.no_image_click_here_to_add);
            return;
        }
        // Loading goes through a storage made on each call from the view's context.
        App.getInstance().createStorage(imageView.getContext()).load(image.getUri(), imageView);
        // Example: own media with a missing file gives missing_file, and own media whose file is
        // present gives 0, meaning no overlay; default media gives this_is_default or
        // missing_default_file.
        int text = isDefault ? (fileExists ? R.string.this_is_default : R.string.missing_default_file)
                : (fileExists ? 0 : R.string.missing_file);
        // Shadow and message appear together, and only when there is text to show.
        shadow.setVisibility(text != 0 ? View.VISIBLE : View.GONE);
        message.setVisibility(text != 0 ? View.VISIBLE : View.GONE);
        if (text != 0) {
            message.setText(text);
        } else {
            // Cleared so that a recycled message view holds no old text.
            message.setText("");
        }
    }

    public void setListener(FullOnlyClickHandler<C> listener) {
        this.listener = listener;
    }
}
