package com.app.telefunken.activity;

import android.app.Activity;

public class ClaimWarrantyActivity extends Activity {
}
