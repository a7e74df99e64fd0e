/*
 * When the LiveData delivers, onChanged sends stored items to showOpportunities or calls
 * loadRemote, whose result arrives in onResponse as JSON parsed by Gson. showOpportunities drops
 * items whose deadline has passed and writes fetched items to the DatabaseHandler view model. It
 * then hands all valid items to the listener and keeps the ones for this page. The loadedFromDb
 * flag, set in onChanged and cleared in loadRemote, decides whether that write happens. Tapping an
 * item opens ViewCareerAndOpportunityActivity with the toolbar title Academic.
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

import org.parceler.Parcels;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Lists the stored items whose opportunity id is 9. The database is observed only once the page is
 * visible, and remote data is used when the store is empty. The host context must implement
 * OtherOpportunitiesListener.
 */
public class OtherOpportunitiesFragment extends Fragment implements
        Observer<List<CareerAndOpportunity>>,
        SwipeRefreshLayout.OnRefreshListener,
        CareerOpportunityAdapter.OnCareerClickListener,
        ResponseCallback {

    /**
     * Sent to the detail activity as its toolbar title.
     */
    private final String title = "Academic";
    private Gson gson;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout notFoundContainer;
    /**
     * This stays null until onCreateView, and setUserVisibleHint checks for that.
     */
    private DatabaseHandler databaseHandler;
    /**
     * Kept so the display and response methods can change the image and message of the not-found
     * container.
     */
    private View rootView;
    private OtherOpportunitiesListener listener;
    /**
     * While this is true, the displayed items came from the store and showOpportunities does not
     * insert them.
     */
    private boolean loadedFromDb = false;

    @Override
    public void onChanged(List<CareerAndOpportunity> careerAndOpportunities) {
        // Null or empty means the store holds nothing, so a network request is made and loadRemote
        // clears the flag.
        if(careerAndOpportunities != null && careerAndOpportunities.size() > 0){
            loadedFromDb = true;
            LinkedList<CareerAndOpportunity> opportunities = toLinkedList(careerAndOpportunities);
            // showOpportunities passes the items that have not expired to the listener.
            showOpportunities(opportunities);
        }else{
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
        View view = inflater.inflate(R.layout.fragment_others, container, false);
        recyclerView = view.findViewById(R.id.others_recycler);
        swipeRefresh = view.findViewById(R.id.others_swipe_refresh_layout);
        notFoundContainer = view.findViewById(R.id.others_not_found_container);
        swipeRefresh.setOnRefreshListener(this);
        notFoundContainer.setVisibility(View.GONE);
        // Observation starts here only for a page already visible, else in setUserVisibleHint, so
        // nothing loads until the page is shown.
        databaseHandler = ViewModelProviders.of(this).get(DatabaseHandler.class);
        if(getUserVisibleHint()) databaseHandler.getItems().observe(this, this);
        rootView = view;
        return view;
    }

    private void loadRemote(){
        loadedFromDb = false;
        // The spinner is hidden at the start of onResponse for every response code.
        swipeRefresh.setRefreshing(true);
        CacheManager cacheManager = new CacheManager();
        // The fragment passes itself as the callback, so the answer arrives in onResponse.
        cacheManager.requestCareers(getActivity(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host context implements OtherOpportunitiesListener.
        listener = (OtherOpportunitiesListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // This hides the not-found container while a refresh is in progress; only the response can
        // show it again.
        notFoundContainer.setVisibility(View.GONE);
        loadRemote();
    }

    @Override
    public void onResponse(NetworkResponse response) {
        swipeRefresh.setRefreshing(false);
        // Code 0 carries a JSON array and 1 a connection failure. Any other code, including the 2
        // from a parse failure, shows the unknown-error state.
        if(response.getCode() == 0){
            Type listType = new TypeToken<LinkedList<CareerAndOpportunity>>(){}.getType();
            try {
                LinkedList<CareerAndOpportunity> opportunities = gson.fromJson(response.getBody(), listType);
                // A parse failure shows the generic error.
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
        // The item is wrapped with Parceler under career_and_opportunity, and title is sent as
        // tool_bar_title.
        Intent intent = new Intent(getActivity(), ViewCareerAndOpportunityActivity.class);
        intent.putExtra("career_and_opportunity", Parcels.wrap(careerAndOpportunity));
        intent.putExtra("tool_bar_title", title);
        startActivity(intent);
    }

    private void showOpportunities(LinkedList<CareerAndOpportunity> items){
        LinkedList<CareerAndOpportunity> othersList = new LinkedList<>();
        // validList holds every item still open, and othersList keeps those of them with
        // opportunity id 9.
        LinkedList<CareerAndOpportunity> validList = new LinkedList<>();
        for(CareerAndOpportunity item : items){
            Date date = new Date();
            // Deadlines are seconds since the epoch, scaled here to milliseconds. A deadline of
            // 300 becomes 300000 ms: it is kept if now is 250000 ms and dropped if now is 350000
            // ms.
            date.setTime(item.getDeadLine()*1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            // Only opportunities whose deadline has not passed yet
            if(!date.before(calendar.getTime())){
                validList.add(item);
            }
        }
        // When every item has expired, the method returns before storing anything or notifying the
        // listener.
        if(validList.size()== 0){
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.nothing_available);
            return;
        }
        if(!loadedFromDb){
            databaseHandler.insert(validList);
        }
        // Items of every category reach the listener here, before the id 9 filter below.
        listener.onItemsLoaded(validList);
        for(CareerAndOpportunity careerAndOpportunity : validList){
            // Items with other ids are still stored and passed on but are not listed on this page.
            if(careerAndOpportunity.getOpportunity().getOid() == 9){
                othersList.add(careerAndOpportunity);
            }
        }
        if(othersList.size() > 0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL);
            // The divider is added only once, so repeated displays do not stack dividers.
            if(recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(divider);
            // A fresh adapter replaces the previous list on every display.
            recyclerView.setAdapter(new CareerOpportunityAdapter(othersList, getActivity(), this));
            notFoundContainer.setVisibility(View.GONE);
        } else {
            // Valid items exist but none has id 9, so the nothing-available state is shown.
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
            ((TextView)rootView.findViewById(R.id.message)).setText(R.string.nothing_available);
        }
    }

    /**
     * Copies the observed List into a LinkedList in the same order, as showOpportunities expects.
     */
    private LinkedList<CareerAndOpportunity> toLinkedList(List<CareerAndOpportunity> list){
        LinkedList<CareerAndOpportunity> linkedList = new LinkedList<>();
        for(CareerAndOpportunity careerAndOpportunity : list){
            linkedList.add(careerAndOpportunity);
        }
        return linkedList;
    }

    @Override
    public void setUserVisibleHint(boolean visible){
        super.setUserVisibleHint(visible);
        // Before onCreateView there is no handler yet; onCreateView subscribes then.
        if(visible && databaseHandler != null){
            // Each time the page is shown, another observe call is made with the same owner and
            // observer.
            databaseHandler.getItems().observe(this, this);
        }
    }

    /**
     * The host activity implements this; it is called with the full set of non-expired items each
     * time a list is displayed.
     */
    public interface OtherOpportunitiesListener{
        void onItemsLoaded(LinkedList<CareerAndOpportunity> opportunities);
    }
}
