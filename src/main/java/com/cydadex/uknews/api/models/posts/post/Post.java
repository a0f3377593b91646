/*
 * Holds the raw date, the title and the embedded media and term lists that Gson fills from a
 * post's JSON, and exposes each node through a getter. The nested classes mirror the JSON path
 * from _embedded down to the image URL and the term names. Only getFormattedDate derives a value,
 * turning the stored timestamp into a day-first string. Callers must walk the nested getters
 * themselves and allow for any level being absent.
 */
package com.cydadex.uknews.api.models.posts.post;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A WordPress REST API post, fetched with _embed and read with Gson. */
public class Post {
    /**
     * Kept in its raw form; only getFormattedDate reads it.
     */
    private String date;
    private Title title;
    @SerializedName("_embedded")
    private Embedded embedded;

    public Title getTitle() {
        return title;
    }

    public Embedded getEmbedded() {
        return embedded;
    }

    /** The date (2026-12-16T09:30:00) as dd-MM-yyyy, which PostsAdapter parses for its badge. */
    public String getFormattedDate() {
        // Example: "2020-01-05T08:00:00" is parsed with the first pattern and printed with the
        // second as "05-01-2020". Both formats use a fixed locale, so the result does not depend
        // on the device default.
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            // A date that does not fit the pattern is passed on unchanged rather than failing the
            // card.
            return date;
        }
    }

    public static class Title {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    /** WordPress leaves out the lists that a post has nothing in. */
    public static class Embedded {
        @SerializedName("wp:featuredmedia")
        private List<WpFeaturedMedia> wpFeaturedMedias = new ArrayList<>();
        @SerializedName("wp:term")
        private List<List<WpTerm>> wpTerms = new ArrayList<>();

        public List<WpFeaturedMedia> getWpFeaturedMedias() {
            return wpFeaturedMedias;
        }

        public List<List<WpTerm>> getWpTerms() {
            return wpTerms;
        }
    }

    public static class WpFeaturedMedia {
        @SerializedName("media_details")
        private MediaDetails mediaDetails;

        public MediaDetails getMediaDetails() {
            return mediaDetails;
        }
    }

    public static class MediaDetails {
        private Sizes sizes;

        public Sizes getSizes() {
            return sizes;
        }
    }

    public static class Sizes {
        /**
         * End of the path media_details.sizes.full.source_url; any object on the way may be null
         * when the JSON lacks it.
         */
        @SerializedName("full")
        private FullSize fullSize;

        public FullSize getFullSize() {
            return fullSize;
        }
    }

    public static class FullSize {
        @SerializedName("source_url")
        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }

    public static class WpTerm {
        private String name;

        public String getName() {
            return name;
        }
    }
}
