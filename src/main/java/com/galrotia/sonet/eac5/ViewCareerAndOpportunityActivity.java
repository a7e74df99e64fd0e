/*
 * Reads the Parceler-wrapped career from the intent and titles the action bar from tool_bar_title.
 * It then shows the title, the formatted deadline inside the deadline_on string, and the
 * description as HTML.
 */
package com.galrotia.sonet.eac5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.galrotia.sonet.models.CareerAndOpportunity;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the career or opportunity it is handed, titled by the page it came from.
 */
public class ViewCareerAndOpportunityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_career);
        getSupportActionBar().setTitle(getIntent().getStringExtra("tool_bar_title"));
        CareerAndOpportunity career = Parcels.unwrap(getIntent().getParcelableExtra("career_and_opportunity"));
        // deadLine is seconds, so multiplying by 1000 gives Date's milliseconds. The pattern
        // yields weekday, month, day and year in the device's locale and time zone.
        String deadline = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.getDefault())
                .format(new Date(career.getDeadLine() * 1000));
        ((TextView) findViewById(R.id.career_title)).setText(career.getTitle());
        ((TextView) findViewById(R.id.career_deadline)).setText(getString(R.string.deadline_on, deadline));
        ((TextView) findViewById(R.id.career_description)).setText(Html.fromHtml(career.getDescription()));
    }
}
