/*
 * Shows upcoming academic opportunities in a swipe-to-refresh list. When the page is visible it
 * observes the DatabaseHandler view model. A non-empty stored list is shown directly, while an
 * empty or null one triggers a network request through CacheManager whose reply arrives in
 * onResponse. showItems keeps items whose deadline has not passed, saves network results to the
 * database, reports them to the host activity and narrows the list by opportunity id. The
 * loadedFromDb flag links these paths by deciding whether showItems writes to the database.
 */
package com.galrotia.sonet.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.JsonSyntaxException;
import com.galrotia.sonet.adapters.CareerOpportunityAdapter;
import com.galrotia.sonet.data.ResponseCallback;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.eac5.ViewCareerAndOpportunityActivity;
import com.galrotia.sonet.models.CareerAndOpportunity;
import com.galrotia.sonet.models.NetworkResponse;
import com.galrotia.sonet.cache.CacheManager;
import com.galrotia.sonet.utils.DatabaseHandler;

import org.parceler.Parcels;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AcademicFragment extends android.support.v4.app.Fragment implements Observer<List<CareerAndOpportunity>>,
		SwipeRefreshLayout.OnRefreshListener,
		CareerOpportunityAdapter.OnCareerClickListener,
		ResponseCallback
{

	/**
	 * Sent as the toolbar title extra when opening the detail screen.
	 */
	private final String title = "Academic";
	private DatabaseHandler dbHandler;
	private RecyclerView recyclerView;
	private RelativeLayout emptyContainer;

	private com.google.gson.Gson gson;

	private View rootView;
	private OnListLoadedListener listener;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * True when the shown items came from the database observer; loadData resets it so the next
	 * network result is saved.
	 */
	private boolean loadedFromDb = false;

	public AcademicFragment()
	{
	}

	public interface OnListLoadedListener
	{
		void onItemsLoaded(LinkedList<CareerAndOpportunity> items);
	}

	@Override
	public void onChanged(List<CareerAndOpportunity> careers)
	{

		// A null or empty stored list means nothing is cached, so the network is asked; zero
		// stored items never reach showItems from here.
		if (careers == null || careers.size() <= 0)
		{
			loadData();
		}
		else
		{
			loadedFromDb = true;
			// Observer data arrives as a List, while showItems and the host listener take a
			// LinkedList, so it is copied first.
			LinkedList<CareerAndOpportunity> list = toLinkedList(careers);

			showItems(list);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		gson = new com.google.gson.Gson();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_academics, container, false);

		this.recyclerView = (RecyclerView)view.findViewById(R.id.academic_recycler);
		this.refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.academic_swipe_refresh_layout);
		this.emptyContainer = (RelativeLayout)view.findViewById(R.id.academic_not_found_container);

		refreshLayout.setOnRefreshListener(this);
		emptyContainer.setVisibility(View.GONE);

		// ViewModelProviders scopes the handler to this fragment, so the same instance is returned
		// for this fragment across configuration changes.
		dbHandler = ViewModelProviders.of(this).get(DatabaseHandler.class);
		// A page made visible before its view existed subscribes here.
		if (getUserVisibleHint())
		{
			dbHandler.getItems().observe(this, this);
		}

		this.rootView = view;
		return view;
	}

	private void loadData()
	{
		loadedFromDb = false;
		// The spinner stays on until onResponse turns it off. A new CacheManager is made for each
		// request, and this fragment receives the reply as the ResponseCallback.
		refreshLayout.setRefreshing(true);
		CacheManager manager = new CacheManager();
		manager.requestCareers(getActivity(), this);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// The host activity must implement OnListLoadedListener; otherwise this cast throws
		// ClassCastException during attach.
		listener = (OnListLoadedListener)context;
	}

	@Override
	public void onRefresh()
	{
		// The empty view is hidden during refresh; only the response can show it again.
		emptyContainer.setVisibility(View.GONE);
		loadData();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		if(isVisibleToUser){

			try
			{
				// dbHandler is set in onCreateView, so a visibility call before that throws the
				// caught NullPointerException; onCreateView subscribes then.
				dbHandler.getItems().observe(this, this);

			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResponse(NetworkResponse response)
	{
			// The spinner stops for every outcome before the code is examined. Code 0 is success;
			// 1 shows the no-internet view; any other code, including the 2 used for parse errors,
			// shows the generic error.
			refreshLayout.setRefreshing(false);
		if (response.getCode() == 0)
		{
			// The TypeToken keeps the generic element type, so Gson builds CareerAndOpportunity
			// objects rather than maps.
			Type type = new com.google.gson.reflect.TypeToken<LinkedList<CareerAndOpportunity>>() {
			}.getType();

			try
			{
				// Malformed JSON shows the generic error.
				LinkedList<CareerAndOpportunity> list = gson.fromJson(response.getBody(), type);

				showItems(list);
			}
			catch (JsonSyntaxException e)
			{
				// Handled as any other failure.
				onResponse(new NetworkResponse(2, e.getMessage()));
			}
		}
		else
		{

			if (response.getCode() == 1)
			{
				emptyContainer.setVisibility(View.VISIBLE);
				((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.internet_off);
				((TextView)rootView.findViewById(R.id.message)).setText(R.string.internet_not_found);
			}
			else
			{
				emptyContainer.setVisibility(View.VISIBLE);
				((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.unknow_error);
				((TextView)rootView.findViewById(R.id.message)).setText(R.string.unknown_error);
			}
		}
	}

	@Override
	public void onCareerSelected(CareerAndOpportunity career)
	{

		// The selected item is wrapped with Parceler so it can travel as an Intent extra to the
		// detail screen.
		Intent in = new Intent(getActivity(), ViewCareerAndOpportunityActivity.class);

		in.putExtra("career_and_opportunity", Parcels.wrap(career));
		in.putExtra("tool_bar_title", title);
		startActivity(in);
	}

	/**
	 * The deadline is in seconds, so 2,000 becomes 2,000,000 ms before being compared with now. An
	 * item whose deadline is before the current moment is dropped; one at or after now is kept.
	 */
	private void showItems(LinkedList<CareerAndOpportunity> items)
	{

		LinkedList<CareerAndOpportunity> carList = new LinkedList<>();
		LinkedList<CareerAndOpportunity> careerList = new LinkedList<>();
		for(CareerAndOpportunity item : items){

			//check the upcoming dates for academic

			Date date = new Date();
			date.setTime(item.getDeadLine() * 1000);

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			if (date.before(cal.getTime())) {
				// Event over
			} else {

				carList.add(item);

			}

		}

		if(carList.size() != 0){
			// Only network results are inserted, so items that came from the database are not
			// written back to it.
			if (loadedFromDb == false)
			{
				dbHandler.insert(carList);
			}
			// The host receives every upcoming item, before the opportunity-id filter below
			// narrows the list.
			listener.onItemsLoaded(carList);

			// only opportunities of type 8 are shown here
			for (CareerAndOpportunity car : carList)
			{

				if(car.getOpportunity().getOid()==8){

					careerList.add(car);
				}

			}

			if (careerList.size() > 0)
			{

				LinearLayoutManager manager = new LinearLayoutManager(getActivity());

				recyclerView.setLayoutManager(manager);
				recyclerView.setItemAnimator(new DefaultItemAnimator());

				DividerItemDecoration divider =  new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

				// The divider is added only when the list has no decoration yet, so repeated
				// refreshes do not stack dividers.
				if (recyclerView.getItemDecorationCount() == 0)
				{
					recyclerView.addItemDecoration(divider);
				}

				// A fresh adapter is built on each call from the filtered list, with this fragment
				// as the click listener.
				CareerOpportunityAdapter adapter = new CareerOpportunityAdapter(careerList, getActivity(), this);

				recyclerView.setAdapter(adapter);

				emptyContainer.setVisibility(View.GONE);
			}
			else
			{
				// Upcoming items exist but none of the matching id, so the same nothing-found view
				// appears as when no items are upcoming.
				emptyContainer.setVisibility(View.VISIBLE);
				((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
				((TextView)rootView.findViewById(R.id.message)).setText(R.string.no_academics_available_at_the_moment);
			}
		}else{
			emptyContainer.setVisibility(View.VISIBLE);
			((ImageView)rootView.findViewById(R.id.not_found_image)).setImageResource(R.drawable.ic_nothing_found);
			((TextView)rootView.findViewById(R.id.message)).setText(R.string.no_academics_available_at_the_moment);
		}

	}

	/**
	 * Copies element by element in order, giving the LinkedList type that showItems expects.
	 */
	private LinkedList<CareerAndOpportunity> toLinkedList(List<CareerAndOpportunity> list)
	{
		LinkedList<CareerAndOpportunity> items = new LinkedList<>();
		for (CareerAndOpportunity item : list)
		{
			items.add(item);
		}

		return items;
	}
}
