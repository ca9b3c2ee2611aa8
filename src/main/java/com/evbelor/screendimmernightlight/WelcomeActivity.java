package com.evbelor.screendimmernightlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/*
*
*
*
*
* WelcomeActivity.java
*
* Tells what the app does, how the notification and the timer work. MainActivity opens it on the
* first visit and from the help icon.
*
*
*
* */

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
