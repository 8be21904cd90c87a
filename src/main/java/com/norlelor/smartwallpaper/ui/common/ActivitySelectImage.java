/*
 * Lets the user pick an image with the system chooser, scales and crops it into a full-size PNG
 * and a WEBP thumbnail on a background thread, then records it in the app database under the
 * wallpaper condition carried by the launch intent. The static factory methods write the wallpaper
 * type and condition values into intent extras. doTheCrop reads them back, binds a
 * CompletitionListener to that condition and starts the chooser. onActivityResult runs the resize
 * observable and passes its outcome to the listener, which writes the database row, posts an
 * update event and finishes with a result. The random filename survives recreation, so a restored
 * activity writes to the same file.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.permission.Permission;
import com.norlelor.lib.permission.PermissionDialogClickListener;
import com.norlelor.lib.permission.PermissionRequestListener;
import com.norlelor.lib.permission.PermissionUtil;
import com.norlelor.lib.tracking.Crash;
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
import com.norlelor.smartwallpaper.exception.InvaildTimeRangeException;
import com.norlelor.smartwallpaper.media.ImageSize;
import com.norlelor.smartwallpaper.media.MediaUtil;
import com.norlelor.smartwallpaper.media.ScreenSize;
import com.norlelor.smartwallpaper.media.WallpaperBitmapProcessor;
import com.norlelor.smartwallpaper.update.events.UpdateEventNewImage;
import com.norlelor.smartwallpaper.util.FileUtil;
import com.norlelor.smartwallpaper.util.ToastManager;
import com.norlelor.smartwallpaper.wallpaper.WallpaperType;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.joda.time.LocalTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivitySelectImage extends AppCompatActivity {

	/**
	 * Outcomes with their result codes: ActivityFail uses 10, which differs from RESULT_OK (-1)
	 * and RESULT_CANCELED (0), so a caller can tell a processing failure from a cancel.
	 */
	public enum ActivityResult {
		ActivityOk(RESULT_OK),
		ActivityFail(10),
		ActivityCancel(RESULT_CANCELED);

		private int code;

		public int getCode() {
			return code;
		}

		private ActivityResult(int code) {
			this.code = code;
		}
	};

	/**
	 * Request code for the chooser; a RESULT_OK result is only processed when it carries this
	 * code.
	 */
	private final int SELECT_IMAGE = 5;
	public static final String EXTRA_TYPE = "group";
	/**
	 * What the numbered extras hold depends on the type. Weather, Month and Weekday store the
	 * condition code and the DayOrNight code. Network stores the SSID first. Time stores start
	 * hour, start minute, end hour and end minute as ints.
	 */
	public static final String EXTRA_FIRST_CONDITION = "first_condition";
	public static final String EXTRA_SECOND_CONDITION = "second_condition";
	public static final String EXTRA_THIRD_CONDITION = "third_condition";
	public static final String EXTRA_FOURTH_CONDITION = "fourth_condition";
	public static final String EXTRA_IS_DEFAULT = "is_default";
	/**
	 * Assigned by doTheCrop and null until then; onActivityResult calls it directly, so it must be
	 * set before any result arrives.
	 */
	private CompletitionListener completitionListener;
	private Permission writeStoragePermission;
	/**
	 * Base name shared by the full-size file, the thumbnail file and the database row;
	 * onSaveInstanceState keeps it so a recreated activity reuses it.
	 */
	private String randomFilename;

	/**
	 * Only forwards; the filename is saved by the single-argument overload below.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate looks for this key to tell that the chooser was already launched before
		// recreation.
		outState.putString("random_filename", randomFilename);
	}

	/**
	 * Every factory starts here, so every intent carries EXTRA_TYPE; onCreate fails the activity
	 * with ActivityFail when it is missing.
	 */
	private static Intent getBaseCropIntent(Context context, WallpaperType wallpaperType) {
		Intent i = new Intent(context, ActivitySelectImage.class);
		i.putExtra(EXTRA_TYPE, wallpaperType.getCode());
		return i;
	}

	public static Intent getIntentWeather(Context context, WeatherCondition weatherCondition, DayOrNight dayOrNight, boolean isDefault) {
		Intent i = getBaseCropIntent(context, WallpaperType.Weather);
		i.putExtra(EXTRA_FIRST_CONDITION, weatherCondition.getCode());
		i.putExtra(EXTRA_SECOND_CONDITION, dayOrNight.getCode());
		i.putExtra(EXTRA_IS_DEFAULT, isDefault);
		return i;
	}

	public static Intent getIntentMonth(Context context, MonthCondition monthCondition, DayOrNight dayOrNight, boolean isDefault) {
		Intent i = getBaseCropIntent(context, WallpaperType.Month);
		i.putExtra(EXTRA_FIRST_CONDITION, monthCondition.getCode());
		i.putExtra(EXTRA_SECOND_CONDITION, dayOrNight.getCode());
		i.putExtra(EXTRA_IS_DEFAULT, isDefault);
		return i;
	}

	/**
	 * doTheCrop rebuilds the condition from the SSID alone, by looking it up in the saved Wi-Fi
	 * list.
	 */
	public static Intent getIntentNetwork(Context context, NetworkCondition network, boolean isDefault) {
		Intent i = getBaseCropIntent(context, WallpaperType.Network);
		i.putExtra(EXTRA_FIRST_CONDITION, network.getWifiSsid());
		i.putExtra(EXTRA_SECOND_CONDITION, network.getCode());
		i.putExtra(EXTRA_IS_DEFAULT, isDefault);
		return i;
	}

	/**
	 * The two times are split into four ints, e.g. 22:30 to 06:15 becomes 22, 30, 6, 15; doTheCrop
	 * rebuilds them in the same order.
	 */
	public static Intent getIntentTime(Context context, TimeCondition time, boolean isDefault) {
		Intent i = getBaseCropIntent(context, WallpaperType.Time);
		i.putExtra(EXTRA_FIRST_CONDITION, time.getStart().getHourOfDay());
		i.putExtra(EXTRA_SECOND_CONDITION, time.getStart().getMinuteOfHour());
		i.putExtra(EXTRA_THIRD_CONDITION, time.getEnd().getHourOfDay());
		i.putExtra(EXTRA_FOURTH_CONDITION, time.getEnd().getMinuteOfHour());
		i.putExtra(EXTRA_IS_DEFAULT, isDefault);
		return i;
	}

	/**
	 * Carries no condition and no default flag; the Random listener always posts false as the
	 * default flag.
	 */
	public static Intent getIntentRandom(Activity activity) {
		return getBaseCropIntent(activity, WallpaperType.Random);
	}

	public static Intent getIntentWeekday(Context context, WeekdayCondition weekdayCondition, DayOrNight dayOrNight, boolean isDefault) {
		Intent i = getBaseCropIntent(context, WallpaperType.Weekday);
		i.putExtra(EXTRA_FIRST_CONDITION, weekdayCondition.getCode());
		i.putExtra(EXTRA_SECOND_CONDITION, dayOrNight.getCode());
		i.putExtra(EXTRA_IS_DEFAULT, isDefault);
		return i;
	}

	/**
	 * Only the type and flag are set, so doTheCrop reads any condition extra as the Bundle
	 * default: 0 for numbers, null for a string.
	 */
	public static Intent getIntentDefault(Context context, WallpaperType defaultType, boolean isDefault) {
		Intent i = getBaseCropIntent(context, defaultType);
		i.putExtra(EXTRA_IS_DEFAULT, isDefault);
		return i;
	}

	/**
	 * Cancelling or denying shows a toast and finishes without setting a result, so the caller
	 * gets the activity's default RESULT_CANCELED. Granting continues with doTheCrop.
	 */
	private void showPermissionNeededWarning() {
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

	/**
	 * Passes the result on to the Permission object, so the listener registered in
	 * showPermissionNeededWarning is called.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		writeStoragePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_and_crop_activity);

		// Created before any branch because onRequestPermissionsResult dereferences it.
		writeStoragePermission = new Permission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);

		Bundle extras = getIntent().getExtras();
		if (extras == null || !getIntent().hasExtra(EXTRA_TYPE)) {
			returnToParentActivity(ActivityResult.ActivityFail, null);
		} else if (savedInstanceState != null && savedInstanceState.getString("random_filename") != null) {
			// The chooser is already open, so only the listener is rebuilt
			randomFilename = savedInstanceState.getString("random_filename");
			doTheCrop();
		} else {
			// The storage permission is needed to save the processed image
			if (!writeStoragePermission.isGranted()) {
				showPermissionNeededWarning();
			} else {
				doTheCrop();
			}
		}
	}

	/**
	 * Builds the completion listener for the wallpaper type, then opens the image chooser unless
	 * it is already open. The listener must be set before the chooser starts, because
	 * onActivityResult calls it without a null check. An unknown type throws before the chooser
	 * is shown.
	 */
	private void doTheCrop() {
		Bundle extras = getIntent().getExtras();
		// A code that matches none of the handled types ends in the RuntimeException below.
		final WallpaperType type = WallpaperType.fromCode(extras.getInt(EXTRA_TYPE));

		// True only when onCreate restored the name; keeping it makes the result still pending
		// from the earlier chooser land in the same file.
		final boolean restored = randomFilename != null;
		if (!restored) {
			randomFilename = FileUtil.generateRandomFilename(type);
		}

		if (type == WallpaperType.Weather) {
			final WeatherCondition weather = WeatherCondition.fromCode(extras.getLong(EXTRA_FIRST_CONDITION));
			final DayOrNight dayOrNight = DayOrNight.fromCode(extras.getLong(EXTRA_SECOND_CONDITION));
			final boolean isDefault = extras.getBoolean(EXTRA_IS_DEFAULT);
			completitionListener = new ActivitySelectImage.CompletitionListener() {

				@Override
				public void onComplete(ActivityResult resultCode, Intent data) {

					if (resultCode == ActivityResult.ActivityOk) {
						// Every listener reads the randomFilename field when it completes. It
						// writes the database and posts the event only on ActivityOk, and it
						// always finishes the activity.
						App.getInstance().getDb().addOrUpdateWeatherImage(weather, dayOrNight, isDefault, randomFilename);
						App.getInstance().postUpdate(new UpdateEventNewImage<>(type, weather, isDefault, null));
					}

					returnToParentActivity(resultCode, data);
				}
			};
		} else if (type == WallpaperType.Weekday) {
			final WeekdayCondition weekday = WeekdayCondition.fromCode(extras.getLong(EXTRA_FIRST_CONDITION));
			final DayOrNight dayOrNight = DayOrNight.fromCode(extras.getLong(EXTRA_SECOND_CONDITION));
			final boolean isDefault = extras.getBoolean(EXTRA_IS_DEFAULT);
			completitionListener = new ActivitySelectImage.CompletitionListener() {

				@Override
				public void onComplete(ActivityResult resultCode, Intent data) {

					if (resultCode == ActivityResult.ActivityOk) {
						App.getInstance().getDb().addOrUpdateWeekdayImage(weekday, dayOrNight, isDefault, randomFilename);
						App.getInstance().postUpdate(new UpdateEventNewImage<>(type, weekday, isDefault, null));
					}

					returnToParentActivity(resultCode, data);
				}
			};
		} else if (type == WallpaperType.Month) {
			final MonthCondition month = MonthCondition.fromCode(extras.getLong(EXTRA_FIRST_CONDITION));
			final DayOrNight dayOrNight = DayOrNight.fromCode(extras.getLong(EXTRA_SECOND_CONDITION));
			final boolean isDefault = extras.getBoolean(EXTRA_IS_DEFAULT);
			completitionListener = new ActivitySelectImage.CompletitionListener() {

				@Override
				public void onComplete(ActivityResult resultCode, Intent data) {

					if (resultCode == ActivityResult.ActivityOk) {
						App.getInstance().getDb().addOrUpdateMonthImage(month, dayOrNight, isDefault, randomFilename);
						App.getInstance().postUpdate(new UpdateEventNewImage<>(type, month, isDefault, null));
					}

					returnToParentActivity(resultCode, data);
				}
			};
		} else if (type == WallpaperType.Network) {
			// The saved Wi-Fi list is read on the main thread while the listener is being set up.
			List<SavedWifiNetwork> wifiList = App.getInstance().getDb().getSavedWifiDbList();
			final String ssid = extras.getString(EXTRA_FIRST_CONDITION);
			final boolean isDefault = extras.getBoolean(EXTRA_IS_DEFAULT);
			final NetworkCondition net = NetworkCondition.fromWifiSsid(wifiList, ssid);
			completitionListener = new ActivitySelectImage.CompletitionListener() {

				@Override
				public void onComplete(ActivityResult resultCode, Intent data) {

					if (resultCode == ActivityResult.ActivityOk) {
						App.getInstance().getDb().addOrUpdateNetworkImage(net, isDefault, randomFilename);
						App.getInstance().postUpdate(new UpdateEventNewImage<>(type, net, isDefault, null));
					}

					returnToParentActivity(resultCode, data);
				}
			};
		} else if (type == WallpaperType.Time) {
			// With extras 22, 30, 6, 15 this builds 22:30 and 06:15. A missing extra reads as 0,
			// i.e. midnight.
			final TimeCondition time = TimeCondition.fromTimeRange(new LocalTime(extras.getInt(EXTRA_FIRST_CONDITION), extras.getInt(EXTRA_SECOND_CONDITION)), new LocalTime(extras.getInt(EXTRA_THIRD_CONDITION), extras.getInt(EXTRA_FOURTH_CONDITION)));
			final boolean isDefault = extras.getBoolean(EXTRA_IS_DEFAULT);
			completitionListener = new ActivitySelectImage.CompletitionListener() {

				@Override
				public void onComplete(ActivityResult resultCode, Intent data) {

					if (resultCode == ActivityResult.ActivityOk) {
						try {
							App.getInstance().getDb().addOrUpdateTimeImage(time, isDefault, randomFilename);
							App.getInstance().postUpdate(new UpdateEventNewImage<>(type, time, isDefault, null));
						} catch (InvaildTimeRangeException e) {
							e.printStackTrace();
							Crash.report(e);
							ToastManager.show(getApplicationContext(), R.string.warn_invalid_time_range);
						}
					}

					returnToParentActivity(resultCode, data);
				}
			};
		} else if (type == WallpaperType.Random) {
			completitionListener = new ActivitySelectImage.CompletitionListener() {

				@Override
				public void onComplete(ActivityResult resultCode, Intent data) {
					if (resultCode == ActivityResult.ActivityOk) {
						RandomCondition newRandom = App.getInstance().getDb().addOrUpdateRandomImage(randomFilename);
						App.getInstance().postUpdate(new UpdateEventNewImage<>(type, newRandom, false, null));
					}

					returnToParentActivity(resultCode, data);
				}
			};
		} else {
			throw new RuntimeException("Invalid Wallpaper Type");
		}

		// After a restore the chooser is still pending, so its result will reach onActivityResult
		// without a second launch.
		if (restored) {
			return;
		}

		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, getString(R.string.w_select_image)), SELECT_IMAGE);

		GaReporter.event("USER_IMG_EVENTS_STATS", "AddImageOpenImageSelector", "ImageType-" + type.name());
	}

	/**
	 * Returns true only if createNewFile actually creates the file and it can be read and written.
	 * A file that already exists makes createNewFile return false, so it counts as not writable.
	 * An IOException is logged and turned into false.
	 */
	private boolean checkFileWritable(File f) throws IOException {
		boolean isReadable = false;
		boolean isWritable = false;

		try {

			isReadable = f.createNewFile() && f.canRead();
			isWritable = f.canWrite();

			if (!isReadable || !isWritable) {
				GaReporter.anomaly("The file is not writable [" + f.getAbsolutePath() + "] (exists:" + f.exists() + ", canRead:" + f.canRead() + ", canWrite:" + f.canWrite() + ")");
				return false;
			}

		} catch (IOException ioe) {
			GaReporter.anomaly("IOException(" + ioe.getMessage() + "): the file is not writable [" + f.getAbsolutePath() + "] (exists:" + f.exists() + ", canRead:" + f.canRead() + ", canWrite:" + f.canWrite() + ")");
			Crash.report(ioe, "IOException in checkFileWritable");
			return false;
		}

		return true;
	}

	/**
	 * The work runs at subscribe time. The target files are checked, the image is decoded, scaled
	 * and cropped, and it is saved as PNG. A thumbnail is then built from the saved file and saved
	 * as WEBP at quality 50. Success emits a single null; every failure goes to onError.
	 */
	private Observable<Void> getResizeImageObservable(final Context context, final  Uri selectedimg, final Intent data)
	{
		return Observable.create(new Observable.OnSubscribe<Void>()
		{
			@Override
			public void call(Subscriber<? super Void> subscriber)
			{
				try
				{
					final WallpaperBitmapProcessor wallBits = new WallpaperBitmapProcessor(getApplicationContext(), ScreenSize.getInstance(getApplicationContext()));
					final File fullSizeImageFile = FileUtil.getWallpaperFile(randomFilename, ImageSize.FullSize);
					final File thumbnailImageFile = FileUtil.getWallpaperFile(randomFilename, ImageSize.Thumbnail);

					// Short-circuit: if the full-size check fails, the thumbnail file is never
					// created.
					if (!checkFileWritable(fullSizeImageFile) || !checkFileWritable(thumbnailImageFile)) {
						subscriber.onError(new Exception("File not readable/writable"));
						return;
					}

					Bitmap bMap = wallBits.loadBitmapFromFileOnNull(selectedimg);

					// If the bitmap could not be decoded, no file is written and an error is
					// reported.
					if (bMap != null && !bMap.isRecycled()) {
						bMap = wallBits.scaleBitmap(bMap);
						bMap = wallBits.cropBitmap(bMap);

						
						// PNG is lossless, so the quality argument of 100 has no effect on the
						// output.
						MediaUtil.saveBitmapToFile(bMap, fullSizeImageFile, Bitmap.CompressFormat.PNG, 100);
						if (bMap != null && !bMap.isRecycled()) {
							bMap.recycle();
						}
						
						// The thumbnail is decoded again from the saved file because bMap was just
						// recycled.
						final Bitmap thumbnailBitmap = MediaUtil.resizeBitmapAccordingToScreenWidth(context, fullSizeImageFile);
						MediaUtil.saveBitmapToFile(thumbnailBitmap, thumbnailImageFile, Bitmap.CompressFormat.WEBP, 50);
						
						if (!thumbnailBitmap.isRecycled()) {
							thumbnailBitmap.recycle();
						}
					} else {
						subscriber.onError(new Exception("Image could not be decoded"));
						return;
					}

					// Void carries no value, so null only signals success; the subscriber turns it
					// into ActivityOk.
					subscriber.onNext(null);
				} catch (Exception e) {
					e.printStackTrace();
					Crash.report(e, "Failed to load an image in the Observable");
					subscriber.onError(e);
				} finally {
					// Runs after onNext or onError alike; the subscriber's onCompleted does
					// nothing.
					subscriber.onCompleted();
				}
			}
		});
	}

	/**
	 * Any result code other than RESULT_OK goes to the listener as ActivityCancel, whatever the
	 * request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == ActivityResult.ActivityOk.getCode()) {
			if (requestCode == SELECT_IMAGE) {

				GaReporter.event("USER_IMG_EVENTS_STATS", "AddImageStartProcessSelectedImage");
				
				// Decoding and file writes run on a new thread. Results are observed on the main
				// thread, so the listener's database write, toast and finish happen there.
				getResizeImageObservable(getApplicationContext(), data.getData(), data)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Void>() {

					@Override
					public void onCompleted()
					{
					}

					@Override
					public void onError(Throwable e) {
						GaReporter.event("USER_IMG_EVENTS_STATS", "AddImage-FAIL", "Fail: " + e.getMessage());
						
						// The listener skips the database on a failure, sets ActivityFail and
						// finishes; the toast is shown afterwards.
						completitionListener.onComplete(ActivityResult.ActivityFail, data);
						
						ToastManager.show(getApplicationContext(), R.string.warn_fail_load_image);
					}

					@Override
					public void onNext(Void aVoid) {
						GaReporter.event("USER_IMG_EVENTS_STATS", "AddImage-SUCCESS");
						
						completitionListener.onComplete(ActivityResult.ActivityOk, data);
					}
				});
			}
		} else {
			completitionListener.onComplete(ActivityResult.ActivityCancel, data);
		}
	}

	/**
	 * When this activity is embedded in a parent, the result is set on the parent instead. It
	 * finishes in both cases.
	 */
	private void returnToParentActivity(ActivityResult resultCode, Intent data) {
		if (getParent() == null) {
			setResult(resultCode.getCode(), data);
		} else {
			getParent().setResult(resultCode.getCode(), data);
		}

		finish();
	}

	/**
	 * Each wallpaper type gets its own implementation, built in doTheCrop, bound to the condition
	 * read from the intent.
	 */
	interface CompletitionListener {
		public void onComplete(ActivityResult resultCode, Intent data);
	}
}
