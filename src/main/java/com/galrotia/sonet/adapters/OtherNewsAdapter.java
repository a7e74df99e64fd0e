/*
 * Fills RecyclerView rows with other-news articles: a title, a plain-text description and a
 * two-letter badge made from the first letters of the title's first two words. The create and bind
 * callbacks forward to inflateHolder and bindItem. A tap on a row passes its article to the
 * listener. The articles are held as a List reference, and the description is set without HTML
 * parsing.
 */
package com.galrotia.sonet.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotia.sonet.eac5.R;
import com.galrotia.sonet.models.OtherNewsArticle;

import java.util.List;

public class OtherNewsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OtherNewsArticle> articles;

    private OnOtherNewsClickListener listener;


    public OtherNewsAdapter(Context context, List<OtherNewsArticle> articles, OnOtherNewsClickListener listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;

    }

    /**
     * attachToRoot is false because RecyclerView attaches rows itself; viewType is not used.
     */
    public OtherNewsViewHolder inflateHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_news_list_item, parent, false);
        return new OtherNewsViewHolder(view);
    }

    public void bindItem(OtherNewsViewHolder holder, int position)
    {
        // Final so the click listener below keeps the article for this bind after the holder is
        // recycled.
        final OtherNewsArticle article = articles.get(position);

       holder.titleView.setText(article.getTitle());
        holder.detailsView.setText(article.getDescription());

        holder.itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onOtherNewsSelected(article);
            }
        });

        // initials from the first two words of the title
        final String parts[] = article.getTitle().split(" ");

        // Split on single spaces, "Budget report" gives "B" and "R", so the badge reads "BR". A
        // one-word title has no parts[1], and a title starting with a space gives an empty
        // parts[0] whose substring fails. An empty title gives one empty part. Each case throws an
        // IndexOutOfBoundsException subtype caught below.
        try {
           String initials = parts[0].substring(0,1).toUpperCase();
           String secondInitials = parts[1].substring(0,1).toUpperCase();
            holder.initialsView.setText(TextUtils.concat(initials,secondInitials));
        }catch (IndexOutOfBoundsException e){
            // On failure the initials view is cleared, so a recycled holder shows no old initials.
            holder.initialsView.setText(null);
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return articles.size();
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
        // Safe cast: inflateHolder is the only place holders are made.
        bindItem((OtherNewsAdapter.OtherNewsViewHolder) holder, position);
    }

    public interface OnOtherNewsClickListener
    {
        void onOtherNewsSelected(OtherNewsArticle news);
    }

    /**
     * Caches the row's views, including the badge view that bindItem fills with initials.
     */
    class OtherNewsViewHolder extends RecyclerView.ViewHolder{

        TextView titleView, detailsView;
        ImageView imageView;
        LinearLayout itemLayout;
        TextView initialsView;

        OtherNewsViewHolder(View itemView){

            super(itemView);

            titleView = (TextView)itemView.findViewById(R.id.other_news_title);
            detailsView = (TextView)itemView.findViewById(R.id.other_news_details);
            imageView = (ImageView)itemView.findViewById(R.id.image_view);
            itemLayout = (LinearLayout)itemView.findViewById(R.id.item_view);
            initialsView = (TextView)itemView.findViewById(R.id.other_news_initials);
        }
    }
}
