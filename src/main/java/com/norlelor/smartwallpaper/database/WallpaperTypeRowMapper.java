/*
 * Performs the same mapping as WallpaperRowMapper, turning one row into an entry of Media plus
 * NetworkCondition, but exposes it through RowListMapper.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.NetworkCondition;

class WallpaperTypeRowMapper implements RowListMapper<ConditionEntry<NetworkCondition>> {

    final DatabaseAccessor database;

    WallpaperTypeRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public ConditionEntry<NetworkCondition> map(final Cursor cursor) {
        // map makes no cursor move of its own, so the caller positions the cursor. The row needs
        // every column that MediaCursorReader and NetworkCondition.fromCursor read.
        Media media = new MediaCursorReader(cursor).toMedia();
        NetworkCondition condition = NetworkCondition.fromCursor(cursor);
        ConditionEntry<NetworkCondition> entry = new ConditionEntry<>(media, condition);
        return entry;
    }
}
