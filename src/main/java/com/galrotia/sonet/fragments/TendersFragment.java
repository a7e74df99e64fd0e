/*
 * Lists tenders from stored data, falling back to the network when the store is empty. Once the
 * fragment is added and visible it observes the DatabaseHandler's items; a non-empty result is
 * shown directly, while an empty one starts fetchTenders, whose answer arrives in onResponse. Both
 * paths meet in showTenders, which drops expired items, saves network results, hands every
 * remaining item to the host's TendersListener and lists only those whose opportunity oid is 2.
 * The loadedFromDatabase flag, set by whichever path ran last, decides whether showTenders writes
 * to the database.
 */
package com.galrotia.sonet.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class TendersFragment extends Fragment implements Observer<List<CareerAndOpportunity>>, SwipeRefreshLayout.OnRefreshListener,
        CareerOpportunityAdapter.OnCareerClickListener, ResponseCallback {

    /**
     * Host activity cast in onAttach; receives all unexpired items, of every opportunity type,
     * whenever showTenders has a non-empty list.
     */
    private TendersListener listener;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout notFoundContainer;
    private ToastView toastView;
    private DatabaseHandler databaseHandler;
    private View rootView;
    /**
     * True when the shown list came from the database, so showTenders skips re-inserting it;
     * fetchTenders resets it before each network request.
     */
    private boolean loadedFromDatabase;
    private String toolBarTitle;
    private final String category = "Tender";
    private com.google.gson.Gson gson;

    @Override
    public void onChanged(List<CareerAndOpportunity> careers) {
        // A null or empty list counts as nothing stored and triggers a network fetch instead.
        if (careers != null && careers.size() > 0){
            loadedFromDatabase = true;
            showTenders(toLinkedList(careers));
        }else{
            fetchTenders();
        }
    }

    public interface TendersListener {
        void onItemsLoaded(LinkedList<CareerAndOpportunity> items);
    }

    public TendersFragment() {
        loadedFromDatabase = false;
        toolBarTitle = "Tender";
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new com.google.gson.Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tenders, container, false);

        recyclerView = view.findViewById(R.id.tender_recycler);
        swipeRefresh = view.findViewById(R.id.tender_swipe_refresh_layout);
        notFoundContainer = view.findViewById(R.id.tender_not_found_container);
        toastView = view.findViewById(R.id.toast_view);

        swipeRefresh.setOnRefreshListener(this);
        notFoundContainer.setVisibility(View.GONE);


        // Scoped to this fragment, so the same DatabaseHandler is returned for as long as the
        // fragment lives, across configuration changes.
        databaseHandler = ViewModelProviders.of(this).get(DatabaseHandler.class);
        // A page made visible before its view existed subscribes here.
        if (getUserVisibleHint()) databaseHandler.getItems().observe(this, this);

        rootView = view;

        return view;
    }

    /**
     * Marks the next result as network data, then shows the spinner and toast view while
     * CacheManager works; the spinner is stopped only in onResponse.
     */
    private void fetchTenders() {
        loadedFromDatabase = false;
        swipeRefresh.setRefreshing(true);
        toastView.show();
        CacheManager cacheManager = new CacheManager();
        cacheManager.requestCareers(getActivity(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TendersListener; any other context makes this cast throw
        // ClassCastException.
        listener = (TendersListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Hides any earlier error panel so it does not linger over fresh results.
        notFoundContainer.setVisibility(View.GONE);
        fetchTenders();
    }

    @Override
    public void onResponse(NetworkResponse response) {
        // Stopped before branching so it ends on every outcome: code 0 parses the body, code 1
        // shows the no-internet panel, any other code the unknown-error panel.
        swipeRefresh.setRefreshing(false);
        if (response.getCode() == 0) {
            // The TypeToken subclass keeps the generic element type, which Gson needs to build
            // CareerAndOpportunity objects rather than untyped maps.
            Type linkedListType = new com.google.gson.reflect.TypeToken<LinkedList<CareerAndOpportunity>>() {}.getType();
            try {
                LinkedList<CareerAndOpportunity> careerAndOpportunityList = gson.fromJson(response.getBody(), linkedListType);
                // showTenders passes the list to the listener with expired items removed.
                showTenders(careerAndOpportunityList);
            } catch (com.google.gson.JsonSyntaxException e) {
                // Handled as any other failure.
                onResponse(new NetworkResponse(2, e.getMessage()));
            }
        }else if (response.getCode() == 1){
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
    public void onCareerSelected(CareerAndOpportunity item) {
        Intent intent = new Intent(getActivity(), ViewCareerAndOpportunityActivity.class);
        intent.putExtra("career_and_opportunity", Parcels.wrap(item));
        intent.putExtra("tool_bar_title", toolBarTitle);
        startActivity(intent);
    }

    /**
     * Filters twice in order: by deadline for storage and the listener, then by opportunity oid
     * for this screen, so the listener can get items this list does not show.
     */
    private void showTenders(LinkedList<CareerAndOpportunity> tenders) {

        LinkedList<CareerAndOpportunity> list_without_expired = new LinkedList<>();
        LinkedList<CareerAndOpportunity> finalList = new LinkedList<>();

        for (CareerAndOpportunity career : tenders) {

            Date date = new Date();
            // The deadline is read as seconds and scaled to milliseconds; a deadline of 10 becomes
            // 10000 ms after the epoch, which is before now, so that item is dropped.
            date.setTime(career.getDeadLine() * 1000);

            Calendar c = Calendar.getInstance();
            c.setTime(new Date());

            // Keeps items due now or later; only a deadline strictly before the current time
            // counts as expired.
            if (!date.before(c.getTime())) {
                list_without_expired.add(career);
            }
        }

        // With every item expired, nothing is saved and the listener is not called; the
        // nothing-found panel is shown instead.
        if (list_without_expired.size() != 0) {

            if (!loadedFromDatabase) {
                //means we just loaded
                databaseHandler.insert(list_without_expired);
            }


            // Called before the oid filter, so the host gets every unexpired item, including other
            // opportunity types.
            listener.onItemsLoaded(list_without_expired);


            for (CareerAndOpportunity career : list_without_expired) {
                // If no oid 2 item remains, the same nothing-found panel as for an all-expired
                // list is shown.
                if (career.getOpportunity().getOid() == 2) {
                    finalList.add(career);
                }
            }


            if (finalList.size() > 0) {
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(manager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
                // Added only once, since showTenders may run many times and each addItemDecoration
                // call would stack another divider.
                if (recyclerView.getItemDecorationCount() == 0)
                    recyclerView.addItemDecoration(dividerItemDecoration);

                // A fresh adapter over finalList replaces the old one on each call, and item
                // clicks come back to onCareerSelected.
                CareerOpportunityAdapter adapter = new CareerOpportunityAdapter(finalList, getActivity(), this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                notFoundContainer.setVisibility(View.GONE);
            } else {
                notFoundContainer.setVisibility(View.VISIBLE);
                ((ImageView) rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
                ((TextView) rootView.findViewById(R.id.message)).setText(R.string.no_tenders_available_at_the_moment);
            }

        } else {
            notFoundContainer.setVisibility(View.VISIBLE);
            ((ImageView) rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
            ((TextView) rootView.findViewById(R.id.message)).setText(R.string.no_tenders_available_at_the_moment);
        }

    }

    private LinkedList<CareerAndOpportunity> toLinkedList(List<CareerAndOpportunity> careers) {

        LinkedList<CareerAndOpportunity> linkedList = new LinkedList<>();
        for(CareerAndOpportunity careerAndOpportunity : careers){
            linkedList.add(careerAndOpportunity);
        }
        return linkedList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The observer is attached only once the fragment is added and visible, so fragments that
        // are not yet on screen do not load or fetch; onCreateView attaches it for a page made
        // visible before it was added.
        if (isAdded() && isVisibleToUser){
            databaseHandler.getItems().observe(this, this);
        }
    }
}
