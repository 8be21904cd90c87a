/*
 * Reads one cursor row into a network condition entry, for use through the RowMapper interface. It
 * pairs the Media from MediaCursorReader with the NetworkCondition parsed by
 * NetworkCondition.fromCursor.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.NetworkCondition;

class WallpaperRowMapper implements RowMapper<ConditionEntry<NetworkCondition>> {

    final DatabaseAccessor database;

    WallpaperRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public ConditionEntry<NetworkCondition> map(final Cursor cursor) {
        // Both readers take the same cursor, so the row must hold both the media columns and the
        // network condition columns.
        Media media = new MediaCursorReader(cursor).toMedia();
        NetworkCondition condition = NetworkCondition.fromCursor(cursor);
        ConditionEntry<NetworkCondition> entry = new ConditionEntry<>(media, condition);
        return entry;
    }
}
