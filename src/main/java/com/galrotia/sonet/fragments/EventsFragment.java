/*
 * Lists events requested through CacheManager, with no local copy. A request starts when the view
 * is built and again on each swipe. onResponse parses the body with Gson into an EventsAdapter or
 * shows the no-internet or unknown-error panel, depending on the code. Tapping an event opens
 * EventDetailActivity with the event wrapped by Parceler.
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

public class EventsFragment extends android.support.v4.app.Fragment implements SwipeRefreshLayout.OnRefreshListener, EventsAdapter.OnEventClickListener, ResponseCallback {
    private RecyclerView eventsRecycler;
    private RelativeLayout notFoundContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept so onResponse can reach the not-found image and message views.
     */
    private View rootView;
    private com.google.gson.Gson gson;
    /**
     * Shown at the start of every load.
     */
    private ToastView toastView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new com.google.gson.Gson();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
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
        // The request starts as part of building the view, so every newly created view issues a
        // fresh request.
        loadEvents();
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
        // Stopped first so the spinner ends on every outcome, including the recursive error call.
        swipeRefreshLayout.setRefreshing(false);
        if(response.getCode() == 0) {
            // The TypeToken keeps the generic element type, so Gson builds Events objects.
            Type type = new com.google.gson.reflect.TypeToken<LinkedList<Events>>(){}.getType();
            try {
                LinkedList<Events> events = gson.fromJson(response.getBody(), type);
                // An empty body parses to null, which shows nothing, like an empty list.
                if(events != null && events.size()>0) {
                    try {
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        eventsRecycler.setLayoutManager(manager);
                        eventsRecycler.setItemAnimator(new DefaultItemAnimator());
                        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                        // Adds the divider only on the first successful load, so refreshes do not
                        // stack dividers.
                        if(eventsRecycler.getItemDecorationCount() == 0)
                            eventsRecycler.addItemDecoration(itemDecoration);
                        // Passing this as the listener routes taps to onEventSelected.
                        EventsAdapter eventsAdapter = new EventsAdapter(events, getActivity(), this);
                        eventsRecycler.setAdapter(eventsAdapter);
                    }catch (NullPointerException nullPointerException){
                    }
                }
            } catch (com.google.gson.JsonSyntaxException e) {
                // Handled as any other failure.
                onResponse(new NetworkResponse(2, e.getMessage()));
            }
        }
        else if(response.getCode() == 1){
            // Code 1 shows the no-internet image and message.
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.internet_off);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.internet_not_found);
        }
        else{
            // Every other code lands here, including the code 2 posted after a parse failure.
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
        // The response comes back through onResponse.
        cacheManager.requestEvents(getActivity(), this);
    }

    @Override
    public void onEventSelected(Events events) {
        Intent eventDetailActivity = new Intent(getActivity(), EventDetailActivity.class);
        // Parceler wraps the event as a Parcelable under the key events.
        eventDetailActivity.putExtra("events", org.parceler.Parcels.wrap(events));
        startActivity(eventDetailActivity);
    }

    @Override
    public void onRefresh() {
        // INVISIBLE hides the panel but keeps its layout space, unlike the GONE used when the
        // views are first set up.
        notFoundContainer.setVisibility(View.INVISIBLE);
        loadEvents();
    }
}
