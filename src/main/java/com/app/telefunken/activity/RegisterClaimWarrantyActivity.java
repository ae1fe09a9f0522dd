package com.app.telefunken.activity;

import android.app.Activity;

public class RegisterClaimWarrantyActivity extends Activity {
}
