/*
 * Shows the maintenance message passed in the "mains" extra as a plain text screen with no other
 * actions.
 */
package com.lanteto.activty;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanteto.R;

/**
 * Maintenance notice: shows the server's message from extra "mains".
 */
public class MainTaincwActivity extends AppCompatActivity {

    TextView tvmains;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_taincw);
        tvmains = findViewById(R.id.tvmains);
        tvmains.setText(getIntent().getStringExtra("mains"));
    }
}
