/*
 * Lists news articles and keeps the last parsed list in a static field, so a new view shows it
 * without a request. The network is asked only when that list is null or empty, or when the user
 * swipes to refresh. Requests go through CacheManager.requestNews with a CacheCallback that only
 * sets and shows a toast message. The response arrives in onResponse, which parses it with Gson
 * and replaces the static list. On success it shows the list; on failure it shows the no-internet
 * or unknown-error panel.
 */
package com.galrotia.sonet.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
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

public class NewsFragment extends android.support.v4.app.Fragment implements SwipeRefreshLayout.OnRefreshListener, NewsAdapter.OnNewsClickListener, ResponseCallback{
    private SwipeRefreshLayout swipeRefreshLayout;
    private ToastView toastView;
    private RecyclerView recyclerView;
    private View rootView;
    private RelativeLayout notFoundHolder;
    /**
     * Static, so it is shared by every instance and outlives recreation of the fragment for as
     * long as the class stays loaded.
     */
    private static LinkedList<NewsArticle> cachedArticles;
    private com.google.gson.Gson gson;
    private CareerAndOpportunityDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new com.google.gson.Gson();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eacnews, container, false);
        // Assigned before initViews, so it is already set when initViews starts a request.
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
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue));
        // Room builds a database named career_opportunity_db; fallbackToDestructiveMigration drops
        // and recreates its tables when the schema version changes without a migration.
        database = android.arch.persistence.room.Room.databaseBuilder(getActivity().getApplicationContext(), CareerAndOpportunityDatabase.class,
                "career_opportunity_db").fallbackToDestructiveMigration().build();
        // A null or empty static list means nothing usable is cached, so the spinner starts and a
        // request is made.
        if(cachedArticles == null || cachedArticles.size() <= 0) {
            swipeRefreshLayout.setRefreshing(true);
            CacheManager cacheManager = new CacheManager();
            // Each callback only sets the toast text and shows it: "Connection Failed" for offline
            // and "Fetching News" for online.
            cacheManager.requestNews(getActivity(), this, new CacheCallback() {
                @Override
                public void onOffline() {
                    toastView.setTextView("Connection Failed");
                    toastView.show();
                }

                @Override
                public void onOnline() {
                    toastView.setTextView("Fetching News");
                    toastView.show();
                }
            });
        }
        else{
            // Cache hit: the articles are shown with no spinner and no request.
            showArticles(cachedArticles);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResponse(NetworkResponse response) {
        // Logs the whole body for every response, failures included.
        Log.d("log.sonet.eac", "Response delivered:"+response.getBody());
        swipeRefreshLayout.setRefreshing(false);
        if(response.getCode() == 0) {
            Type type = new com.google.gson.reflect.TypeToken<LinkedList<NewsArticle>>(){}.getType();
            try {
                // The static list is replaced before the check, so a null or empty parse clears it
                // and the next view creation fetches again. A JsonSyntaxException is thrown before
                // the assignment, which leaves the old list in place.
                cachedArticles = gson.fromJson(response.getBody(), type);
                // An empty result leaves the recycler as it was, with any adapter that was set
                // earlier.
                if(cachedArticles!=null && cachedArticles.size()>0)
                    showArticles(cachedArticles);
            } catch (com.google.gson.JsonSyntaxException e) {
                // Handled as any other failure.
                onResponse(new NetworkResponse(2, e.getMessage()));
            }
        }
        else if(response.getCode() == 1){
            // Code 1 shows the no-internet image and message.
            notFoundHolder.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.internet_off);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.internet_not_found);
        }
        else{
            // Any other code lands here, including the code 2 posted after a parse failure.
            notFoundHolder.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.unknow_error);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.unknown_error);
        }
    }

    /**
     * Builds a fresh adapter each time; this is the listener, so taps reach onNewsSelected.
     */
    private void showArticles(LinkedList<NewsArticle> articles){
        try {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
            // The divider is added only once, so repeated calls do not stack dividers.
            if(recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(itemDecoration);
            NewsAdapter adapter = new NewsAdapter(articles, getActivity(), this);
            recyclerView.setAdapter(adapter);
        }catch (NullPointerException e){
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNewsSelected(NewsArticle news) {
        Intent viewNewsArticleActivity = new Intent(getActivity(), ViewNewsArticleActivity.class);
        // Parceler wraps the article as a Parcelable under the key news_article.
        viewNewsArticleActivity.putExtra("news_article", org.parceler.Parcels.wrap(news));
        startActivity(viewNewsArticleActivity);
    }

    @Override
    public void onRefresh() {
        // The spinner is not started here because the swipe gesture already shows it, and
        // onResponse stops it.
        notFoundHolder.setVisibility(View.GONE);
        CacheManager manager = new CacheManager();
        manager.requestNews(getActivity(), this, new CacheCallback() {
            @Override
            public void onOffline() {
                toastView.setTextView("Connection Failed");
                toastView.show();
            }

            @Override
            public void onOnline() {
                // The refresh path uses its own "Refreshing" text in place of "Fetching News"; the
                // offline text is the same.
                toastView.setTextView("Refreshing");
                toastView.show();
            }
        });
    }

}
