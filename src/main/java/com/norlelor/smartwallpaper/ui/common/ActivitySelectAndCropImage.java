/*
 * Lets the user pick an image, crop it to the wallpaper's desired aspect, save several sized
 * copies and record it in the database under the wallpaper condition passed in the launching
 * intent. Callers build that intent through the static getIntent factories, which pack a type code
 * and condition extras; onCreate checks storage permission, then doTheCrop turns the extras into a
 * completion listener and opens the system picker. onActivityResult chains the picked image into
 * the crop screen, and after the crop writes full-size, thumbnail and mini-thumbnail files,
 * derives a dominant color and hands the outcome to the listener. The listener stores the record,
 * posts an update event and finishes with a result code. One random filename ties together all
 * files of a run and is kept across recreation.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.widget.Toast;

import com.norlelor.lib.permission.Permission;
import com.norlelor.lib.permission.PermissionDialogClickListener;
import com.norlelor.lib.permission.PermissionRequestListener;
import com.norlelor.lib.permission.PermissionUtil;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.MonthCondition;
import com.norlelor.smartwallpaper.condition.NetworkCondition;
import com.norlelor.smartwallpaper.condition.RandomCondition;
import com.norlelor.smartwallpaper.condition.TimeCondition;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.condition.WeekdayCondition;
import com.norlelor.smartwallpaper.data.model.SavedWifiNetwork;
import com.norlelor.smartwallpaper.data.model.image.DbImage;
import com.norlelor.smartwallpaper.exception.InvaildTimeRangeException;
import com.norlelor.smartwallpaper.media.ImageSize;
import com.norlelor.smartwallpaper.media.MediaUtil;
import com.norlelor.smartwallpaper.update.events.UpdateEventNewImage;
import com.norlelor.smartwallpaper.util.FileUtil;
import com.norlelor.smartwallpaper.util.ToastManager;
import com.norlelor.smartwallpaper.wallpaper.WallpaperType;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.joda.time.LocalTime;

public class ActivitySelectAndCropImage extends AppCompatActivity {
    //region Public attributes
    public static final String EXTRA_TYPE = "group";
    /**
     * The condition extras mean different things per type: weather, weekday and month put a
     * condition code and a day-or-night code in the first two; network puts the SSID and the
     * network code; time puts start hour, start minute, end hour and end minute as ints in the
     * first through fourth.
     */
    public static final String EXTRA_FIRST_CONDITION = "first_condition";
    public static final String EXTRA_SECOND_CONDITION = "second_condition";
    public static final String EXTRA_THIRD_CONDITION = "third_condition";
    public static final String EXTRA_FOURTH_CONDITION = "fourth_condition";
    public static final String EXTRA_IS_DEFAULT = "is_default";
    /**
     * Set on the crop result intent after a successful crop; every listener reads it back with the
     * default predominant color as fallback.
     */
    public static final String DATA_EXTRA_MAIN_COLOR = "data_extra_main_color";
    //endregion

    //region Private attributes
    private File mOutputFileCroppedImage;
    /**
     * Built by doTheCrop for the current type; onActivityResult calls it for every outcome, so it
     * has to be set before any result arrives.
     */
    private CompletitionListener completitionListener;
    /**
     * Base name for every sized file of this image; the same name is written to the database, so
     * it must stay the same from picking through storing.
     */
    private String randomFilename;
    private Permission writeStoragePermission;
    /**
     * Request code for the picker, told apart from the crop request in onActivityResult.
     */
    private final int SELECT_IMAGE = 5;
    private static final String STATE_RANDOM_FILENAME = "state_random_filename";
    //endregion

    //region Activity life cycle

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only the single-bundle overload below saves the filename; this one just delegates.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the name lets onCreate rebuild the output file and lets doTheCrop see a restored
        // run and skip reopening the picker.
        outState.putString(STATE_RANDOM_FILENAME, randomFilename);
    }


    /**
     * Creates a base intent to be used in all crop methods.
     * @param that Context used to build the intent.
     * @param type WallpaperType sent along as extra.
     * @return Base intent object.
     */
    private static Intent getBaseCropIntent(Context that, WallpaperType type) {
        Intent intent = new Intent(that, ActivitySelectAndCropImage.class);
        intent.putExtra(EXTRA_TYPE, type.getCode());

        return intent;
    }


    /**
     * Weather, weekday and month intents share one layout: condition code first, day-or-night code
     * second; doTheCrop reads both back with getLong.
     */
    public static Intent getIntentWeather(Context parent, WeatherCondition weatherCondition, DayOrNight dayOrNight, boolean isDefault) {
        Intent intent = getBaseCropIntent(parent, WallpaperType.Weather);
        intent.putExtra(EXTRA_FIRST_CONDITION, weatherCondition.getCode());
        intent.putExtra(EXTRA_SECOND_CONDITION, dayOrNight.getCode());
        intent.putExtra(EXTRA_IS_DEFAULT, isDefault);

        return intent;
    }

    public static Intent getIntentMonth(Context parent, MonthCondition monthCondition, DayOrNight dayOrNight, boolean isDefault) {
        Intent intent = getBaseCropIntent(parent, WallpaperType.Month);
        intent.putExtra(EXTRA_FIRST_CONDITION, monthCondition.getCode());
        intent.putExtra(EXTRA_SECOND_CONDITION, dayOrNight.getCode());
        intent.putExtra(EXTRA_IS_DEFAULT, isDefault);

        return intent;
    }

    /**
     * Both the SSID and the network code are stored, but doTheCrop reads only the SSID and
     * rebuilds the condition by matching it against the saved Wi-Fi list.
     */
    public static Intent getIntentNetwork(Context parent, NetworkCondition network, boolean isDefault) {
        Intent intent = getBaseCropIntent(parent, WallpaperType.Network);
        intent.putExtra(EXTRA_FIRST_CONDITION, network.getWifiSsid());
        intent.putExtra(EXTRA_SECOND_CONDITION, network.getCode());
        intent.putExtra(EXTRA_IS_DEFAULT, isDefault);

        return intent;
    }

    /**
     * Splits the range into four int extras that doTheCrop recombines into LocalTime values; a
     * range of 22:30 to 06:15 travels as 22, 30, 6 and 15.
     */
    public static Intent getIntentTime(Context parent, TimeCondition time, boolean isDefault) {
        Intent intent = getBaseCropIntent(parent, WallpaperType.Time);
        intent.putExtra(EXTRA_FIRST_CONDITION, time.getStart().getHourOfDay());
        intent.putExtra(EXTRA_SECOND_CONDITION, time.getStart().getMinuteOfHour());
        intent.putExtra(EXTRA_THIRD_CONDITION, time.getEnd().getHourOfDay());
        intent.putExtra(EXTRA_FOURTH_CONDITION, time.getEnd().getMinuteOfHour());
        intent.putExtra(EXTRA_IS_DEFAULT, isDefault);

        return intent;
    }

    /**
     * Carries only the type; the random branch reads no condition and always reports the image as
     * non-default.
     */
    public static Intent getIntentRandom(Activity parent) {
        Intent intent = getBaseCropIntent(parent, WallpaperType.Random);

        return intent;
    }

    public static Intent getIntentWeekday(Context parent, WeekdayCondition weekdayCondition, DayOrNight dayOrNight, boolean isDefault) {
        Intent intent = getBaseCropIntent(parent, WallpaperType.Weekday);
        intent.putExtra(EXTRA_FIRST_CONDITION, weekdayCondition.getCode());
        intent.putExtra(EXTRA_SECOND_CONDITION, dayOrNight.getCode());
        intent.putExtra(EXTRA_IS_DEFAULT, isDefault);

        return intent;
    }

    /**
     * Carries no condition extras, so doTheCrop reads the missing keys with their Bundle defaults:
     * 0 for long and int codes, null for the SSID.
     */
    public static Intent getIntentDefault(Context parent, WallpaperType wallpaperType, boolean isDefault) {
        Intent intent = getBaseCropIntent(parent, wallpaperType);
        intent.putExtra(EXTRA_IS_DEFAULT, isDefault);

        return intent;
    }


    /**
     * Show message to the user saying that the Write storage permission is needed in order to the app crop the image.
     */
    private void showPermissionNeededWarning() {
        // Cancelling the dialog or denying the request shows a toast and finishes without setting
        // a result; only a grant continues into doTheCrop.
        PermissionUtil.showSimplePermissionWarningDialog(this, R.string.permiss_storage, new PermissionDialogClickListener() {
            @Override
            public void onClickToCancel() {
                ToastManager.show(getApplicationContext(), getString(R.string.permiss_block));

                finish();
            }

            @Override
            public void onClickToOk() {
                writeStoragePermission.requestPermission(new PermissionRequestListener() {
                    @Override
                    public void onPermissionGranted() {
                        doTheCrop();
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastManager.show(getApplicationContext(), getString(R.string.permiss_block));

                        finish();
                    }
                });
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the platform result so the Permission object can call the listener registered
        // in showPermissionNeededWarning.
        writeStoragePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved name restores the cropped output path, which the crop-result
        // branch of onActivityResult reads.
        if(savedInstanceState != null) {
            randomFilename = savedInstanceState.getString(STATE_RANDOM_FILENAME);
            if(randomFilename != null) {
                mOutputFileCroppedImage = FileUtil.getWallpaperFile(randomFilename, ImageSize.Original);
            }
        }

        writeStoragePermission = new Permission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);

        Bundle data = getIntent().getExtras();
        // Without a type extra there is nothing to store, so the activity ends at once with the
        // fail code.
        if(data != null && getIntent().hasExtra(EXTRA_TYPE)) {
            // doTheCrop runs here or later from the grant callback, so it always runs with storage
            // permission held.
            if(!writeStoragePermission.isGranted()) {
                showPermissionNeededWarning();
            } else {
                doTheCrop();
            }
        } else {
            returnToParentActivity(ActivityResult.ActivityFail, null);
        }
    }

    private void doTheCrop() {
        Logcat.t("doTheCrop");

        Bundle data = getIntent().getExtras();

        // The int type code put by getBaseCropIntent selects the branch below.
        final WallpaperType type = WallpaperType.fromCode(data.getInt(EXTRA_TYPE));

        // A fresh name is made per run, kept across recreation, so a new image does not overwrite
        // the files of another.
        final boolean restored = randomFilename != null;
        if(!restored) {
            randomFilename = FileUtil.generateRandomFilename(type);
        }

        // Each branch captures the decoded condition and default flag in a listener; it runs only
        // when onActivityResult fires, stores a record only on ActivityOk using the color extra
        // from the crop step, and in every case returns to the caller.
        if(type == WallpaperType.Weather) {
            final WeatherCondition weather = WeatherCondition.fromCode(data.getLong(EXTRA_FIRST_CONDITION));
            final DayOrNight dayOrNight = DayOrNight.fromCode(data.getLong(EXTRA_SECOND_CONDITION));
            final boolean isDefault = data.getBoolean(EXTRA_IS_DEFAULT);

            completitionListener = new CompletitionListener() {
                @Override
                public void onComplete(ActivityResult activityResultCode, Intent data) {
                    if(activityResultCode == ActivityResult.ActivityOk) {
                        App.getInstance().getDb().addOrUpdateWeatherImage(weather, dayOrNight, isDefault, randomFilename, data.getIntExtra(DATA_EXTRA_MAIN_COLOR, DbImage.getDefaultPredominantColor()));
                        App.getInstance().getUpdater().post(new UpdateEventNewImage<>(type, weather, isDefault, null));
                    }

                    returnToParentActivity(activityResultCode, data);
                }
            };
        }
        else if(type == WallpaperType.Weekday) {
            final WeekdayCondition weekday = WeekdayCondition.fromCode(data.getLong(EXTRA_FIRST_CONDITION));
            final DayOrNight dayOrNight = DayOrNight.fromCode(data.getLong(EXTRA_SECOND_CONDITION));
            final boolean isDefault = data.getBoolean(EXTRA_IS_DEFAULT);

            completitionListener = new CompletitionListener() {
                @Override
                public void onComplete(ActivityResult activityResultCode, Intent data) {
                    if(activityResultCode == ActivityResult.ActivityOk) {
                        App.getInstance().getDb().addOrUpdateWeekdayImage(weekday, dayOrNight, isDefault, randomFilename, data.getIntExtra(DATA_EXTRA_MAIN_COLOR, DbImage.getDefaultPredominantColor()));
                        App.getInstance().getUpdater().post(new UpdateEventNewImage<>(type, weekday, isDefault, null));
                    }

                    returnToParentActivity(activityResultCode, data);
                }
            };
        }
        else if(type == WallpaperType.Month) {
            final MonthCondition month = MonthCondition.fromCode(data.getLong(EXTRA_FIRST_CONDITION));
            final DayOrNight dayOrNight = DayOrNight.fromCode(data.getLong(EXTRA_SECOND_CONDITION));
            final boolean isDefault = data.getBoolean(EXTRA_IS_DEFAULT);

            completitionListener = new CompletitionListener() {
                @Override
                public void onComplete(ActivityResult activityResultCode, Intent data) {
                    if(activityResultCode == ActivityResult.ActivityOk) {
                        App.getInstance().getDb().addOrUpdateMonthImage(month, dayOrNight, isDefault, randomFilename, data.getIntExtra(DATA_EXTRA_MAIN_COLOR, DbImage.getDefaultPredominantColor()));
                        App.getInstance().getUpdater().post(new UpdateEventNewImage<>(type, month, isDefault, null));
                    }

                    returnToParentActivity(activityResultCode, data);
                }
            };
        }
        else if(type == WallpaperType.Network) {
            // The condition comes from the saved Wi-Fi list as it is when doTheCrop runs, looked
            // up by SSID; the second extra is not used.
            List<SavedWifiNetwork> wifiList = App.getInstance().getDb().getSavedWifiDbList();

            String ssid = data.getString(EXTRA_FIRST_CONDITION);
            final boolean isDefault = data.getBoolean(EXTRA_IS_DEFAULT);
            final NetworkCondition net = NetworkCondition.fromWifiSsid(wifiList, ssid);

            completitionListener = new CompletitionListener() {
                @Override
                public void onComplete(ActivityResult activityResultCode, Intent data) {
                    if(activityResultCode == ActivityResult.ActivityOk) {
                        App.getInstance().getDb().addOrUpdateNetworkImage(net, isDefault, randomFilename, data.getIntExtra(DATA_EXTRA_MAIN_COLOR, DbImage.getDefaultPredominantColor()));
                        App.getInstance().getUpdater().post(new UpdateEventNewImage<>(type, net, isDefault, null));
                    }

                    returnToParentActivity(activityResultCode, data);
                }
            };
        }
        else if(type == WallpaperType.Time) {
            Logcat.t("type WallpaperType.Time");

            // The four ints become Joda LocalTime values for start and end.
            final TimeCondition time = TimeCondition.fromTimeRange(
                    new LocalTime(data.getInt(EXTRA_FIRST_CONDITION), data.getInt(EXTRA_SECOND_CONDITION)),
                    new LocalTime(data.getInt(EXTRA_THIRD_CONDITION), data.getInt(EXTRA_FOURTH_CONDITION)));
            final boolean isDefault = data.getBoolean(EXTRA_IS_DEFAULT);

            completitionListener = new CompletitionListener() {
                @Override
                public void onComplete(ActivityResult activityResultCode, Intent data) {
                    if(activityResultCode == ActivityResult.ActivityOk) {
                        // addOrUpdateTimeImage can throw InvaildTimeRangeException; it is reported
                        // and shown as a toast, but the ok code still goes back to the caller.
                        try {
                            App.getInstance().getDb().addOrUpdateTimeImage(time, isDefault, randomFilename, data.getIntExtra(DATA_EXTRA_MAIN_COLOR, DbImage.getDefaultPredominantColor()));
                            App.getInstance().getUpdater().post(new UpdateEventNewImage<>(type, time, isDefault, null));
                        } catch (InvaildTimeRangeException e) {
                            e.printStackTrace();

                            Crash.report(e);

                            ToastManager.show(getApplicationContext(), R.string.warn_invalid_time_range);
                        }
                    }

                    returnToParentActivity(activityResultCode, data);
                }
            };
        }
        else if(type == WallpaperType.Random) {
            completitionListener = new CompletitionListener() {
                @Override
                public void onComplete(ActivityResult activityResultCode, Intent data) {
                    if(activityResultCode == ActivityResult.ActivityOk) {
                        // The database call returns the new RandomCondition, which is what the
                        // update event carries, always with isDefault false.
                        RandomCondition newRandom = App.getInstance().getDb().addOrUpdateRandomImage(randomFilename, data.getIntExtra(DATA_EXTRA_MAIN_COLOR, DbImage.getDefaultPredominantColor()));
                        App.getInstance().getUpdater().post(new UpdateEventNewImage<>(type, newRandom, false, null));
                    }

                    returnToParentActivity(activityResultCode, data);
                }
            };
        }
        else {
            // Any other type code ends the activity with an exception instead of a result.
            throw new RuntimeException("Invalid Wallpaper Type");
        }

        // A restored run already launched the picker or crop before recreation; only the listener
        // needed rebuilding, and the pending result still arrives through onActivityResult.
        if(restored) {
            return;
        }

        // ACTION_GET_CONTENT with an image MIME type lets any content provider supply the picture;
        // the chooser title is fixed English text.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-ok code, from either the picker or the crop screen, reaches the listener as a
        // cancel, which stores nothing and finishes.
        if(resultCode == ActivityResult.ActivityOk.getCode()) {
            if(requestCode == SELECT_IMAGE) {
                // The crop writes to the Original-size file for randomFilename, which the
                // crop-result branch reads back.
                mOutputFileCroppedImage = FileUtil.getWallpaperFile(randomFilename, ImageSize.Original);

                Context context = this.getApplicationContext();
                Uri sourceImage = data.getData();
                Uri destImage = Uri.fromFile(mOutputFileCroppedImage);

                imageSelectedStartCropping(context, sourceImage, destImage);
            } else if(requestCode == Crop.REQUEST_CROP) {
                Bitmap b;
                boolean success = false;

                try {
                    System.gc();

                    FileInputStream f = new FileInputStream(new File(mOutputFileCroppedImage.getAbsolutePath()));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Turning off density scaling keeps the decoded bitmap at the cropped file's
                    // pixel size.
                    options.inScaled = false;
                    b = BitmapFactory.decodeStream(f, null, options);

                    // scale bitmap to fit the current screen
                    Bitmap fullBitmap = MediaUtil.resizeBitmapAccordingToScreen(this, b);
                    // Three copies come from the same decoded bitmap: full size as lossless PNG, a
                    // screen-width thumbnail as WEBP at quality 60, and a half-width mini
                    // thumbnail as WEBP at quality 40, each recycled once saved.
                    MediaUtil.saveBitmapToFile(fullBitmap, FileUtil.getWallpaperFile(randomFilename, ImageSize.FullSize), Bitmap.CompressFormat.PNG, 100);
                    fullBitmap.recycle();

                    Bitmap thumb = MediaUtil.resizeBitmapAccordingToScreenWidth(this, b);
                    MediaUtil.saveBitmapToFile(thumb, FileUtil.getWallpaperFile(randomFilename, ImageSize.Thumbnail), Bitmap.CompressFormat.WEBP, 60);
                    thumb.recycle();

                    // Resize to half the screen width
                    Bitmap halfThumb = MediaUtil.resizeBitmapAccordingToHalfScreenWidth(this, b);
                    MediaUtil.saveBitmapToFile(halfThumb, FileUtil.getWallpaperFile(randomFilename, ImageSize.MiniThumbnail), Bitmap.CompressFormat.WEBP, 40);

                    // Generate a DarkVibrant color based on a half resized image to speed up this heavy loading operation.
                    Palette p = Palette.from(halfThumb).generate();
                    // The color rides on the crop result intent that the listener receives; with
                    // no dark vibrant swatch the default predominant color is used.
                    data.putExtra(DATA_EXTRA_MAIN_COLOR, p.getDarkVibrantColor(DbImage.getDefaultPredominantColor()));
                    halfThumb.recycle();

                    Toast.makeText(getApplicationContext(), this.getString(R.string.w_done), Toast.LENGTH_SHORT).show();

                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();

                    Crash.report(e, "Failed to load an image");

                    Toast.makeText(getApplicationContext(), R.string.warn_fail_load_image, Toast.LENGTH_SHORT).show();
                } finally {
                    // The finally block makes the listener run once per crop result: ok only when
                    // every step above completed, fail otherwise; the listener then finishes the
                    // activity.
                    completitionListener.onComplete(success == true ? ActivityResult.ActivityOk : ActivityResult.ActivityFail, data);
                }
            }
        } else {
            // No listener stores anything on cancel.
            completitionListener.onComplete(ActivityResult.ActivityCancel, data);
        }
    }

    private void imageSelectedStartCropping(Context context, Uri sourceImage, Uri destImage) {
        // The crop box takes the wallpaper's desired minimum width to height as its aspect, so
        // 2160 by 1920 gives a 9:8 box.
        WallpaperManager wm = WallpaperManager.getInstance(this);

        Crop crop = Crop.of(sourceImage, destImage).withAspect(wm.getDesiredMinimumWidth(), wm.getDesiredMinimumHeight());
        startActivityForResult(crop.getIntent(context), crop.REQUEST_CROP);
    }
    //endregion

    //region Private methods
    private void returnToParentActivity(ActivityResult resultCode, Intent data) {
        // When embedded in a parent activity the result is set on the parent; either way this
        // activity finishes.
        if (getParent() == null) {
            setResult(resultCode.getCode(), data);
        } else {
            getParent().setResult(resultCode.getCode(), data);
        }
        finish();
    }

    /**
     * Maps outcomes to result codes: ok and cancel use the platform codes, fail uses 10, distinct
     * from both.
     */
    public enum ActivityResult {
        ActivityOk(Activity.RESULT_OK),
        ActivityFail(10),
        ActivityCancel(Activity.RESULT_CANCELED);

        private int code;
        public int getCode() {
            return code;
        }

        ActivityResult(int code) {
            this.code = code;
        }
    };
    //endregion

    interface CompletitionListener {
        /**
         * Every implementation built in doTheCrop ends by calling returnToParentActivity, so
         * calling this always finishes the activity.
         */
        void onComplete(ActivityResult activityResultCode, Intent data);
    };
}
