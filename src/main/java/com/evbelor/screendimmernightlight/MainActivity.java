/*
 * Runs the main screen of a screen-dimming overlay app. It restores switches, seekbars and labels
 * from string flags ("T"/"F"), a filter tag, percentages and timer hours kept in
 * SharedPreferenceStorage, and writes those values back when the user changes a control. Seekbar
 * and filter changes also go into SharedMemory as raw alpha and RGB values, and the running
 * overlay is told to redraw only when the static OverlayService.overlayService is non-null and
 * night mode is "T". Timer picks arrive through one onTimeSet callback, and the flags set by the
 * clicked label decide which preference and alarm it writes.
 */
package com.evbelor.screendimmernightlight;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as its own TimePickerDialog listener, so the start and end labels share one onTimeSet
 * callback and are told apart by the start_time and end_time flags.
 */
public class MainActivity extends FragmentActivity implements
		TimePickerDialog.OnTimeSetListener {
	public static RemoteViews contentView;
	public static final String TIMEPICKER_TAG = "timepicker";
	private TextView tv_color_temp_lable, tv_color_temp, tv_screen_dim_lable,
			tv_screen_dim, tv_end, tv_start, tv_pause, tv_topbar,
			tv_notification, tv_notification_lable, tv_filters_header,
			tv_intensity_lable, tv_intensity;
	private ImageView  im_candle,im_dawn,im_florocent,im_incandscent,im_sunlight,im_screen_dim,im_pause,im_timer,im_notification,im_help,im_time_on_off,im_night_shift;
	private RelativeLayout rl_color_temp, rl_screen_dim, rl_screen_dim_seekbar,
			rl_timings,rl_pause;
	public Switch switch_night_mode;
	private Switch switch_notification, switch_timer;
	private RelativeLayout rel_adview;
	private LinearLayout ll_timings;
	private SeekBar seekbar_brightmess, seekbar_intensity;
	private SharedMemory shared;
	/**
	 * A Calendar reused for formatting both stored and picked times; each use sets hour, minute
	 * and second before formatting.
	 */
	Calendar timeCalendar = Calendar.getInstance();
	int mHour = 0;
	int mMinute = 0;
	private Typeface Font_TopBar = null, Font_Regular = null,
			Font_slab_regular = null;
	/**
	 * A label click sets exactly one of these before the picker opens, and onTimeSet reads them
	 * and then clears both.
	 */
	private boolean start_time = false, end_time = false;
	private AdView adView1;
	private InterstitialAd miInterstitialAd;
	private AdRequest adRequest1, adRequest2;
	AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private HorizontalScrollView horizontalScrollView;
	private LinearLayout ll_hsvw;
	private String str_notification_status = "F", str_timer_status = "F";
	/**
	 * Parallel lists for filter positions 0–5 in the order n, c, d, f, i, s. A filter tap finds
	 * its tag's index in array_tags and uses that same index for the toast text and the RGB
	 * values, so the lists must keep the same order and length.
	 */
	private ArrayList<String> array_toast = new ArrayList<>();
	private ArrayList<String> array_tags = new ArrayList<>();
	private ArrayList<String> array_filter_values = new ArrayList<>();
	private ArrayList<Integer> array_red = new ArrayList<>();
	private ArrayList<Integer> array_green = new ArrayList<>();
	private ArrayList<Integer> array_blue = new ArrayList<>();
	private ArrayList<Integer> array_images = new ArrayList<>();
	/**
	 * Mirrors the stored notification flag; notification() starts the service only while this is
	 * true.
	 */
	private boolean notification_info = false;

	/**
	 * Set in onStart and cleared in onDestroy, so instance() returns null before the first start
	 * and after destruction.
	 */
	private static MainActivity inst = null;

	public static MainActivity instance() {
		return inst;
	}

	@Override
	public void onStart() {
		super.onStart();
		inst = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		// These lists must be filled before any filter item can be tapped, because the tap
		// handlers built in refresh_hsv read them by index.
		array_toast.add(getResources().getString(R.string.night_mode));
		array_toast.add(getResources().getString(R.string.candle));
		array_toast.add(getResources().getString(R.string.dawn));
		array_toast.add(getResources().getString(R.string.floroscent));
		array_toast.add(getResources().getString(R.string.incandiscend));
		array_toast.add(getResources().getString(R.string.sunlight));

		array_red.add(ApplicationConstants.night_mode_red);
		array_red.add(ApplicationConstants.candle_red);
		array_red.add(ApplicationConstants.dawn_red);
		array_red.add(ApplicationConstants.floroscent_red);
		array_red.add(ApplicationConstants.incandescent_red);
		array_red.add(ApplicationConstants.sunlight_red);
		
		array_green.add(ApplicationConstants.night_mode_green);
		array_green.add(ApplicationConstants.candle_green);
		array_green.add(ApplicationConstants.dawn_green);
		array_green.add(ApplicationConstants.floroscent_green);
		array_green.add(ApplicationConstants.incandescent_green);
		array_green.add(ApplicationConstants.sunlight_green);
		
		array_blue.add(ApplicationConstants.night_mode_blue);
		array_blue.add(ApplicationConstants.candle_blue);
		array_blue.add(ApplicationConstants.dawn_blue);
		array_blue.add(ApplicationConstants.floroscent_blue);
		array_blue.add(ApplicationConstants.incandescent_blue);
		array_blue.add(ApplicationConstants.sunlight_blue);
		
		array_images.add(R.mipmap.night_off);
		array_images.add(R.mipmap.candle_light_off);
		array_images.add(R.mipmap.dawn_off);
		array_images.add(R.mipmap.floroscent_off);
		array_images.add(R.mipmap.incandescent_off);
		array_images.add(R.mipmap.sunlight_off);

		array_filter_values.add("3200K");
		array_filter_values.add("1800K");
		array_filter_values.add("2000K");
		array_filter_values.add("2700K");
		array_filter_values.add("3400K");
		array_filter_values.add("4500K");

		array_tags.add("n");
		array_tags.add("c");
		array_tags.add("d");
		array_tags.add("f");
		array_tags.add("i");
		array_tags.add("s");
		
		// intializing finds the views and attaches the listeners. On a first visit the welcome
		// screen then opens with request code 1, and onActivityResult matches that code to finish
		// the first-visit setup.
		intializing();
		if (SharedPreferenceStorage.getFirstVist(MainActivity.this)
				.equalsIgnoreCase("T")) {
			Intent i = new Intent(MainActivity.this, WelcomeActivity.class);
			startActivityForResult(i, 1);
		}
	}

	private void intializing() {
		// Alarms set later by the pause button and by onTimeSet go through this manager.
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		shared = new SharedMemory(this);
		rl_color_temp = (RelativeLayout) findViewById(R.id.rl_color_temp);
		rl_screen_dim = (RelativeLayout) findViewById(R.id.rl_screen_dim);
		rl_screen_dim_seekbar = (RelativeLayout) findViewById(R.id.rl_screen_dim_seekbar);
		rl_timings = (RelativeLayout) findViewById(R.id.rl_timings);
		rl_pause=(RelativeLayout) findViewById(R.id.rl_pause);
		im_pause=(ImageView) findViewById(R.id.im_pause);
		im_timer=(ImageView) findViewById(R.id.im_timings);
		im_time_on_off=(ImageView) findViewById(R.id.im_timings_on_off);
		im_screen_dim=(ImageView) findViewById(R.id.im_screen_dim_seekbar);
		im_notification=(ImageView) findViewById(R.id.im_notification_on_off);
		im_help=(ImageView) findViewById(R.id.im_help);
		im_night_shift=(ImageView) findViewById(R.id.im_night_shift);
		im_candle=(ImageView) findViewById(R.id.im_candle_light);
		im_dawn=(ImageView) findViewById(R.id.im_dawn);
		im_incandscent=(ImageView) findViewById(R.id.im_incandecent);
		im_florocent=(ImageView) findViewById(R.id.im_floroscent);
		im_sunlight=(ImageView) findViewById(R.id.im_sunlight);
		tv_color_temp_lable = (TextView) findViewById(R.id.tv_color_temp_lable);
		tv_color_temp = (TextView) findViewById(R.id.tv_color_temp);
		tv_screen_dim_lable = (TextView) findViewById(R.id.tv_screen_dim_lable);
		tv_screen_dim = (TextView) findViewById(R.id.tv_screen_dim);
		tv_start = (TextView) findViewById(R.id.tv_start_time);
		tv_end = (TextView) findViewById(R.id.tv_end_time);
		tv_pause = (TextView) findViewById(R.id.tv_pause);
		tv_topbar = (TextView) findViewById(R.id.tv_topbar);
		tv_notification = (TextView) findViewById(R.id.tv_notification);
		tv_notification_lable = (TextView) findViewById(R.id.tv_notification_lable);
		tv_filters_header = (TextView) findViewById(R.id.tv_filters_heder);
		tv_intensity_lable = (TextView) findViewById(R.id.tv_filter_lable);
		tv_intensity = (TextView) findViewById(R.id.tv_filter);
		seekbar_brightmess = (SeekBar) findViewById(R.id.seekbar_screen_dim);
		seekbar_intensity = (SeekBar) findViewById(R.id.seekbar_filter);
		switch_notification = (Switch) findViewById(R.id.switch_notification);
		switch_timer = (Switch) findViewById(R.id.switch_timer);
		switch_night_mode = (Switch) findViewById(R.id.switch_main);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscroll_offers);
		ll_hsvw = (LinearLayout) findViewById(R.id.mygallery_offers);
		rel_adview = (RelativeLayout) findViewById(R.id.adsLayout);

		// admob ads
		adView1 = new AdView(this);
		adView1.setAdUnitId(ApplicationConstants.banadmobID);
		adView1.setAdSize(AdSize.BANNER);
		// The banner joins the layout only after an ad has loaded. removeAllViews runs first
		// because a later load calls this again, and a view that already has a parent cannot be
		// added a second time.
		adView1.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				rel_adview.removeAllViews();
				rel_adview.addView(adView1);

			}
		});

		adRequest1 = new AdRequest.Builder().build();
		adView1.loadAd(adRequest1);

		// Builds the filter row before the statuses are restored, so tv_color_temp gets the stored
		// filter's kelvin text at once.
		refresh_hsv();
		// setting the status of the switches
		if (SharedPreferenceStorage.getNightModeStatus(MainActivity.this)
				.equalsIgnoreCase("T")) {
			// The switch is checked before its listener is attached below, so this restore writes
			// no preference. The service is started or stopped here directly to match the stored
			// flag.
			switch_night_mode.setChecked(true);
			// The static instance is non-null only while the service runs, so this check keeps a
			// second start from being sent.
			if (OverlayService.overlayService == null) {
				Intent i = new Intent(MainActivity.this, OverlayService.class);
				startService(i);
			}
		} else {
			switch_night_mode.setChecked(false);
			if (OverlayService.overlayService != null) {
				Intent intent11 = new Intent(MainActivity.this,
						OverlayService.class);
				stopService(intent11);
			}
		}
		// Setting this switch also fires no listener yet, so timer_update_UI is called explicitly
		// further down.
		if (SharedPreferenceStorage.getTimerStatus(MainActivity.this)
				.equalsIgnoreCase("T")) {
			switch_timer.setChecked(true);
		} else {
			switch_timer.setChecked(false);
		}
		if (SharedPreferenceStorage.getNotificationStatus(MainActivity.this)
				.equalsIgnoreCase("T")) {
			notification_info = true;
			switch_notification.setChecked(true);
			tv_notification.setText(getResources().getString(
					R.string.notification_on));
		} else {
			notification_info = false;
			switch_notification.setChecked(false);
			tv_notification.setText(getResources().getString(
					R.string.notification_off));
		}
		// The stored brightness and intensity must be integer strings, or parseInt throws
		// NumberFormatException.
		int brightness = Integer.parseInt(SharedPreferenceStorage
				.getBrightness(MainActivity.this));
		int intensity = Integer.parseInt(SharedPreferenceStorage
				.getIntensity(MainActivity.this));

		// This is restored before the seekbar listeners exist, so no write-back to preferences and
		// no overlay update happens here. The bars take the raw progress that shared keeps, on
		// their own ranges, while the labels show the stored percentages.
		seekbar_intensity.setMax(150);
		seekbar_brightmess.setMax(165);
		seekbar_intensity.setProgress(shared.getAlpha());
		seekbar_brightmess.setProgress((int) shared.getScreenAlpha());

		tv_intensity.setText(intensity + "%");
		tv_screen_dim.setText(brightness + "%");
		// setting the time period
		timer_update_UI();
		// listeners

		// listener for start time in timer
		tv_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flags record which label opened the picker so that onTimeSet saves the time
				// as a start time.
				start_time = true;
				end_time = false;

				final Calendar calendar = Calendar.getInstance();

				// The picker opens at the current time, not at the stored start time.
				TimePickerDialog timePickerDialog = TimePickerDialog
						.newInstance(MainActivity.this,
								calendar.get(Calendar.HOUR_OF_DAY),
								calendar.get(Calendar.MINUTE), false, false);

				timePickerDialog.show(getSupportFragmentManager(),
						TIMEPICKER_TAG);
			}
		});

		// listener for end time in timer
		tv_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the pick as an end time, which onTimeSet pairs with the ServiceStoper
				// alarm.
				start_time = false;
				end_time = true;
				final Calendar calendar = Calendar.getInstance();

				TimePickerDialog timePickerDialog = TimePickerDialog
						.newInstance(MainActivity.this,
								calendar.get(Calendar.HOUR_OF_DAY),
								calendar.get(Calendar.MINUTE), false, false);

				timePickerDialog.show(getSupportFragmentManager(),
						TIMEPICKER_TAG);
			}
		});

		// listener for primary notification.
		switch_notification
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The on branch only stores the flag and updates the label; the service
						// itself is started by notification() below.
						if (isChecked) {
							Log.v("switch_notification", "on");
							str_notification_status = "T";
							SharedPreferenceStorage.setNotificationStatus(
									MainActivity.this, "T");
							notification_info = true;
							tv_notification.setText(getResources().getString(
									R.string.notification_on));
						} else {
							// The toggle is disabled
							Log.v("switch_notification", "off");
							str_notification_status = "F";
							notification_info = false;
							SharedPreferenceStorage.setNotificationStatus(
									MainActivity.this, "F");
							tv_notification.setText(getResources().getString(
									R.string.notification_off));
							// Turning the switch off stops NotificationService directly, while
							// notification() below does nothing because notification_info is now
							// false.
							Intent i = new Intent(MainActivity.this,
									NotificationService.class);
							stopService(i);
						}
						// Runs on both branches, but it starts the service only after the on
						// branch has set notification_info to true.
						notification();
					}
				});
		// Listener for Timer
		switch_timer
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only the stored flag and the labels change here; no alarm is set or
						// cancelled.
						if (isChecked) {
							str_timer_status = "T";
							SharedPreferenceStorage.setTimerStatus(
									MainActivity.this, "T");
						} else {
							// The toggle is disabled
							str_timer_status = "F";
							SharedPreferenceStorage.setTimerStatus(
									MainActivity.this, "F");

						}
						timer_update_UI();
					}
				});
		// listener for night mode
		switch_night_mode
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The preference is written before the service starts, so the overlay is
						// already marked on when it begins running.
						if (isChecked) {
							SharedPreferenceStorage.setNightModeStatus(
									MainActivity.this, "T");
							if (OverlayService.overlayService == null) {
								Intent i = new Intent(MainActivity.this,
										OverlayService.class);
								startService(i);
							}
						} else {
							// The toggle is disabled

							SharedPreferenceStorage.setNightModeStatus(
									MainActivity.this, "F");
							// The stop is sent only while an instance exists, which keeps a
							// redundant stop from going to a service that is not running.
							if (OverlayService.overlayService != null) {
								Intent intent11 = new Intent(MainActivity.this,
										OverlayService.class);
								stopService(intent11);

							}
						}
					}
				});

		// A tap does nothing unless the overlay is running. Otherwise it stops the overlay and
		// schedules AlarmReceiver about one minute later.
		rl_pause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// stopping night mode for pause time
				if (OverlayService.overlayService != null) {
					Intent intent = new Intent(MainActivity.this,
							OverlayService.class);
					stopService(intent);
					// The hour and minute come from the current time in the default time zone.
					// mintus can reach 60, which the lenient Calendar rolls into the next hour, so
					// 10:59 becomes 11:00.
					int hours = new Time(System.currentTimeMillis()).getHours();
					int mintus = new Time(System.currentTimeMillis())
							.getMinutes();
					mintus++;

					// The seconds and milliseconds stay at their current values, so a pause at
					// 10:59:42 sets the alarm for 11:00:42 today.
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, hours);
					calendar.set(Calendar.MINUTE, mintus);

					Intent myIntent = new Intent(MainActivity.this,
							AlarmReceiver.class);
					// Request code 1 keeps this alarm apart from the start-time alarm (code 0), so
					// a pause does not replace the chosen start time.
					pendingIntent = PendingIntent.getBroadcast(
							MainActivity.this, 1, myIntent, 0);
					// An RTC alarm does not wake a sleeping device; it is delivered when the
					// device next wakes.
					alarmManager.set(AlarmManager.RTC,
							calendar.getTimeInMillis(), pendingIntent);

				}
			}
		});

		// help listener

		im_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The welcome screen opens again here, but without a request code, so
				// onActivityResult's first-visit steps do not rerun.
				Intent i = new Intent(MainActivity.this, WelcomeActivity.class);
				startActivity(i);

			}
		});

		// listener for the screen dim seekbar

		seekbar_brightmess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// for shared memory
				shared.setScreenAlpha(progress);

				// The percentage is truncated from float: progress 82 gives 82/165 × 100 ≈ 49.7,
				// stored and shown as 49.
				int percentage = (int) getPercentage(progress, 165);

				SharedPreferenceStorage.setBrightness(MainActivity.this,
						String.valueOf(percentage));

				tv_screen_dim.setText(String.valueOf(percentage) + "%");

				// The overlay is updated only while it runs and night mode is on; otherwise only
				// the stored values change.
				if (OverlayService.overlayService != null) {
					if (SharedPreferenceStorage
							.getNightModeStatus(MainActivity.this)
							.equalsIgnoreCase("T")) {
						OverlayService.overlayService.change_alpha(progress);
					}
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// listener for seekbar of filter.
		// The range is 0–150. Raw progress goes to shared alpha, and the truncated percentage goes
		// to the preference and label: 75 gives 50, 100 gives 66.
		seekbar_intensity
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// The percentage is computed against 150, this bar's max, so the stored
						// value stays in 0–100.
						int percentage = (int) getPercentage(progress, 150);
						tv_intensity.setText(percentage + "%");

						SharedPreferenceStorage.setIntensity(MainActivity.this,
								String.valueOf(percentage));
						// setAlpha runs before change_intensity, which takes no argument and so
						// gets no value from this call.
						shared.setAlpha(progress);
						if (OverlayService.overlayService != null) {
							if (SharedPreferenceStorage.getNightModeStatus(
									MainActivity.this).equalsIgnoreCase("T")) {
								OverlayService.overlayService
										.change_intensity();
							}
						}

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

		// Applied last, once every view field has been found.
		initializingTypeFace();
	}

	/**
	 * Gives n as a float percent of total: (75, 150) gives 50.0. Float division means a total of 0
	 * gives Infinity, or NaN for 0/0, instead of throwing.
	 */
	public static float getPercentage(int n, int total) {
		float proportion = ((float) n) / ((float) total);
		return 100.0f * proportion;
	}

	/**
	 * Appends one item for each of six filters, tagged n, c, d, f, i, s in that order. The item
	 * that matches the stored filter gets its on image and writes its kelvin text into
	 * tv_color_temp. If no item matches, all of them show off and tv_color_temp keeps its old
	 * text.
	 */
	private void refresh_hsv() {

		for (int l = 0; l < 6; l++) {
			final LinearLayout layout_item = (LinearLayout) LayoutInflater
					.from(MainActivity.this).inflate(
							R.layout.horizontal_scrollview_item, null, false);
			ImageView im_selction = (ImageView) layout_item
					.findViewById(R.id.im_hsvw);

			// The stored filter is read again for each item; it has the same value on every pass.
			String filter_type = SharedPreferenceStorage
					.getFilter(MainActivity.this);
			if (l == 0) {
				if (filter_type.equalsIgnoreCase("n")) {
					tv_color_temp.setText("3200K");
					im_selction
							.setImageResource(R.mipmap.night_shift_on);
				} else {
					im_selction
							.setImageResource(R.mipmap.night_shift_off);
				}
				// The tap handler uses this tag to find the filter's index in array_tags.
				layout_item.setTag("n");
			} else if (l == 1) {
				if (filter_type.equalsIgnoreCase("c")) {
					tv_color_temp.setText("1800K");
					im_selction
							.setImageResource(R.mipmap.candle_light_on);
				} else {
					im_selction
							.setImageResource(R.mipmap.candle_light_off);
				}
				layout_item.setTag("c");
			} else if (l == 2) {
				if (filter_type.equalsIgnoreCase("d")) {
					tv_color_temp.setText("2000K");
					im_selction.setImageResource(R.mipmap.dawn_on);
				} else {
					im_selction.setImageResource(R.mipmap.dawn_off);
				}
				layout_item.setTag("d");
			} else if (l == 3) {
				if (filter_type.equalsIgnoreCase("f")) {
					tv_color_temp.setText("3400K");
					im_selction
							.setImageResource(R.mipmap.floroscent_on);
				} else {
					im_selction
							.setImageResource(R.mipmap.floroscent_off);
				}
				layout_item.setTag("f");
			} else if (l == 4) {
				if (filter_type.equalsIgnoreCase("i")) {
					tv_color_temp.setText("2700K");
					im_selction
							.setImageResource(R.mipmap.incandecent_on);
				} else {
					im_selction
							.setImageResource(R.mipmap.incandescent_off);
				}
				layout_item.setTag("i");
			} else if (l == 5) {
				if (filter_type.equalsIgnoreCase("s")) {
					im_selction
							.setImageResource(R.mipmap.sunlight_on);
					tv_color_temp.setText("4500K");
				} else {
					im_selction
							.setImageResource(R.mipmap.sunlight_off);
				}
				layout_item.setTag("s");
			}
			layout_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag lookup ignores case. pos stays -1 when no tag matches, and in that
					// case the tap changes nothing.
					int pos = -1;
					for (int l = 0; l < array_tags.size(); l++) {
						if (array_tags.get(l).equalsIgnoreCase(
								layout_item.getTag().toString())) {
							pos = l;
							break;
						}
					}
					if (pos != -1) {
						Toast.makeText(MainActivity.this, array_toast.get(pos),Toast.LENGTH_SHORT) .show();
						// The stored tag and the RGB values in shared are both written before the
						// overlay is told to redraw.
						SharedPreferenceStorage.setFilter(MainActivity.this,array_tags.get(pos));
						shared.setRed(array_red.get(pos));
						shared.setGreen(array_green.get(pos));
						shared.setBlue(array_blue.get(pos));
						if (OverlayService.overlayService != null) {
							if (SharedPreferenceStorage.getNightModeStatus(MainActivity.this).equalsIgnoreCase("T")) {
								OverlayService.overlayService.change_intensity();
							}

						}
						// The row is rebuilt rather than patched, so the new on image and kelvin
						// label come from refresh_hsv. The views are cleared first because
						// refresh_hsv appends six new items.
						ll_hsvw.removeAllViews();
						refresh_hsv();
					}
				}
			});
			ll_hsvw.addView(layout_item);
		}

	}

	/**
	 * When the timer flag is "T", shows the stored start and end as ON and OFF times, or their
	 * placeholder texts when no hour is stored, and makes the end label visible. Otherwise it
	 * hides the end label and uses tv_start for the hint message.
	 */
	private void timer_update_UI() {
		if (SharedPreferenceStorage.getTimerStatus(MainActivity.this)
				.equalsIgnoreCase("T")) {
			// An hour that was never stored reads as "" and shows the placeholder text instead.
			if (!SharedPreferenceStorage.getStartHour(MainActivity.this)
					.equalsIgnoreCase("")) {
				int start_hr = Integer.parseInt(SharedPreferenceStorage
						.getStartHour(MainActivity.this));
				// Assumes the minute is stored whenever the hour is, as onTimeSet writes both
				// together; an empty minute would make parseInt throw.
				int start_min = Integer.parseInt(SharedPreferenceStorage
						.getStartMin(MainActivity.this));

				// timeCalendar is a shared Calendar. Only hour, minute and second are set, so its
				// date part stays whatever it was before.
				timeCalendar.set(Calendar.HOUR_OF_DAY, start_hr);
				timeCalendar.set(Calendar.MINUTE, start_min);
				timeCalendar.set(Calendar.SECOND, 0);
				tv_start.setText("ON "
						+ DateTimeFormates.TimeFormat.format(timeCalendar
								.getTime()));

			} else {
				tv_start.setText(getResources().getString(R.string.strat_time));
			}
			// The end time is checked on its own, so a start can show while the end still shows
			// its placeholder.
			if (!SharedPreferenceStorage.getStopHour(MainActivity.this)
					.equalsIgnoreCase("")) {
				int end_hr = Integer.parseInt(SharedPreferenceStorage
						.getStopHour(MainActivity.this));
				int end_min = Integer.parseInt(SharedPreferenceStorage
						.getStopMin(MainActivity.this));

				timeCalendar.set(Calendar.HOUR_OF_DAY, end_hr);
				timeCalendar.set(Calendar.MINUTE, end_min);
				timeCalendar.set(Calendar.SECOND, 0);
				tv_end.setText("OFF "
						+ DateTimeFormates.TimeFormat.format(timeCalendar
								.getTime()));
			} else {
				tv_end.setText(getResources().getString(R.string.end_time));
			}
			tv_end.setVisibility(View.VISIBLE);
			tv_start.setTextColor(getResources().getColor(R.color.dark_green));
			tv_start.setTypeface(Font_Regular);
		} else {
			// GONE also removes the end label's space from the layout, not just its text.
			tv_end.setVisibility(View.GONE);
			tv_start.setText(getResources().getString(R.string.auto_timer_msg));
			tv_start.setTypeface(Font_Regular);
			tv_start.setTextColor(getResources().getColor(
					R.color.light_description_text));
		}
	}

	/**
	 * Font_Regular goes to labels and time texts, and Font_TopBar to value texts such as
	 * percentages and temperatures.
	 */
	private void initializingTypeFace() {
		// typefaces
		Font_Regular = SharedPreferenceStorage.GetSlabRegular(MainActivity.this);
		Font_TopBar = SharedPreferenceStorage.GetLightFont(MainActivity.this);
		tv_color_temp_lable.setTypeface(Font_Regular);
		tv_screen_dim_lable.setTypeface(Font_Regular);
		tv_pause.setTypeface(Font_Regular);
		tv_topbar.setTypeface(Font_Regular);
		tv_notification_lable.setTypeface(Font_Regular);
		tv_filters_header.setTypeface(Font_Regular);
		tv_intensity_lable.setTypeface(Font_Regular);
		tv_color_temp.setTypeface(Font_TopBar);
		tv_screen_dim.setTypeface(Font_TopBar);
		tv_start.setTypeface(Font_Regular);
		tv_end.setTypeface(Font_Regular);
		tv_notification.setTypeface(Font_TopBar);
		tv_intensity.setTypeface(Font_TopBar);
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		mHour = hourOfDay;
		mMinute = minute;

		// The shared calendar is set only so the picked time can be formatted for the label.
		timeCalendar.set(Calendar.HOUR_OF_DAY, mHour);
		timeCalendar.set(Calendar.MINUTE, mMinute);
		timeCalendar.set(Calendar.SECOND, 0);

		if (start_time) {
			tv_start.setText("ON "
					+ DateTimeFormates.TimeFormat.format(timeCalendar
							.getTime()));
			SharedPreferenceStorage.setStartHour(MainActivity.this,
					String.valueOf(mHour));
			SharedPreferenceStorage.setStartMin(MainActivity.this,
					String.valueOf(mMinute));

			// setting alarm for the service to start at selected time.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, mHour);
			calendar.set(Calendar.MINUTE, mMinute);

			Intent myIntent = new Intent(MainActivity.this, AlarmReceiver.class);
			// With the same request code and an equal intent, getBroadcast returns the existing
			// PendingIntent, and set with it replaces the earlier alarm. Picking a new start time
			// therefore moves the start alarm rather than adding another one.
			pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0,
					myIntent, 0);
			alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(),
					pendingIntent);
		}
		if (end_time) {
			tv_end.setText("OFF "
					+ DateTimeFormates.TimeFormat.format(timeCalendar
							.getTime()));
			SharedPreferenceStorage.setStopHour(MainActivity.this,
					String.valueOf(mHour));
			SharedPreferenceStorage.setStopMin(MainActivity.this,
					String.valueOf(mMinute));
			// setting alarm for the service to stop at selected time.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, mHour);
			calendar.set(Calendar.MINUTE, mMinute);

			// The stop alarm targets ServiceStoper rather than AlarmReceiver, so its intent
			// differs from the start alarm's intent.
			Intent myIntent = new Intent(MainActivity.this, ServiceStoper.class);

			pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0,
					myIntent, 0);
			alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(),
					pendingIntent);

		}
		// Clearing both flags means a later onTimeSet not opened through a label saves nothing and
		// sets no alarm.
		start_time = false;
		end_time = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so that instance() no longer returns a destroyed activity.
		inst = null;
	}

	/**
	 * Starts NotificationService, which posts the notification, when notification_info is true.
	 */
	private void notification() {
		if (notification_info) {
			startService(new Intent(MainActivity.this, NotificationService.class));
		}
	}

	@Override
	public void onBackPressed() {
		// A stored "F" shows the rate dialog instead of finishing here; any other value finishes
		// at once.
		if (SharedPreferenceStorage.getShowRateDialog(MainActivity.this)
				.equalsIgnoreCase("F")) {
			DialogClass.createDAlertDialogFinish(MainActivity.this,
					getResources().getString(R.string.rate_message));
		} else {
			finish();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result code is not checked, so these steps run however the welcome screen was
		// closed.
		if (requestCode == 1) {
			// Closing the welcome screen ends the first visit.
			SharedPreferenceStorage.setFirstVist(MainActivity.this, "F");
			// After the first visit, notifications are turned on: the flag is stored, the label
			// updated and notification() called, which starts the service now that
			// notification_info is true.
			str_notification_status = "T";
			SharedPreferenceStorage.setNotificationStatus(MainActivity.this,
					"T");
			notification_info = true;
			tv_notification.setText(getResources().getString(
					R.string.notification_on));
			notification();
			DialogClass.createDAlertDialog(MainActivity.this,
					getResources().getString(R.string.dialog_msg_alert));

		}
	}
}
