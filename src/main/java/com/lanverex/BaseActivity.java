/*
 * Base screen class whose initActivity keeps the display awake while the window is shown.
 */
package com.lanverex;

import android.app.Activity;
import android.view.WindowManager;

/** Base of the screens. */
public class BaseActivity extends Activity {

    public final void initActivity() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
