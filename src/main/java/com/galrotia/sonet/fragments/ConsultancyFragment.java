/*
 * Shows consultancy opportunities, reading them first from the items that DatabaseHandler holds
 * and going to the network only when that list is null or empty. Subscribing happens in
 * onCreateView or setUserVisibleHint, whichever runs while the page is visible. onChanged and
 * fetchRemote both end in displayOpportunities, the first directly and the second through
 * CacheManager and onResponse. displayOpportunities drops expired items, reports the rest to the
 * host activity, then shows and caches only those whose opportunity oid is 3. The shared
 * fromDatabase flag records where the current list came from, so rows read from the database are
 * not inserted again.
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

import com.galrotia.sonet.adapters.CareerOpportunityAdapter;
import com.galrotia.sonet.cache.CacheManager;
import com.galrotia.sonet.data.ResponseCallback;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.eac5.ViewCareerAndOpportunityActivity;
import com.galrotia.sonet.models.CareerAndOpportunity;
import com.galrotia.sonet.models.NetworkResponse;
import com.galrotia.sonet.utils.DatabaseHandler;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ConsultancyFragment extends android.support.v4.app.Fragment implements android.arch.lifecycle.Observer<List<CareerAndOpportunity>>, SwipeRefreshLayout.OnRefreshListener, CareerOpportunityAdapter.OnCareerClickListener, ResponseCallback{
    /**
     * Assigned in onAttach by casting the host context, so the host activity must implement
     * ConsultancyCallback or attaching throws ClassCastException.
     */
    private ConsultancyCallback callback;
    /**
     * Passed to the detail activity as its toolbar title.
     */
    private final String title = "Consultancy";
    private RecyclerView recyclerView;
    private com.google.gson.Gson gson;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout notFoundContainer;
    private View rootView;
    private DatabaseHandler databaseHandler;
    /**
     * Set to true by onChanged when stored items are shown and reset by fetchRemote;
     * displayOpportunities inserts into the database only while it is false.
     */
    private boolean fromDatabase = false;

    /**
     * Receives every unexpired item, of any oid, each time displayOpportunities finds at least
     * one.
     */
    public interface ConsultancyCallback{
        void onItemsLoaded(LinkedList<CareerAndOpportunity> list);
    }

    @Override
    public void onChanged(List<CareerAndOpportunity> careerAndOpportunities) {
        // A null or empty stored list counts as a cache miss and leads to a remote request.
        if(careerAndOpportunities!=null && careerAndOpportunities.size()>0) {
            fromDatabase= true;
            Log.d("log.sonet.eac", "Fetching from db");
            displayOpportunities(toLinkedList(careerAndOpportunities));
        }else{
            Log.d("log.sonet.eac", "Getting remotely");
            fetchRemote();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One Gson instance, reused by every onResponse call.
        gson = new com.google.gson.Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consultancies, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.consultancy_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.consultancy_swipe_refresh_layout);
        notFoundContainer = (RelativeLayout)view.findViewById(R.id.consultancy_not_found_container);

        swipeRefreshLayout.setOnRefreshListener(this);
        notFoundContainer.setVisibility(View.GONE);
        // ViewModelProviders scopes the handler to this fragment, so the same instance is returned
        // when the view is created again.
        databaseHandler = android.arch.lifecycle.ViewModelProviders.of(this).get(DatabaseHandler.class);
        // A page made visible before its view existed subscribes here.
        if(getUserVisibleHint()) databaseHandler.getItems().observe(this, this);
        // Kept so the response and display paths can look up the not-found image and message.
        rootView = view;
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (ConsultancyCallback) context;
    }

    @Override
    public void onRefresh() {
        // The not-found panel is hidden before the refetch; only the response can show it again.
        notFoundContainer.setVisibility(View.GONE);
        fetchRemote();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResponse(NetworkResponse response) {
        // The spinner is stopped before branching, so it stops on every outcome, including the
        // recursive call made after a parse failure.
        swipeRefreshLayout.setRefreshing(false);
        // Code 0 parses the body, code 1 shows the no-internet panel, and any other code shows the
        // unknown-error panel.
        if(response.getCode()== 0){
            // The TypeToken carries the generic element type past erasure, so Gson builds
            // CareerAndOpportunity objects instead of plain maps.
            Type type = new com.google.gson.reflect.TypeToken<LinkedList<CareerAndOpportunity>>(){}.getType();
            try {
                // A malformed body raises a parse exception, which shows the generic error.
                displayOpportunities(gson.fromJson(response.getBody(),type));
            } catch (com.google.gson.JsonSyntaxException e) {
                // Handled as any other failure.
                onResponse(new NetworkResponse(2, e.getMessage()));
            }
        }else if(response.getCode() == 1){
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.internet_off);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.internet_not_found);
        }else{
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.unknow_error);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.unknown_error);
        }
    }

    @Override
    public void onCareerSelected(CareerAndOpportunity career) {
        Intent viewCareerAndOpportunityActivity = new Intent(getActivity(), ViewCareerAndOpportunityActivity.class);
        // Parceler wraps the model as a Parcelable under the key career_and_opportunity, and the
        // detail activity reads it back by that key.
        viewCareerAndOpportunityActivity.putExtra("career_and_opportunity", org.parceler.Parcels.wrap(career));
        viewCareerAndOpportunityActivity.putExtra("tool_bar_title", title);
        startActivity(viewCareerAndOpportunityActivity);
    }
    /**
     * Filters by deadline, notifies the host, narrows the list to oid 3, caches those items if
     * they came from the network, and then shows them or the matching empty message.
     */
    private void displayOpportunities(LinkedList<CareerAndOpportunity> opportunities){
        LinkedList<CareerAndOpportunity> toBeCached = new LinkedList<>();
        LinkedList<CareerAndOpportunity> fetchedData = new LinkedList<>();
        //Keep only the opportunities whose deadline has not passed yet
        for(CareerAndOpportunity c: opportunities){
            Date date = new Date();
            // The deadline is read as seconds and scaled to milliseconds, so a value of 90 becomes
            // 90000 ms.
            date.setTime(c.getDeadLine() * 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            // Keeps an item whose deadline is now or later; an item is dropped only when its
            // deadline lies strictly before the current time.
            if(!date.before(calendar.getTime())) {
                fetchedData.add(c);
            }
        }


        if(fetchedData.size()!=0) {
            // The host hears about all unexpired items before the oid filter runs.
            callback.onItemsLoaded(fetchedData);
            for (CareerAndOpportunity o : fetchedData) {
                // Only oid 3 items are cached and listed; with 5 unexpired items of which 2 have
                // oid 3, the host gets 5 and the list shows 2.
                if (o.getOpportunity().getOid() == 3)
                    toBeCached.add(o);
            }
            if(toBeCached.size()>0){
                //Cache the data
                if(!fromDatabase){
                    databaseHandler.insert(toBeCached);
                }
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(manager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                // The divider is added only once, so repeated displays do not stack dividers.
                if(recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(itemDecoration);
                // Passing this as the listener routes taps to onCareerSelected.
                CareerOpportunityAdapter adapter = new CareerOpportunityAdapter(toBeCached, getActivity(), this);
                recyclerView.setAdapter(adapter);
                notFoundContainer.setVisibility(View.GONE);
            }else{
                // Reached when unexpired items exist but none of them has oid 3.
                notFoundContainer.setVisibility(View.VISIBLE);
                ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
                ((TextView)rootView.findViewById(R.id.message)).setText(R.string.no_consultancies_available_at_the_moment);

            }

        }else{
            // Reached when every item's deadline has already passed.
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.no_consultancies_available_at_the_moment);
        }

    }
    private void fetchRemote(){
        // Cleared so that whatever the network returns is cached by displayOpportunities.
        fromDatabase = false;
        swipeRefreshLayout.setRefreshing(true);
        CacheManager cacheManager = new CacheManager();
        // The result comes back through onResponse, which this fragment implements as
        // ResponseCallback.
        cacheManager.requestCareers(getActivity(), this);
    }
    /**
     * Copies the observed list into a LinkedList, the type that displayOpportunities takes.
     */
    private LinkedList<CareerAndOpportunity> toLinkedList(List<CareerAndOpportunity> list){
        LinkedList<CareerAndOpportunity> opportunities= new LinkedList<>();
        for(CareerAndOpportunity o: list){
            opportunities.add(o);
        }
        return opportunities;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            try {
                // Subscribing each time the page becomes visible adds another observer for this
                // fragment. The null check covers calls that arrive before the view, and with it
                // the handler, has been created; onCreateView subscribes then.
                databaseHandler.getItems().observe(this, this);
            }catch (NullPointerException e){
                // The exception is only logged, so the page stays unsubscribed until onCreateView
                // subscribes.
                e.printStackTrace();
            }
        }
    }
}
