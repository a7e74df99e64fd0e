/*
 * Reads the event the caller wrapped with Parceler under the events extra and fills four text
 * views, showing the description as HTML.
 */
package com.galrotia.sonet.eac5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.galrotia.sonet.models.Events;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the event it is handed: title, start and end dates and description.
 */
public class EventDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        Events event = Parcels.unwrap(getIntent().getParcelableExtra("events"));
        // Start and end are seconds, so each is multiplied by 1000 for Date's milliseconds:
        // 1,500,000,000 s becomes 1,500,000,000,000 ms. The pattern prints weekday, month, day and
        // year in the device's locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault());
        ((TextView) findViewById(R.id.event_title)).setText(event.getTitle());
        ((TextView) findViewById(R.id.event_start)).setText(formatter.format(new Date(event.getStartTimeStamp() * 1000)));
        ((TextView) findViewById(R.id.event_end)).setText(formatter.format(new Date(event.getEndTimeStamp() * 1000)));
        ((TextView) findViewById(R.id.event_description)).setText(Html.fromHtml(event.getDescription()));
    }
}
