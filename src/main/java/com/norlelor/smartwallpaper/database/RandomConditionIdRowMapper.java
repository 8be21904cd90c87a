/*
 * Builds a random condition entry from one cursor row, with Media from MediaCursorReader and the
 * RandomCondition from RandomCondition.fromCursor. Unlike RandomConditionRowMapper, it implements
 * RowListMapper rather than RowMapper.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.RandomCondition;

class RandomConditionIdRowMapper implements RowListMapper<ConditionEntry<RandomCondition>> {

    final DatabaseAccessor database;

    RandomConditionIdRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public ConditionEntry<RandomCondition> map(final Cursor cursor) {
        // Both reads use the same row, so the query must select both the media columns and the
        // condition columns.
        Media media = new MediaCursorReader(cursor).toMedia();
        RandomCondition condition = RandomCondition.fromCursor(cursor);
        ConditionEntry<RandomCondition> entry = new ConditionEntry<>(media, condition);
        return entry;
    }
}
