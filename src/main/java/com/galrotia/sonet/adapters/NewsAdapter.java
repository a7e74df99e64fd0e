/*
 * Lists news articles in RecyclerView rows with a title, HTML-rendered details, a creation date
 * and a thumbnail. bindItem builds the image address from the article's first photo name and loads
 * it through GlideHelper with a placeholder, a center crop and then 8-pixel rounded corners.
 * Because the transforms run in that order, the corners are cut from the cropped image. Tapping a
 * row gives its article to the listener from the constructor. The create and bind callbacks only
 * forward to inflateHolder and bindItem.
 */
package com.galrotia.sonet.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.Target;
import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.models.NewsArticle;
import com.galrotia.sonet.utils.GlideHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class NewsAdapter extends RecyclerView.Adapter
{
	private LinkedList<NewsArticle> news;

	private Context context;
	private NewsAdapter.OnNewsClickListener listener;

	public NewsAdapter(LinkedList<NewsArticle> news, Context con, NewsAdapter.OnNewsClickListener listener)
	{
		this.news = news;
		this.context = con;
		this.listener = listener;
	}

	/**
	 * Inflated with attachToRoot false so RecyclerView, not the inflater, attaches the row;
	 * viewType is ignored.
	 */
	public NewsAdapter.NewsViewHolder inflateHolder(ViewGroup viewGroup, int viewType)
	{
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.news_list_item, viewGroup, false);
		return new NewsAdapter.NewsViewHolder(view);
	}

	public void bindItem(NewsAdapter.NewsViewHolder holder, int position)
	{
		// Final so the click listener and this bind refer to the same article even after the
		// holder is reused.
		final NewsArticle article = news.get(position);

		holder.titleView.setText(article.getTitle());

		// The details are parsed as HTML, so tags in them appear as styling rather than literal
		// text.
		holder.detailsView.setText(Html.fromHtml(article.getDetails()));
        // created_at is converted with Long.valueOf and multiplied by 1000 because it counts
        // seconds; 60 becomes 60,000 ms. The pattern gives abbreviated weekday and month,
        // two-digit day and four-digit year in the device locale.
        Date date=new Date();
        date.setTime(Long.valueOf(article.getCreated_at())*1000);
        SimpleDateFormat formatter  = new SimpleDateFormat("EEE, MMM dd, yyyy",
                Locale.getDefault());
        holder.dateView.setText(formatter.format(date));


        /*loading image*/
        String url = article.getPhoto().isEmpty() ? null : "https://newsportal.example/uploads/".concat(article.getPhoto().get(0).getName());
        // The first photo name is appended to the uploads path; with an empty photo list there is
        // no url, and the placeholder shows.
        GlideHelper.with(context).loadDrawable(url)
                .placeholder(R.drawable.toastview_background)
                .transform(new CenterCrop(),new RoundedCorners(8))
                .setListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    // Both callbacks return false, which under Glide's RequestListener contract
                    // leaves the default handling in place, so the listener observes the load
                    // without changing what the view shows.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource)
                    {
                        return false;
                    }
                }).into(holder.imageView);


		// The whole row is clickable and reports the article captured above.
		holder.itemLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				listener.onNewsSelected(article);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return news.size();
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
		// The cast holds because inflateHolder only creates NewsViewHolder instances.
		bindItem((NewsAdapter.NewsViewHolder) holder, position);
	}

	public interface OnNewsClickListener
	{
		void onNewsSelected(NewsArticle news);
	}

	/**
	 * Finds the title, details, date, image and row views once per holder.
	 */
	public class NewsViewHolder extends RecyclerView.ViewHolder
	{
		public TextView titleView, detailsView, dateView;
		public LinearLayout itemLayout;
		public ImageView imageView;

		public NewsViewHolder(View itemView)
		{
			super(itemView);

			titleView = (TextView)itemView.findViewById(R.id.title);
			imageView = (ImageView)itemView.findViewById(R.id.image_view);
			detailsView = (TextView)itemView.findViewById(R.id.news_details);
			dateView = (TextView)itemView.findViewById(R.id.date_createdon);
			itemLayout = (LinearLayout)itemView.findViewById(R.id.item_view);
		}
	}
}
