/*
 * Builds a random condition entry from the cursor's current row for the RowMapper interface. It
 * pairs the Media from MediaCursorReader with the result of RandomCondition.fromCursor.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.RandomCondition;

class RandomConditionRowMapper implements RowMapper<ConditionEntry<RandomCondition>> {

    final DatabaseAccessor database;

    RandomConditionRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public ConditionEntry<RandomCondition> map(final Cursor cursor) {
        // map makes no cursor move of its own, so it reads whichever row the caller has positioned
        // the cursor on.
        Media media = new MediaCursorReader(cursor).toMedia();
        RandomCondition condition = RandomCondition.fromCursor(cursor);
        ConditionEntry<RandomCondition> entry = new ConditionEntry<>(media, condition);
        return entry;
    }
}
