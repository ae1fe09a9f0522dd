package com.app.telefunken.activity;

import android.app.Activity;

public class ServiceRequestOwnActivity extends Activity {
}
