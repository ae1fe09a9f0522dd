package com.app.telefunken.activity;

import android.app.Activity;

public class TutorialActivity extends Activity {
}
