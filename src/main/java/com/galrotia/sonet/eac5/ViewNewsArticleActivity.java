/*
 * Reads the Parceler-wrapped article from the intent and shows its title, creation date and HTML
 * details. Only the first of its photos is loaded, through GlideHelper, into the image view.
 */
package com.galrotia.sonet.eac5;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotia.sonet.models.NewsArticle;
import com.galrotia.sonet.utils.GlideHelper;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the news article it is handed: photo, title, date and details.
 */
public class ViewNewsArticleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_news_article);
        // created_at is text holding seconds: Long.valueOf parses it and the product with 1000
        // gives milliseconds, so "1500000000" becomes 1,500,000,000,000 ms. Text that is not a
        // number throws NumberFormatException.
        NewsArticle article = Parcels.unwrap(getIntent().getParcelableExtra("news_article"));
        ((TextView) findViewById(R.id.news_title)).setText(article.getTitle());
        ((TextView) findViewById(R.id.news_date)).setText(new SimpleDateFormat("EEE, MMM dd, yyyy",
                Locale.getDefault()).format(new Date(Long.valueOf(article.getCreated_at()) * 1000)));
        ((TextView) findViewById(R.id.news_details)).setText(Html.fromHtml(article.getDetails()));
        // Without photos there is no url, and the placeholder shows.
        GlideHelper.with(this).loadDrawable(article.getPhoto().isEmpty() ? null : "https://newsportal.example/uploads/"
                .concat(article.getPhoto().get(0).getName()))
                .placeholder(R.drawable.toastview_background)
                .into((ImageView) findViewById(R.id.news_image));
    }
}
