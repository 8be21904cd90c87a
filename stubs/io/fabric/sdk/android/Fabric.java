// Stand-in for Fabric (crash reporting SDK, not served here): starts the given kits locally; sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (instance == null) {
                instance = new Fabric();
            }
        }
        for (Kit kit : kits) {
            kit.start();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
