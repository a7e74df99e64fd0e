/*
 * Shows career and opportunity items in a RecyclerView: each row is inflated from one layout and
 * filled with a title, an HTML-rendered description and a formatted deadline. The row's button
 * hands that row's item to the listener given at construction. RecyclerView's create and bind
 * callbacks only forward to inflateHolder and bindItem. The list is held by reference, so changes
 * to it show only once RecyclerView is told to rebind.
 */
package com.galrotia.sonet.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.models.CareerAndOpportunity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class CareerOpportunityAdapter extends RecyclerView.Adapter
{

	private LinkedList<CareerAndOpportunity> items;

	private Context context;
	private OnCareerClickListener listener;

	public CareerOpportunityAdapter(LinkedList<CareerAndOpportunity> items, Context context,OnCareerClickListener listener)
	{
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Inflates with attachToRoot false: the parent only supplies layout parameters, and
	 * RecyclerView attaches the row itself. viewType is ignored because there is one row type.
	 */
	public CareerViewHolder inflateHolder(ViewGroup viewGroup, int viewType)
	{
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_opp_item_layout, viewGroup, false);
		return new CareerViewHolder(view);
	}

	public void bindItem(CareerViewHolder holder, int position)
	{
		// Final so the click listener below reports the item bound now, even after the holder is
		// recycled and bound to another position.
		final CareerAndOpportunity career = items.get(position);

		holder.titleView.setText(career.getTitle());

		holder.descriptionView.setText(Html.fromHtml(career.getDescription()));
		// The deadline is in seconds and Date expects milliseconds, so 1,500 becomes 1,500,000 ms.
		// It is shown as abbreviated weekday and month, two-digit day and four-digit year in the
		// device locale, then passed as the format argument of the deadline_on string.
		Date date = new Date(career.getDeadLine() * 1000);
		SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd, yyyy",
				Locale.getDefault());
		String s = formatter.format(date);
		holder.postedOnView.setText(context.getString(R.string.deadline_on, s));

		holder.seeMoreButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				listener.onCareerSelected(career);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	@SuppressWarnings("unchecked")
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return inflateHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The cast holds because onCreateViewHolder only ever returns a CareerViewHolder.
		bindItem((CareerViewHolder) holder, position);
	}

	public interface OnCareerClickListener
	{
		void onCareerSelected(CareerAndOpportunity careers);
	}

	/**
	 * Looks up the row's views once, so bindItem does no view lookups on each bind.
	 */
	public class CareerViewHolder extends RecyclerView.ViewHolder
	{
		public TextView titleView, descriptionView, postedOnView;
		public Button seeMoreButton;
		public LinearLayout itemLayout;

		public CareerViewHolder(View itemView)
		{
			super(itemView);

			titleView = (TextView)itemView.findViewById(R.id.title);
			itemLayout = (LinearLayout)itemView.findViewById(R.id.item_view);
			descriptionView = (TextView)itemView.findViewById(R.id.description);
			postedOnView = (TextView)itemView.findViewById(R.id.posted_on);
			seeMoreButton = (Button)itemView.findViewById(R.id.see_more_button);
		}
	}
}
