/*
 * Adapts a list of Post objects to a RecyclerView, putting an ad row at every sixth adapter
 * position (6, 12, ...) and reporting taps on other rows to an OnItemClickListener. getItemCount,
 * getItemViewType and getRealPosition share LIST_AD_DELTA: it sets the ad spacing, maps an adapter
 * position back to a post index, and doubles as the ad view type. onCreateViewHolder picks a large
 * or small card layout from a first-run preference, and ViewHolderAdMob reads the same preference
 * to pick a large or small ad layout. An ad holder requests a Facebook native ad as soon as it is
 * built and loads an AdMob express ad instead if that request fails.
 */
package com.wellalix.dailynigerianews.adaptor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellalix.dailynigerianews.R;
import com.wellalix.dailynigerianews.model.Post;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row view types are CONTENT for posts, LIST_AD_DELTA for ads and 0 for divider posts; every
 * holder built here is a ViewHolder or a subclass of it, which the cast in onBindViewHolder relies
 * on.
 */
public class MyRecyclerViewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the constructor and shared by every instance because it is static; onCreateViewHolder
     * and ViewHolderAdMob read preferences through it, so an adapter must be constructed before
     * any holder is created.
     */
    public static Context context;
    /**
     * Holds the view most recently inflated in onCreateViewHolder until it is wrapped in a holder.
     */
    View inflatedView;
    /**
     * View type for ordinary post rows.
     */
    private static final int CONTENT = 5;
    /**
     * Ads sit at adapter positions that are nonzero multiples of this value, and the same number
     * is returned as the ad row's view type.
     */
    private int LIST_AD_DELTA = 6;
    private List<Post> posts;
    private OnItemClickListener mListener;
    /**
     * Taken from the parent view in onCreateViewHolder and used by Glide in onBindViewHolder, so
     * it is already set by the first bind.
     */
    private Context mContext;
    private Context adContext;
    /**
     * Last position passed to getItemViewType.
     */
    public int appPosition;

    /**
     * The list is kept by reference, and the context is written to the static field shared with
     * the nested holders.
     */
    public MyRecyclerViewAdaptor(ArrayList<Post> posts, Context context,
                                 OnItemClickListener listener) {
        this.posts = posts;
        mListener = listener;
        this.context = context;

    }

    /**
     * Maps an adapter position to a post index by subtracting the ad slots at or before it: with a
     * spacing of 6, position 7 gives 7 - 1 = 6 and position 13 gives 13 - 2 = 11. An ad position
     * maps to the post before it, so 6 gives 5.
     */
    private int getRealPosition(int position) {
        if (LIST_AD_DELTA == 0) {
            return position;
        } else {
            return position - position / LIST_AD_DELTA;
        }
    }

    @Override
    public int getItemCount() {
        // Ad rows are added to the posts, so no post gives up its slot to an ad.
        int adCount = 0;
        // Ads are counted only when there are more posts than the spacing: 13 posts give 13 / 6 =
        // 2 ads and 15 rows, while exactly 6 posts give no ads and 6 rows.
        if (posts.size() > 0 &&  LIST_AD_DELTA > 0 && posts.size() > LIST_AD_DELTA){
            adCount = posts.size() / LIST_AD_DELTA;
        }
        return posts.size() + adCount;

    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position itself, so it follows the slot rather than the post.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The divider check runs on the mapped post, including positions that would otherwise
        // become ads.
        Post post = posts.get(getRealPosition(position));
        appPosition = position;
        int viewType;
        // A divider post yields type 0 and takes precedence over the ad slot rule.
        if (post.getDivider()) {
            viewType = 0;
        } else {
            // Every LIST_AD_DELTA-th position (except the first) shows an ad
            if (position > 0 && position % LIST_AD_DELTA == 0) {
                return LIST_AD_DELTA;
            } else {
                return CONTENT;
            }

        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast also holds for ad rows, because ViewHolderAdMob extends ViewHolder.
        ViewHolder myHolder = (ViewHolder) holder;
        // Recomputes the type from the position, which also overwrites appPosition.
        final int viewType = getItemViewType(position);
        // Only post rows are filled here; an ad row has already started loading its ad when its
        // holder was built.
        if (viewType == CONTENT) {


            // Loads the post's thumbnail URL into the image view, cropped to fill it.
            Glide.with(mContext)
                    .load(posts.get(getRealPosition(position)).getThumbnailUrl())
                    .centerCrop()
                    .into(myHolder.thumbnail);

            myHolder.title.setText(posts.get(getRealPosition(position)).getTitle());

            /**
             * Change here if you want to change the type of item date in recyclerview
             */
            myHolder.timing.setText(posts.get(getRealPosition(position)).getDate());
        }

        // Every row but an ad row gets this listener. It reports the post at the position
        // captured when the row was bound.
        if (viewType != LIST_AD_DELTA) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                 public void onClick(View v) {

                     mListener.onItemClick(posts.get(getRealPosition(position)));

                }

            });
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        ViewHolder holder= null;
        if(viewType == LIST_AD_DELTA){
            inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myad_layout,parent,false);
            mContext = parent.getContext();

            holder = new ViewHolderAdMob(inflatedView);

        }else {

            // Preferences are read through the static context from the constructor, while layouts
            // are inflated with the parent's context.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // On the first start, default to the large card layout
            if (!PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getResources().getString(R.string.pref_previously_started), false)) {


                // Marks the first start as done and selects the large view; both keys stay set
                // afterwards, so this branch runs once until the preferences are cleared.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(context.getResources().getString(R.string.view_first_time_setup), true);
                editor.putBoolean(context.getResources().getString(R.string.pref_previously_started), true);



                // apply() writes to disk in the background but updates the in-memory values at
                // once, so the read below already sees true.
                editor.apply();
            }

            // Defaults to false, giving the small layout, when the key was never written.
            boolean firstTimeSetup = prefs.getBoolean(context.getResources().getString(R.string.view_first_time_setup), false);



            boolean shouldOpenLargeview = firstTimeSetup;
            if (shouldOpenLargeview) {
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.large_card_view_item, parent, false);
                mContext = parent.getContext();
            }

            // The two flags are complements, so exactly one of the two card layouts is inflated.
            boolean shouldOpenSmallview = !firstTimeSetup;
            if (shouldOpenSmallview) {
                inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_item, parent, false);
                mContext = parent.getContext();
            }

            holder = new ViewHolder(inflatedView);

        }
        return holder;
    }



    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    /**
     * A row holder whose view is made non-clickable; its onClick does nothing and the context is
     * only stored.
     */
    public class ViewHolderDivider extends ViewHolder implements RecyclerView.OnClickListener {

        Context context;

        // Context of the view!
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public ViewHolderDivider(View itemView, int viewType, final Context context) {
            super(itemView);


            this.context = context;
            itemView.setClickable(false);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Looks up the three post views once, when the holder is created; findViewById yields null for
     * any id the inflated layout lacks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView timing;

        public ViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            title = (TextView) view.findViewById(R.id.title);
            timing = (TextView) view.findViewById(R.id.timing);

        }
    }


    /**
     * Receives the Post behind a tapped row.
     */
    public interface OnItemClickListener {


        public void onItemClick(Post item);
    }

    /**
     * Holder for an ad row. The ad request starts in the constructor and the bind step does
     * nothing for ads, so each holder loads one ad for its lifetime and keeps it when reused at
     * another ad position.
     */
    public static class ViewHolderAdMob extends ViewHolder

    {
        /**
         * Assigned only in the AdMob path of onError.
         */
        NativeExpressAdView admobView;
        /**
         * The Facebook native ad, created in the constructor whichever layout flag is set.
         */
        private NativeAd nativeAd;

        private LinearLayout adView;
        /**
         * Container in the ad row layout that receives the inflated ad view.
         */
        private LinearLayout nativeAdContainer;




        public ViewHolderAdMob(View itemView) {
            super(itemView);
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");


            // Reads the adapter's static context, so an adapter must exist before this holder is
            // built; the flag is the one onCreateViewHolder uses for the card size, so the ad
            // matches the size of the posts.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean firstTimeSetup = prefs.getBoolean(context.getResources().getString(R.string.view_first_time_setup), false);

            final boolean shouldOpenLargeview = firstTimeSetup;

            if (shouldOpenLargeview) {
                nativeAd = new NativeAd(itemView.getContext(), "YOUR_PLACEMENT_ID");
            }

            final boolean shouldOpenSmallview = !firstTimeSetup;
            if (shouldOpenSmallview) {
                nativeAd = new NativeAd(itemView.getContext(), "YOUR_PLACEMENT_ID");

            }

            // Set a listener to get notified on changes or when the native ad is loaded.
            nativeAd.setAdListener(new AdListener() {

                // Called when the Facebook request fails; the error is logged and an AdMob express
                // ad of the matching size is inflated and loaded in its place.
                @Override
                public void onError(Ad ad, AdError error) {

                    // Fall back to AdMob when no Facebook native ad is available
                    if (shouldOpenLargeview) {
                        Log.i("AFNAds", "FB native Large not available, Loading Admob" + error.toString());

                        nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.native_ad_container_list);
                        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                        adView = (LinearLayout) inflater.inflate(R.layout.admob_layout_large, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);


                        // Looked up from itemView, which finds the AdMob view inside the adView
                        // just added to the container.
                        admobView = (NativeExpressAdView) itemView.findViewById(R.id.list_native_adView);
                        AdRequest request = new AdRequest.Builder().build();
                        admobView.loadAd(request);
                    }

                    if (shouldOpenSmallview) {
                        Log.i("AFNAds", "FB native not available, Loading Admob" + error.toString());

                        nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.native_ad_container_list);
                        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                        adView = (LinearLayout) inflater.inflate(R.layout.admob_layout, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);


                        admobView = (NativeExpressAdView) itemView.findViewById(R.id.list_native_adView);
                        AdRequest request = new AdRequest.Builder().build();
                        admobView.loadAd(request);
                    }


                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Large layout: fills the title, social context, body, button and media view,
                    // then registers the container for interaction.
                    if (shouldOpenLargeview) {
                        Log.i("AFNAds", "FB native Ads are available ");
                        nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.native_ad_container_list);
                        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                        adView = (LinearLayout) inflater.inflate(R.layout.list_large_native_ad_layout, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);

                        // Create native UI using the ad metadata.
                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                        com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdTitle());
                        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                        nativeAdBody.setText(nativeAd.getAdBody());
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                        NativeAd.Image adIcon = nativeAd.getAdIcon();

                        // Display the cover image.
                        nativeAdMedia.setNativeAd(nativeAd);

                        // Register the title, CTA button, media and body to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);

                        clickableViews.add(nativeAdCallToAction);
                        clickableViews.add(nativeAdMedia);
                        clickableViews.add(nativeAdBody);

                        // Registers the container for the ad, with the listed child views being
                        // the ones that respond to taps.
                        nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);






                    }

                    // Small layout: fills the icon, title and button, adds an AdChoices icon to
                    // its own container, then registers title, icon, header and button as
                    // tappable.
                    if (shouldOpenSmallview) {
                        Log.i("AFNAds", "FB native Ads are available ");

                        nativeAdContainer = (LinearLayout) itemView.findViewById(R.id.native_ad_container_list);
                        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                        nativeAdContainer.addView(adView);

                        // Create native UI using the ad metadata.
                        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon_list);
                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title_list);
                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action_list);
                        LinearLayout LLnativeAd = (LinearLayout) adView.findViewById(R.id.ll_header_list);

                        // Set the Text.
                        nativeAdTitle.setText(nativeAd.getAdTitle());

                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                        // Download and display the ad icon.
                        NativeAd.Image adIcon = nativeAd.getAdIcon();
                        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                        // Add the AdChoices icon
                        LinearLayout adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container_list);
                        AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd, true);
                        adChoicesContainer.addView(adChoicesView);

                        // Register the title, icon, header and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdIcon);
                        clickableViews.add(LLnativeAd);
                        clickableViews.add(nativeAdCallToAction);





                        nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);






                    }


                }


                // Nothing is done on clicks or impressions.
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });

            // Initiate a request to load an ad.
            nativeAd.loadAd();

        }



    }
}
