// Stand-in for the FishBun gallery picker (not served): its request code and result key.
package com.sangcomz.fishbun.define;

public class Define {
    public static final int ALBUM_REQUEST_CODE = 27;
    public static final String INTENT_PATH = "intent_path";
    public static final int DEFAULT_MAX_COUNT = 20;

    private Define() {
    }
}
