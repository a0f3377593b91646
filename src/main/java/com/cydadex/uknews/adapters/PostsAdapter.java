/*
 * Binds a list of post objects into cards for a RecyclerView, showing the title, featured image,
 * first category, formatted date, a badge for posts dated today and, for one post type, a play
 * button. Every position is handled as a content row: getItemViewType always returns CONTENT_TYPE,
 * onCreateViewHolder always builds a PostViewHolder from item_post, and onBindViewHolder casts
 * each list element to Post. Taps on a card or its button go through the holder to the listener
 * given to setItemClickListener. Each holder copies that listener when it is created, so holders
 * created before the listener is set keep null and ignore taps.
 */
package com.cydadex.uknews.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.cydadex.uknews.R;
import com.cydadex.uknews.api.models.posts.post.Post;
import com.cydadex.uknews.listeners.ListItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;
    private static final int LIST_AD_DELTA = 2;
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;

    private Context context;
    /**
     * Held by reference rather than copied, so the caller's later changes show up after a notify
     * call. Every element must be a Post, because onBindViewHolder casts each one.
     */
    private ArrayList<Object> postList;
    private ListItemClickListener itemClickListener;
    private static int incr=0;
    /**
     * The value 1 shows the play button on every card; any other value hides it.
     */
    private int idTypePost;

    /**
     * The same pattern reads the shown date and formats today's date, so the badge check compares
     * only day, month and year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");


    public PostsAdapter(Context context,ArrayList<Object> allPostList, int idTypePost) {
        this.context = context;
        this.postList = allPostList;
        this.idTypePost=idTypePost;
    }

    public void setItemClickListener(ListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);

        return new PostViewHolder(view, viewType, itemClickListener);
    }

    @Override
    public int getItemCount() {

        return postList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder mainHolder, int position) {
        switch (getItemViewType(position)) {
            case CONTENT_TYPE:
                PostViewHolder postItemHolder = (PostViewHolder) mainHolder;
                Post model = (Post) postList.get(position);
                String title = model.getTitle().getRendered();

                postItemHolder.tvPostTitle.setText(Html.fromHtml(title));

                String imgUrl = null;

                // The URL is used only when there is a first featured media with media details and
                // a non-null full-size source URL. Otherwise the placeholder colour is loaded,
                // which also replaces any image left in a recycled holder.
                if (model.getEmbedded().getWpFeaturedMedias().size() > 0&&model.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails()!=null&&model.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl()!=null) {
                    imgUrl = model.getEmbedded().getWpFeaturedMedias().get(0).getMediaDetails().getSizes().getFullSize().getSourceUrl();
                }

                if (imgUrl != null) {
                    Glide.with(context)
                            .load(imgUrl)
                            .into(postItemHolder.imgPost);

                } else
                    Glide.with(context)
                            .load(R.color.imgPlaceholder)
                            .into(postItemHolder.imgPost);

                String category = null;

                // Takes the name of the first term in the first term group. When no group exists
                // or that name is null, the default string resource is shown instead.
                if (model.getEmbedded().getWpTerms().size() >= 1) {
                    category = model.getEmbedded().getWpTerms().get(0).get(0).getName();
                }

                if (category == null) {
                    category = context.getResources().getString(R.string.default_str);
                }

                postItemHolder.tvPostCategory.setText(Html.fromHtml(category));
                postItemHolder.tvPostDate.setText(model.getFormattedDate());

                // The "new" badge is shown only for posts dated today
                String strDate=null;
                String timeStamp=null;
                try {
                    // Parses the shown date with sdf, formats it again and compares it with today
                    // formatted the same way. If the text doesn't parse, both strings stay null
                    // and the badge keeps the visibility the recycled holder already had.
                    Date date = sdf.parse(postItemHolder.tvPostDate.getText().toString());

                    strDate=sdf.format(date);
                    timeStamp = sdf.format(Calendar.getInstance().getTime());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (strDate!=null&&timeStamp!=null){
                if (!timeStamp.equals(strDate)) {
                    postItemHolder.tvbgNews.setVisibility(View.GONE);
                }
                else {
                    postItemHolder.tvbgNews.setVisibility(View.VISIBLE);
                }
                }


                if (idTypePost==1){
                    postItemHolder.btnPlayVideo.setVisibility(View.VISIBLE);

                }else {
                    postItemHolder.btnPlayVideo.setVisibility(View.GONE);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The switch is on a constant, so every position reports CONTENT_TYPE.
        switch (MENU_ITEM_VIEW_TYPE) {
            default:
            case MENU_ITEM_VIEW_TYPE:
                return CONTENT_TYPE;
            case BANNER_AD_VIEW_TYPE:
                return AD_TYPE;
        }
    }
    /**
     * Maps an adapter position to a list index when one extra row is inserted after every
     * LIST_AD_DELTA positions. For example, position 5 gives 5 - 5/2 = 3.
     */
    private int getRealPosition(int position) {
        return position - (position / LIST_AD_DELTA);
    }

    /**
     * Holds the views of one card. The card and its action button share this holder's single click
     * handler.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgPost;
        private TextView tvPostTitle;
        private TextView tvPostCategory;
        private TextView tvPostDate;
        private TextView btnPlayVideo;
        private TextView tvbgNews;
        private CardView mCardView;
        private Button mBtnCardView;


        private ListItemClickListener itemClickListener;

        PostViewHolder(View itemView, int viewType, ListItemClickListener itemClickListener) {
            super(itemView);

            this.itemClickListener = itemClickListener;
            imgPost = itemView.findViewById(R.id.post_img);
            tvPostTitle = itemView.findViewById(R.id.title_text);
            tvPostCategory = itemView.findViewById(R.id.post_category);
            tvPostDate = itemView.findViewById(R.id.date_text);
            tvbgNews = itemView.findViewById(R.id.bgNewss);
            btnPlayVideo = itemView.findViewById(R.id.btnPlay);
            mCardView = itemView.findViewById(R.id.card_view_top);
            mBtnCardView = itemView.findViewById(R.id.action_btnCard);

            mCardView.setOnClickListener(this);
            mBtnCardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // Passes the current layout position and the view that was clicked, so the
                // listener can tell a tap on the card from a tap on the button.
                itemClickListener.onItemClick(getLayoutPosition(), view);
            }

        }
    }

    /**
     * Holds a publisher ad view and gives it a single fixed ad size of 352 by 180 when it is
     * constructed.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        PublisherAdView mAdView;
        AdViewHolder(View view) {
            super(view);
            mAdView = view.findViewById(R.id.adViewnative);
            mAdView.setAdSizes(new AdSize(352,180));
        }
    }
}
