package com.app.telefunken.activity;

import android.app.Activity;

public class MyProductActivity extends Activity {
}
