/*
 * RecyclerView adapter for the home rows, each showing an icon, a type name, a description, a
 * clickable container and a select button. The type in use is fixed when the adapter is
 * constructed, so a change of type needs a new adapter. The row whose type matches gets a disabled
 * in-use button with no listener. Every other row gets the select label and the item's own select
 * listener.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionType;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.HomeListAdapterViewHolder> {

    /**
     * The in-use and select labels are resolved from resources once, in the constructor, not on
     * every bind.
     */
    private String inUse;
    private List<HomeListItem> itemsList = new ArrayList<HomeListItem>();
    private String select;
    /**
     * Compared by reference with each item's type in onBindViewHolder. A null value marks no row
     * as long as every item has a type.
     */
    private ConditionType wallpaperTypeInUse;

    public HomeListAdapter(Context context, List<HomeListItem> itemsList, ConditionType wallpaperTypeInUse) {
        this.itemsList = itemsList;
        this.select = context.getString(R.string.w_select);
        this.inUse = context.getString(R.string.w_in_use);
        this.wallpaperTypeInUse = wallpaperTypeInUse;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public void onBindViewHolder(HomeListAdapterViewHolder holder, int position) {
        final HomeListItem item = itemsList.get(position);
        holder.imgIcon.setImageResource(item.getIcon());
        holder.txtDescription.setText(item.getTypeDescription());
        holder.txtTitle.setText(item.getTypeName());
        holder.container.setOnClickListener(item.getOnContainerClickListener());

        // Disable the select button if the current item is already in use.
        if (wallpaperTypeInUse == item.getWallpaperType()) {
            holder.btnSelect.setOnClickListener(null);
            holder.btnSelect.setEnabled(false);
            holder.btnSelect.setText(inUse);
        } else {
            holder.btnSelect.setOnClickListener(item.getOnSelectBtnClickListener());
            holder.btnSelect.setEnabled(true);
            holder.btnSelect.setText(select);
        }
    }

    @Override
    public HomeListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout parameters but not attached, because
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_item, parent, false);
        return new HomeListAdapterViewHolder(itemView);
    }

    /**
     * Looks up the row's child views once per holder, so binding only sets values.
     */
    public class HomeListAdapterViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView imgIcon;
        public TextView txtTitle;
        public TextView txtDescription;
        public Button btnSelect;

        public HomeListAdapterViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            imgIcon = (ImageView) view.findViewById(R.id.icon);
            txtTitle = (TextView) view.findViewById(R.id.title);
            txtDescription = (TextView) view.findViewById(R.id.description);
            btnSelect = (Button) view.findViewById(R.id.btn_select);
        }
    }

    /**
     * Immutable data for one row. HomeFragment supplies a container listener that opens the type's
     * page and a select listener that switches the wallpaper type.
     */
    public static class HomeListItem {

        private final int icon;
        private final View.OnClickListener onContainerClickListener;
        private final View.OnClickListener onSelectBtnClickListener;
        private final String typeDescription;
        private final String typeName;
        private final ConditionType wallpaperType;

        public HomeListItem(
            ConditionType wallpaperType,
            int icon,
            String typeName,
            String typeDescription,
            View.OnClickListener onContainerClickListener,
            View.OnClickListener onSelectBtnClickListener) {

            this.icon = icon;
            this.onContainerClickListener = onContainerClickListener;
            this.onSelectBtnClickListener = onSelectBtnClickListener;
            this.typeName = typeName;
            this.typeDescription = typeDescription;
            this.wallpaperType = wallpaperType;
        }

        public int getIcon() {
            return icon;
        }

        public View.OnClickListener getOnContainerClickListener() {
            return onContainerClickListener;
        }

        public View.OnClickListener getOnSelectBtnClickListener() {
            return onSelectBtnClickListener;
        }

        public String getTypeDescription() {
            return typeDescription;
        }

        public String getTypeName() {
            return typeName;
        }

        public ConditionType getWallpaperType() {
            return wallpaperType;
        }
    }
}
