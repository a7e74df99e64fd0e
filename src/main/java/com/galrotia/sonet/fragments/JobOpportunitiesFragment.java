/*
 * Lists career items with opportunity id 1 whose deadline has not passed, reading them from a
 * database view model and falling back to the network. onCreateView subscribes to the handler's
 * LiveData, so onChanged runs first: stored items go straight to showOpportunities, while an empty
 * store calls loadRemote, whose answer comes back in onResponse and is parsed with Gson before
 * reaching the same method. showOpportunities drops expired items, stores fetched ones, hands
 * every valid item to the host listener and then filters for this page. The host activity must
 * implement JobOpportunityListener.
 */
package com.galrotia.sonet.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrotia.sonet.adapters.CareerOpportunityAdapter;
import com.galrotia.sonet.cache.CacheManager;
import com.galrotia.sonet.data.ResponseCallback;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.eac5.ViewCareerAndOpportunityActivity;
import com.galrotia.sonet.models.CareerAndOpportunity;
import com.galrotia.sonet.models.NetworkResponse;
import com.galrotia.sonet.utils.DatabaseHandler;
import com.galrotia.sonet.views.ToastView;

import org.parceler.Parcels;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class JobOpportunitiesFragment extends Fragment implements
        Observer<List<CareerAndOpportunity>>,
        SwipeRefreshLayout.OnRefreshListener,
        CareerOpportunityAdapter.OnCareerClickListener,
        ResponseCallback{

    private final String title = "Job opportunity";
    /**
     * Sent to the detail activity as its toolbar title when an item is tapped.
     */
    private String toolBarTitle = "Job Opportunity";
    private Gson gson;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout notFoundContainer;
    /**
     * A view model scoped to this fragment by ViewModelProviders.of(this); it exposes the stored
     * items as LiveData and accepts inserts of fetched items.
     */
    private DatabaseHandler databaseHandler;
    /**
     * Kept from onCreateView so the response and display methods can swap the image and message
     * inside the not-found container.
     */
    private View rootView;
    private ToastView toastView;
    private JobOpportunityListener listener;
    /**
     * showOpportunities writes to the database only while this is false; onChanged sets it for
     * stored items and loadRemote clears it for fetched ones.
     */
    private boolean loadedFromDb = false;

    @Override
    public void onChanged(List<CareerAndOpportunity> careerAndOpportunities) {
        // Null and an empty list are both treated as an empty store and lead to a network request.
        if(careerAndOpportunities != null && careerAndOpportunities.size() > 0){
            Log.d("log.sonet.eac", "Fetching from db");
            // The flag is set before showOpportunities runs, so the items just read are not
            // inserted again.
            loadedFromDb = true;
            showOpportunities(toLinkedList(careerAndOpportunities));
        }else{
            loadedFromDb = false;
            Log.d("log.sonet.eac", "Getting remotely");
            loadRemote();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_opportunities, container, false);
        recyclerView = view.findViewById(R.id.car_opp_recycler);
        swipeRefresh = view.findViewById(R.id.opportunity_swipe_refresh_layout);
        notFoundContainer = view.findViewById(R.id.opportunity_not_found_container);
        toastView = view.findViewById(R.id.toast_view);
        swipeRefresh.setOnRefreshListener(this);
        notFoundContainer.setVisibility(View.GONE);
        // Observing with this fragment as the owner delivers the LiveData's current value once the
        // fragment is started, and that delivery starts the first load.
        databaseHandler = ViewModelProviders.of(this).get(DatabaseHandler.class);
        databaseHandler.getItems().observe(this, this);
        rootView = view;
        return view;
    }

    private void loadRemote(){
        loadedFromDb = false;
        // The spinner shown here is hidden at the start of onResponse, whatever the response code.
        swipeRefresh.setRefreshing(true);
        toastView.reset();
        CacheManager cacheManager = new CacheManager();
        // The fragment passes itself as the callback, so the result arrives in onResponse.
        cacheManager.requestCareers(getActivity(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // JobOpportunityListener.
        listener = (JobOpportunityListener)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // A pull always goes to the network, even when the store has items.
        notFoundContainer.setVisibility(View.GONE);
        loadRemote();
    }

    @Override
    public void onResponse(NetworkResponse response) {
        swipeRefresh.setRefreshing(false);
        // Code 0 means a JSON body and 1 a connection failure. Any other code, including the 2
        // used for parse errors, shows the unknown-error state.
        if(response.getCode() == 0){
            Type listType = new TypeToken<LinkedList<CareerAndOpportunity>>(){}.getType();
            try {
                // The body is parsed as a JSON array. A parse failure shows the generic error.
                LinkedList<CareerAndOpportunity> opportunities = gson.fromJson(response.getBody(), listType);
                showOpportunities(opportunities);
            } catch (com.google.gson.JsonSyntaxException e) {
                // Handled as any other failure.
                onResponse(new NetworkResponse(2, e.getMessage()));
            }
        }else if(response.getCode() == 1){
            //Connection error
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
    public void onCareerSelected(CareerAndOpportunity careerAndOpportunity) {
        // The tapped item is wrapped with Parceler under career_and_opportunity, and toolBarTitle
        // is sent as tool_bar_title.
        Intent intent = new Intent(getActivity(), ViewCareerAndOpportunityActivity.class);
        intent.putExtra("career_and_opportunity", Parcels.wrap(careerAndOpportunity));
        intent.putExtra("tool_bar_title", toolBarTitle);
        startActivity(intent);
    }

    private void showOpportunities(LinkedList<CareerAndOpportunity> items){
        // Items are filtered in two passes: validList keeps every item still open, and
        // jobOpportunities keeps only those of them with opportunity id 1.
        LinkedList<CareerAndOpportunity> jobOpportunities = new LinkedList<>();
        LinkedList<CareerAndOpportunity> validList = new LinkedList<>();
        for(CareerAndOpportunity item : items){
            Date date = new Date();
            // The deadline is treated as seconds since the epoch and scaled to milliseconds. A
            // deadline of 100 becomes 100000 ms; if now is 200000 ms, it is before now and
            // dropped. A deadline equal to now is kept, because before() is false.
            date.setTime(item.getDeadLine()*1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            if(!date.before(calendar.getTime())){
                validList.add(item);
            }

        }
        // With nothing valid, the method stops here, so nothing is stored and the listener is not
        // called.
        if(validList.size()== 0){
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.no_job_opportunities);
            notFoundContainer.setVisibility(View.VISIBLE);
            return;
        }
        if(!loadedFromDb){
            databaseHandler.insert(validList);
        }
        // The listener gets the valid items of every category before this page's own filter runs.
        listener.onItemsLoaded(validList);
        for(CareerAndOpportunity careerAndOpportunity : validList){
            // Other valid items are still stored and passed on but are not listed here.
            if(careerAndOpportunity.getOpportunity().getOid() == 1){
                jobOpportunities.add(careerAndOpportunity);
            }
        }
        if(jobOpportunities.size() > 0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL);
            // The divider decoration is added only the first time the list is shown.
            if(recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(divider);
            // A new adapter is built on each call and replaces the previous list.
            CareerOpportunityAdapter adapter = new CareerOpportunityAdapter(jobOpportunities, getActivity(), this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            notFoundContainer.setVisibility(View.GONE);
        } else {
            // Valid items exist but none has id 1, so the same nothing-found state is shown as
            // when all items have expired.
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.no_job_opportunities);
        }
    }

    /**
     * Copies the observed list into a LinkedList, the type showOpportunities takes, in the same
     * order.
     */
    private LinkedList<CareerAndOpportunity> toLinkedList(List<CareerAndOpportunity> list){
        LinkedList<CareerAndOpportunity> linkedList = new LinkedList<>();
        for(CareerAndOpportunity careerAndOpportunity : list){
            linkedList.add(careerAndOpportunity);
        }
        return linkedList;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * The host activity implements this; it is called with every non-expired item each time a list
     * is displayed, whether the items came from the store or the network.
     */
    public interface JobOpportunityListener{
        void onItemsLoaded(LinkedList<CareerAndOpportunity> opportunities);
    }
}
