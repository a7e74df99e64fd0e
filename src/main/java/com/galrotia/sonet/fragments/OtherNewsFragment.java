/*
 * Shows the articles of an XML news feed in a list, with loading tied to page visibility. When
 * setUserVisibleHint reports the page as shown, cached articles in the static field are displayed.
 * Otherwise CacheManager is asked for the feed, and onResponse parses it with the Simple XML
 * Persister into an OtherNewsFeed. Parsed articles are stored in the static field and passed to
 * showArticles. Tapping an article opens a detail activity with its title, link and description.
 */
package com.galrotia.sonet.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrotia.sonet.adapters.OtherNewsAdapter;
import com.galrotia.sonet.cache.CacheManager;
import com.galrotia.sonet.data.ResponseCallback;
import com.galrotia.sonet.eac5.OtherNewArticleDetailsActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.models.OtherNewsArticle;
import com.galrotia.sonet.models.NetworkResponse;
import com.galrotia.sonet.models.OtherNewsFeed;

import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class OtherNewsFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        OtherNewsAdapter.OnOtherNewsClickListener,
        ResponseCallback {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * This field is static, so every instance shares it. Once filled, it lets setUserVisibleHint
     * show the articles again without a request.
     */
    private static List<OtherNewsArticle> articles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other_news, container, false);
        // Both views are set here; setUserVisibleHint, onResponse and showArticles all use them.
        bindViews(view);
        return view;
    }

    private void bindViews(View view){
        recyclerView = view.findViewById(R.id.other_news_recycler_view);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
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
        // The spinner stops for every outcome. Only code 0 changes the list; any other code leaves
        // what is shown as it was.
        swipeRefresh.setRefreshing(false);
        if(response.getCode() == 0){
            Serializer serializer = new Persister();
            try {
                // Persister maps the XML body onto OtherNewsFeed. Any exception during parsing or
                // display is caught and only logged, so no error appears and the old list stays.
                OtherNewsFeed feed = serializer.read(OtherNewsFeed.class,
                        response.getBody());
                if(feed != null){
                    // The shared cache is replaced only by a feed that parsed, so a failed refresh
                    // keeps the earlier articles for later visits.
                    articles = feed.getOtherArticlesModelList();
                    showArticles(articles);
                }
            }catch (Exception e){
                Log.d("log.sonet.eac", "Error:" + e.getMessage());
            }
        }else if(response.getCode() == 1){
            //Connection error
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        // Work runs only when the fragment is added and visible. It reuses the cached articles and
        // otherwise starts a request through requestFeed.
        if(isAdded()) {
            if (isVisibleToUser) {
                if(articles != null && articles.size() > 0){
                    showArticles(articles);
                }else{
                    swipeRefresh.setRefreshing(true);
                    CacheManager cacheManager = new CacheManager();
                    cacheManager.requestFeed(getActivity(), this);
                }
            }
        }
    }

    @Override
    public void onOtherNewsSelected(OtherNewsArticle article) {
        // The detail activity gets three strings under the keys title, link and description; the
        // article object itself is not passed.
        Intent intent = new Intent(getActivity(), OtherNewArticleDetailsActivity.class);
        intent.putExtra("title", article.getTitle());
        intent.putExtra("link", article.getLink());
        intent.putExtra("description", article.getDescription());
        startActivity(intent);
    }

    private void showArticles(List<OtherNewsArticle> items){
        // The layout manager, animator and adapter are set anew on every call; only the decoration
        // is guarded against duplicates.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        // Only the first call adds the divider decoration, so repeated refreshes keep one.
        if(recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(divider);
        // A new adapter wraps the given list, and its clicks come back to onOtherNewsSelected.
        OtherNewsAdapter adapter = new OtherNewsAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Unlike setUserVisibleHint, a pull skips the cache and always asks for the feed; the
        // response then overwrites the cache.
        CacheManager cacheManager = new CacheManager();
        cacheManager.requestFeed(getActivity(), this);
    }
}
