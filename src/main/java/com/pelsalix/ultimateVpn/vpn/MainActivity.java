package com.pelsalix.ultimateVpn.vpn;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The launcher activity: hosts the NavHostFragment of the navigation graph.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivity extends Hilt_MainActivity {
    public MainActivity() {
        super(R.layout.activity_main);
    }
}
