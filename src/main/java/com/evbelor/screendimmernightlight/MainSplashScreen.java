/*
 * Splash activity that waits two seconds and then routes the user. On a first visit it seeds
 * default filter, dim and status values before opening MainActivity. A returning user whose night
 * mode is on and whose overlay service is live goes straight through. Otherwise the power button
 * appears, and tapping it marks night mode "T" and opens MainActivity. The delayed task shares
 * im_power with the click handler and is dropped in onDestroy.
 */
package com.evbelor.screendimmernightlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

/*
*
*
*
*
* MainSplashScreen.java
*
* Splash screen activity for the application.
*
*
*
* */

public class MainSplashScreen extends Activity {

    /**
     * The power button stays hidden until the delayed check decides whether to show it.
     */
    ImageView im_power;

    // Runs the delayed task below, which onDestroy removes when the user leaves first.
    Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

        im_power = (ImageView)findViewById(R.id.im_splash_on);
        // It is hidden from the start so it cannot be tapped before the routing check has run.
        im_power.setVisibility(View.GONE);

		handler.postDelayed(new Runnable() {
			
			/*
			 * Showing splash screen with a timer. This will be useful when you
			 * want to show case your app logo / company
			 */

			@Override
			public void run() {

				// Only "F" takes the returning-user path. Any other stored value, including one
				// never written, takes the first-run path that seeds defaults.
				if (SharedPreferenceStorage.getFirstVist(MainSplashScreen.this).equalsIgnoreCase("F")) {

                    // The stored status and a live service are both required, so a stored "T" with
                    // no running service leaves the user on the power button.
                    if ((SharedPreferenceStorage.getNightModeStatus(MainSplashScreen.this).equalsIgnoreCase("T"))
                            && (OverlayService.overlayService != null)) {

                        im_power.setVisibility(View.GONE);
                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(i);
                        finish();

                    } else {

                        im_power.setVisibility(View.VISIBLE);
                    }
                }else{

                    // Defaults are written before MainActivity starts. The overlay colour (alpha
                    // 50 with the night mode components) and the dim level go to SharedMemory,
                    // while the status flags and the brightness, intensity and filter values are
                    // stored as strings.
                    SharedMemory shared = new SharedMemory(MainSplashScreen.this);
                    //updating the overlay members
                    SharedPreferenceStorage.setNightModeStatus(MainSplashScreen.this, "T");
                    SharedPreferenceStorage.setNotificationStatus(MainSplashScreen.this, "T");

                    shared.setScreenAlpha(50);
                    shared.setAlpha(50);
                    SharedPreferenceStorage.setBrightness(MainSplashScreen.this, String.valueOf(30));
                    SharedPreferenceStorage.setIntensity(MainSplashScreen.this, String.valueOf(33));
					SharedPreferenceStorage.setFilter(MainSplashScreen.this, "c");
                    shared.setRed(ApplicationConstants.night_mode_red);
                    shared.setGreen(ApplicationConstants.night_mode_green);
                    shared.setBlue(ApplicationConstants.night_mode_blue);

                    im_power.setVisibility(View.GONE);
                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                }
			}
		}, 2000);

        im_power.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The overlay service is not started here; only the stored status changes before
                // MainActivity opens.
                SharedPreferenceStorage.setNightModeStatus(MainSplashScreen.this, "T");

                im_power.setVisibility(View.GONE);
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}


}
