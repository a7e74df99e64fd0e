/*
 * Fills three text views from the intent's title, description and link string extras; a missing
 * extra leaves its view empty.
 */
package com.galrotia.sonet.eac5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the regional news item it is handed: title, description and link.
 */
public class OtherNewArticleDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById can find the three views below.
        setContentView(R.layout.activity_other_news_details);
        ((TextView) findViewById(R.id.details_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.details_description)).setText(getIntent().getStringExtra("description"));
        ((TextView) findViewById(R.id.details_link)).setText(getIntent().getStringExtra("link"));
    }
}
