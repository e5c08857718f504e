/*
 * Displays one fixed layout with no logic of its own, and the back key override keeps the user on
 * this screen.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerio.guideforthdtvsport.R;

public class ActivityVpnNetwork extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitynetworkvpn);
    }

    // Back navigation is disabled on this screen.
    public void onBackPressed() {
    }
}
