/*
 * Network-based image record whose builder turns the SSID stored in column param_1 into a
 * NetworkCondition and otherwise reuses the common cursor reads.
 */
package com.norlelor.smartwallpaper.data.model.image;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.NetworkCondition;
import com.norlelor.smartwallpaper.data.model.SavedWifiNetwork;

import java.util.List;

public class DbImageNetwork extends DbImage< NetworkCondition > {

	public DbImageNetwork( NetworkImageFromDbBuilder builder ) {
		super( builder );
	}

	public static class NetworkImageFromDbBuilder extends DbImage.ImageFromDbBuilder< NetworkCondition > {

		public NetworkImageFromDbBuilder( final Cursor wallpaperCursor, List< SavedWifiNetwork > savedWifiNetworkList ) {
			// NetworkCondition.fromWifiSsid resolves the SSID against the supplied saved Wi-Fi
			// list, so the caller has to have that list ready before building.
			super( NetworkCondition.fromWifiSsid( savedWifiNetworkList, wallpaperCursor.getString( wallpaperCursor.getColumnIndex( "param_1" ) ) ), wallpaperCursor );
		}

		@Override
		public DbImageNetwork build() {
			return new DbImageNetwork( this );
		}
	}

}
