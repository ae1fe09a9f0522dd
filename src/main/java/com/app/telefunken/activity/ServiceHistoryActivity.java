package com.app.telefunken.activity;

import android.app.Activity;

public class ServiceHistoryActivity extends Activity {
}
