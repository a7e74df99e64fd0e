/*
 * Binds a list of events to RecyclerView rows, each showing a title, an HTML-rendered description
 * and start and end dates. RecyclerView's create and bind callbacks forward to inflateHolder and
 * bindItem. bindItem converts the two second-based timestamps to dates and makes the whole row
 * pass its event to the listener from the constructor. The events list is kept by reference;
 * nothing here copies it.
 */
package com.galrotia.sonet.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.models.Events;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class EventsAdapter extends RecyclerView.Adapter
{

    private LinkedList<Events> events;

    private Context context;
    private EventsAdapter.OnEventClickListener listener;

    public EventsAdapter(LinkedList<Events> events, Context con, EventsAdapter.OnEventClickListener listener)
    {
        this.events = events;
        this.context = con;
        this.listener = listener;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; the parent only gives layout
     * parameters. viewType is unused since there is a single row type.
     */
    public EventsAdapter.EventViewHolder inflateHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.events_list_item, viewGroup, false);
        return new EventsAdapter.EventViewHolder(view);
    }

    public void bindItem(EventsAdapter.EventViewHolder holder, int position)
    {
        // Captured as final so the row's click reports this event, not whichever event a recycled
        // holder shows later.
        final Events event = events.get(position);

        holder.titleView.setText(event.getTitle());

        holder.descriptionView.setText(Html.fromHtml(event.getDescription()));
        Date date = new Date();
        // Timestamps count seconds; multiplying by 1000 gives milliseconds, so 3,600 becomes
        // 3,600,000. The pattern gives abbreviated weekday and month, two-digit day and four-digit
        // year in the device locale.
        date.setTime(event.getStartTimeStamp() * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd, yyyy",
                Locale.getDefault());
        holder.startDateView.setText(formatter.format(date));


        Date date1 = new Date ();
        // The end date goes through the same conversion with its own Date and formatter, so the
        // two fields share no state.
        date1.setTime(event.getEndTimeStamp() * 1000);
        SimpleDateFormat formatter1 = new SimpleDateFormat("EEE, MMM dd, yyyy",
                Locale.getDefault());
        holder.endDateView.setText(formatter1.format(date1));


        // The whole row is the click target, with no separate button.
        holder.itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onEventSelected(event);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return events.size();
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
        // Safe cast: inflateHolder is the only source of holders for this adapter.
        bindItem((EventsAdapter.EventViewHolder) holder, position);
    }

    public interface OnEventClickListener
    {
        void onEventSelected(Events events);
    }

    /**
     * Caches the row's views once per holder so binding does no lookups.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView, descriptionView, endDateView, startDateView;

        public LinearLayout itemLayout;

        public EventViewHolder(View itemView)
        {
            super(itemView);

            titleView = (TextView)itemView.findViewById(R.id.title);
            descriptionView = (TextView)itemView.findViewById(R.id.description);
            startDateView = (TextView)itemView.findViewById(R.id.start_date);
            endDateView = (TextView)itemView.findViewById(R.id.end_date);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.item_view);

        }
    }
}
