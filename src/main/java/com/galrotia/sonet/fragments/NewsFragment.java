package com.galrotia.sonet.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ak;
import android.support.v7.widget.al;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotia.sonet.adapters.NewsAdapter;
import com.galrotia.sonet.cache.CacheManager;
import com.galrotia.sonet.data.CacheCallback;
import com.galrotia.sonet.data.ResponseCallback;
import com.galrotia.sonet.database.CareerAndOpportunityDatabase;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.eac5.ViewNewsArticleActivity;
import com.galrotia.sonet.models.NetworkResponse;
import com.galrotia.sonet.models.NewsArticle;
import com.galrotia.sonet.views.ToastView;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * Shows news articles, keeping the last successful result in memory for later views.
 */
public class NewsFragment extends android.support.v4.app.i implements SwipeRefreshLayout.b_2, NewsAdapter.OnNewsClickListener, ResponseCallback{
    private SwipeRefreshLayout swipeRefreshLayout;
    private ToastView toastView;
    private RecyclerView recyclerView;
    private View rootView;
    private RelativeLayout notFoundHolder;
    /**
     * The articles are static, so they outlive this fragment's instances. A recreated view reuses
     * them without making a new request.
     */
    private static LinkedList<NewsArticle> cachedArticles;
    private com.google.gson.f gson;
    private CareerAndOpportunityDatabase database;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        gson = new com.google.gson.f();

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eacnews, container, false);
        rootView = view;
        initViews(view);
        return view;
    }
    private void initViews(View view){
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.eac_news_swipe_refresh_layout);
        toastView = (ToastView)view.findViewById(R.id.toast_view);
        recyclerView = (RecyclerView)view.findViewById(R.id.news_recycle_view);
        notFoundHolder = (RelativeLayout)view.findViewById(R.id.not_found_holder);

        swipeRefreshLayout.setOnRefreshListener(this);
        notFoundHolder.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeColors(p().getColor(R.color.blue));
        // A database instance is built on the application context each time the views are
        // initialised.
        database = android.arch.b.b.e_2.a(o().getApplicationContext(), CareerAndOpportunityDatabase.class,
                "career_opportunity_db").a().b();
        // A request is made only when there is nothing cached yet; otherwise the stored list is
        // shown at once.
        if(cachedArticles == null || cachedArticles.size() <= 0) {
            swipeRefreshLayout.setRefreshing(true);
            CacheManager cacheManager = new CacheManager();
            cacheManager.configureCache(o(), this, new CacheCallback() {
                @Override
                public void onCacheMiss() {
                    toastView.setTextView("Connection Failed");
                    toastView.show();
                }

                @Override
                public void onCacheHit() {
                    toastView.setTextView("Fetching News");
                    toastView.show();
                }
            });
        }
        else{
            showArticles(cachedArticles);
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void onResponse(NetworkResponse response) {
        Log.d("log.sonet.eac", "Response delivered:"+response.getBody());
        // The spinner is stopped before the response code is checked, so it also stops on
        // failures.
        swipeRefreshLayout.setRefreshing(false);
        if(response.getCode() == 0) {
            Type type = new com.google.gson.b.a_2<LinkedList<NewsArticle>>(){}.b();
            try {
                // The static cache is overwritten even when the response parses to null or to an
                // empty list. In that case nothing is redrawn, and the next view creation fetches
                // again.
                cachedArticles = gson.a(response.getBody(), type);
                if(cachedArticles!=null && cachedArticles.size()>0)
                    showArticles(cachedArticles);
            } catch (com.google.gson.p e) {
            }
        }
        else if(response.getCode() == 1){
            notFoundHolder.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.internet_off);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.internet_not_found);
        }
        else{
            notFoundHolder.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.unknow_error);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.unknown_error);
        }
    }

    /**
     * A NullPointerException is swallowed here, for example when the fragment has no context after
     * it was detached.
     */
    private void showArticles(LinkedList<NewsArticle> articles){
        try {
            LinearLayoutManager manager = new LinearLayoutManager(o());
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new ak());
            final al itemDecoration = new al(o(), LinearLayoutManager.VERTICAL);
            recyclerView.a(itemDecoration);
            NewsAdapter adapter = new NewsAdapter(articles, o(), this);
            recyclerView.setAdapter(adapter);
        }catch (NullPointerException e){
        }

    }

    @Override
    public void y() {
        super.y();
    }

    @Override
    public void onNewsSelected(NewsArticle news) {
        Intent viewNewsArticleActivity = new Intent(o(), ViewNewsArticleActivity.class);
        viewNewsArticleActivity.putExtra("news_article", org.parceler.f.a(news));
        a(viewNewsArticleActivity);
    }

    @Override
    public void g_() {
        // The error panel is hidden before the refresh, and only a failure code shows it again.
        notFoundHolder.setVisibility(View.GONE);
        CacheManager manager = new CacheManager();
        manager.configureCache(o(), this, new CacheCallback() {
            @Override
            public void onCacheMiss() {
                toastView.setTextView("Connection Failed");
                toastView.show();
            }

            @Override
            public void onCacheHit() {
                toastView.setTextView("Refreshing");
                toastView.show();
            }
        });
    }

}
