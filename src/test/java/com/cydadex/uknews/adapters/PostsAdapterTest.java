/*
 * Binds posts parsed by Gson into a real RecyclerView and checks card text, view visibility, click
 * routing and the ad slot size. Each call to show lays the list out again and runs pending main
 * looper work, so view holders can then be read by position.
 */
package com.cydadex.uknews.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydadex.uknews.AppRunner;
import com.cydadex.uknews.R;
import com.cydadex.uknews.api.models.posts.post.Post;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(AppRunner.class)
public class PostsAdapterTest {
    /**
     * One activity per test instance; show replaces its content view each time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(PostsAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(adapter);
        // Runs the queued layout pass so view holders exist before the lookup that follows.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static ArrayList<Object> posts() {
        // The current time in the API's format, so the first card's date matches today's date in
        // dd-MM-yyyy.
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        // Gson's lenient parsing accepts the single quotes. The first post has HTML in its title,
        // an image and a term. The second has an empty image list and no wp:term, so its category
        // falls back to the default string.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson("[{'date':'" + now + "',"
                + "'title':{'rendered':'Rates &amp; <b>Markets</b>'},'_embedded':{'wp:featuredmedia':[{'media_details':"
                + "{'sizes':{'full':{'source_url':'http://127.0.0.1:9/a.jpg'}}}}],'wp:term':[[{'name':'Business'}]]}},"
                + "{'date':'2020-01-05T08:00:00','title':{'rendered':'Old news'},'_embedded':{'wp:featuredmedia':[]}}]",
                Post[].class)));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int visibility(View card, int id) {
        return card.findViewById(id).getVisibility();
    }

    @Test
    public void cardsShowTheirPosts() {
        // The third argument is 1 here and 0 at the end; the play button is visible only with 1.
        RecyclerView list = show(new PostsAdapter(activity, posts(), 1));
        View today = list.findViewHolderForAdapterPosition(0).itemView;
        View older = list.findViewHolderForAdapterPosition(1).itemView;

        assertEquals("Rates & Markets", text(today, R.id.title_text));
        assertEquals("Business", text(today, R.id.post_category));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(today, R.id.date_text));
        assertEquals(View.VISIBLE, visibility(today, R.id.bgNewss));
        assertEquals(View.VISIBLE, visibility(today, R.id.btnPlay));

        assertEquals("Old news", text(older, R.id.title_text));
        assertEquals(activity.getString(R.string.default_str), text(older, R.id.post_category));
        // Checks the conversion from 2020-01-05T08:00:00.
        assertEquals("05-01-2020", text(older, R.id.date_text));
        assertEquals(View.GONE, visibility(older, R.id.bgNewss));

        View other = show(new PostsAdapter(activity, posts(), 0)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, visibility(other, R.id.btnPlay));
    }

    @Test
    public void clicksReachTheListener() {
        PostsAdapter adapter = new PostsAdapter(activity, posts(), 0);
        // Clicking before a listener is set must not throw.
        show(adapter).findViewHolderForAdapterPosition(1).itemView.performClick(); // no listener: nothing

        ArrayList<Object> clicks = new ArrayList<>();
        adapter.setItemClickListener((position, view) -> clicks.addAll(Arrays.asList(position, view)));
        // Shown again so the row is bound after the listener is in place.
        View card = show(adapter).findViewHolderForAdapterPosition(1).itemView;
        View button = card.findViewById(R.id.action_btnCard);
        card.performClick();
        button.performClick();
        // The card and its action button each report position 1 together with the view that was
        // clicked.
        assertEquals(Arrays.asList(1, card, 1, button), clicks);
    }

    @Test
    public void adSlotIs352By180() {
        PublisherAdView ad = new PublisherAdView(activity);
        ad.setId(R.id.adViewnative);
        FrameLayout row = new FrameLayout(activity);
        row.addView(ad);
        // The holder finds the ad view by its id in the row and sets its size; the constructed
        // holder itself is not kept.
        new PostsAdapter.AdViewHolder(row);
        assertArrayEquals(new AdSize[] {new AdSize(352, 180)}, ad.getAdSizes());
    }
}
