/*
 * A FragmentActivity subclass whose onCreate only calls the superclass and adds no behavior of its
 * own.
 */
package com.lanririo.app.views.activities.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
