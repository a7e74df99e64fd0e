package com.galrotia.sonet.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ak;
import android.support.v7.widget.al;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotia.sonet.adapters.EventsAdapter;
import com.galrotia.sonet.cache.CacheManager;
import com.galrotia.sonet.data.ResponseCallback;
import com.galrotia.sonet.eac5.EventDetailActivity;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.models.Events;
import com.galrotia.sonet.models.NetworkResponse;
import com.galrotia.sonet.views.ToastView;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * Lists events from a cached or network request, with pull-to-refresh repeating the same load.
 */
public class EventsFragment extends android.support.v4.app.i implements SwipeRefreshLayout.b_2, EventsAdapter.OnEventClickListener, ResponseCallback {
    private RecyclerView eventsRecycler;
    private RelativeLayout notFoundContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;
    private com.google.gson.f gson;
    private ToastView toastView;
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        gson = new com.google.gson.f();

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        initViews(view);
        rootView = view;
        return view;
    }
    private void initViews(View view){
        eventsRecycler = (RecyclerView)view.findViewById(R.id.events_recycler);
        notFoundContainer = (RelativeLayout)view.findViewById(R.id.events_not_found_container);
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.events_swipe_refresh_layout);
        toastView = (ToastView)view.findViewById(R.id.toast_view);
        swipeRefreshLayout.setOnRefreshListener(this);
        notFoundContainer.setVisibility(View.GONE);
        // Events are requested as soon as the views exist, so every view creation issues a new
        // request.
        loadEvents();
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
        // Refreshing stops on every response code, before parsing.
        swipeRefreshLayout.setRefreshing(false);
        if(response.getCode() == 0) {
            Type type = new com.google.gson.b.a_2<LinkedList<Events>>(){}.b();
            try {
                LinkedList<Events> events = gson.a(response.getBody(), type);
                // A body that parses to null would throw a NullPointerException here. That
                // exception is not caught by the parse-exception handler around it.
                if(events.size()>0) {
                    try {
                        LinearLayoutManager manager = new LinearLayoutManager(o());
                        eventsRecycler.setLayoutManager(manager);
                        eventsRecycler.setItemAnimator(new ak());
                        final al itemDecoration = new al(o(), LinearLayoutManager.VERTICAL);
                        eventsRecycler.a(itemDecoration);
                        EventsAdapter eventsAdapter = new EventsAdapter(events, o(), this);
                        eventsRecycler.setAdapter(eventsAdapter);
                    }catch (NullPointerException nullPointerException){
                    }
                }
            } catch (com.google.gson.p e) {
            }
        }
        else if(response.getCode() == 1){
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.internet_off);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.internet_not_found);
        }
        else{
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.unknow_error);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.unknown_error);
        }
    }

    /**
     * Shows the loading state and requests the events
     */
    private void loadEvents(){
        swipeRefreshLayout.setRefreshing(true);
        toastView.show();
        CacheManager cacheManager = new CacheManager();
        // This fragment uses the offline request, unlike the consultancy list, which always goes
        // online.
        cacheManager.startOfflineRequest(o(), this);
    }

    @Override
    public void onEventSelected(Events events) {
        Intent eventDetailActivity = new Intent(o(), EventDetailActivity.class);
        eventDetailActivity.putExtra("events", org.parceler.f.a(events));
        a(eventDetailActivity);
    }

    @Override
    public void g_() {
        // INVISIBLE keeps the panel's layout space while it is hidden, unlike the GONE used when
        // the views are created.
        notFoundContainer.setVisibility(View.INVISIBLE);
        loadEvents();
    }
}
