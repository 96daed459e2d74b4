/*
 * Inflates activity_main, whose images and videos fragments, found by id in the tests, hold the
 * file lists.
 */
package com.quavazo.nt992.statusdownloader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
