/*
 * Shows one news post passed in through the launching Intent's extras by building an HTML page
 * from the title, date and content and rendering it in a WebView, with Glide loading the featured
 * image above it. Ads run alongside the post: a Facebook native ad and banner each fall back to an
 * AdMob view when they fail, and an AdMob interstitial is requested on every fifth opened post and
 * shown on leaving. The last href found in the built HTML becomes urlToSave, which the bookmark
 * button, the comment button and the share and comment menu items all reuse. Taps on links inside
 * the post open CompleteNews instead of navigating in place.
 */
package com.wellalix.dailynigerianews.Activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellalix.dailynigerianews.R;
import com.wellalix.dailynigerianews.util.DatabaseHelper;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class NewsLoader extends AppCompatActivity {

    DatabaseHelper databaseHelper;
    String htmlContent;
    Bundle intentExtras;
    AdView bannerAd;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    InterstitialAd interstitialAd;
    NativeExpressAdView admobNativeAdView;

    private Toolbar toolbar;
    private NestedScrollView nestedScrollView;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private ImageView featuredImageView;
    private WebView webView;
    private int id;
    private String title = "";
    private String content;
    private String url;
    private String featuredImageUrl;
    /**
     * Filled in onCreate with every href value found in htmlContent, in document order.
     */
    ArrayList<String> hrefLinks;
    /**
     * Starts empty and is set once in onCreate to the last parsed href, so it stays empty when the
     * post has no links.
     */
    private String urlToSave = "";
    /**
     * How many times this screen has been created, kept in the "ActivityCounter" preferences under
     * "counter"; only its remainder modulo 5 is used.
     */
    private int totalCount;
    //.................NATIVE................>
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Starts loading the interstitial built in onCreate, so it must only run after interstitialAd
     * has been created and given its unit id.
     */
    private void requestNewInterstitial() {
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("A334A019E0D3C2D4F483F0969082F815")
                .build();

        interstitialAd.loadAd(adRequest);
    }


    /**
     * Requests a Facebook native ad asynchronously; on success its fields are bound into a layout
     * inflated into native_ad_container, and on error the AdMob native view from the activity
     * layout loads instead, so only one of the two is filled per screen.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_large));

        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to Admob
                Log.i("AFNAds", "FB native not available, Loading Admob" + adError.toString());
                // The AdMob view is looked up only here, when the Facebook ad has failed.
                admobNativeAdView = (NativeExpressAdView) findViewById(R.id.native_adView);

                AdRequest admobNativeRequest = new AdRequest.Builder().build();

                // Start loading the ad in the background.
                admobNativeAdView.loadAd(admobNativeRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                //inflate our custom layout
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(NewsLoader.this);
                // Add the Ad view into the ad container.
                adView = (LinearLayout) inflater.inflate(R.layout.news_loader_native, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

//                Ad Content
                ImageView mNativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView mNativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView mNativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView mNativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView mNativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button mNativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text
                mNativeAdTitle.setText(nativeAd.getAdTitle());
                mNativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                mNativeAdBody.setText(nativeAd.getAdBody());
                mNativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and Display the Ad Icon
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), mNativeAdIcon);

                // Download and display the Ad Banner
                mNativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                // The AdChoices icon goes into ad_choices_container, looked up in the activity
                // layout rather than in the inflated ad view.
                AdChoicesView adChoicesView = new AdChoicesView(NewsLoader.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                //register all views for interacting
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(mNativeAdTitle);
                clickableViews.add(mNativeAdCallToAction);
                clickableViews.add(mNativeAdMedia);
                clickableViews.add(mNativeAdIcon);
                clickableViews.add(mNativeAdBody);


                // Register the views to listen for clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        // Request an ad
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

//END Native>>>>>>>


    public void AddData(String newEntry, String blogLink) {
        boolean insertData = databaseHelper.addData(newEntry, blogLink);
        if (insertData) {
            Toast toastSuccess = Toast.makeText(getApplicationContext(), "Post saved to Bookmarks", Toast.LENGTH_SHORT);
            try {
                toastSuccess.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } catch (Throwable e) {
            }
            toastSuccess.show();
        } else {
            Toast.makeText(this, "Something went wrong :(.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The interstitial shows only if a load has finished, which can only happen on openings where
     * totalCount was a multiple of five; the activity then finishes either way.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_loader);
        // Called right after setContentView because the ad callbacks look up views in this layout.
        showNativeAd();
        // All post data comes from these extras: title, date, content, url, featuredImage and id.
        intentExtras = getIntent().getExtras();


        final Button comment = (Button) findViewById(R.id.comment_button);
        //<<<<<<AppBar>>>>>
        toolbar = (Toolbar) findViewById(R.id.news_loader_toolbar);
        toolbar.setTitle(intentExtras.getString("title"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        CollapsingToolbarLayout toolBarLayout = (CollapsingToolbarLayout)
                findViewById(R.id.collapsingToolbarLayout);
        toolBarLayout.setTitle("");

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbarLayout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        featuredImageView = (ImageView) findViewById(R.id.featuredImage);
        webView = (WebView) findViewById(R.id.webview_post);
        // Used only as the fallback when the Facebook banner reports an error.
        final com.google.android.gms.ads.AdView admobBannerView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView); // Admob banner View

        // The Facebook banner is created in code and added to banner_container, unlike the AdMob
        // banner, which comes from the layout.
        bannerAd = new AdView(this, getString(R.string.facebook_banner_notifi), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerContainer.addView(bannerAd);
        //TO Test for an Emulator
        AdSettings.addTestDevice("906c3c7f59c9162a43824158b939f29e");

        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback, fall back to Admob
                Log.i("AFNAdStatus", "No FB Ads available, Loading Admob"+adError.toString());
                AdRequest admobBannerRequest = new AdRequest.Builder().build();
                admobBannerView.loadAd(admobBannerRequest);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.i("AFNAdStatus", "FB Ads Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        //Load Banner Ads
        bannerAd.loadAd();


        //<<<<<<<<  INTERSTITIAL

        // Restore and increment the counter of opened posts
        prefs = getSharedPreferences("ActivityCounter", MODE_PRIVATE);

        // get the editor
        editor = prefs.edit();
        // The stored count is read, incremented and written back before the interstitial check, so
        // a stored 9 becomes 10 here.
        totalCount = prefs.getInt("counter", 0);
        // increment the count
        totalCount++;
        editor.putInt("counter", totalCount);

        // commit writes synchronously, so the new count is on disk before this screen goes on.
        editor.commit();
        Log.i("AFNAppOpenedCount", " :" + totalCount);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));


        // Only request an interstitial on every fifth opened post
        if (totalCount % 5 == 0) {
            requestNewInterstitial();
        }

        // Clears the WebView and the image before the new post is loaded into them.
        webView.loadData("", "text/html; charset=UTF-8", null);
        featuredImageView.setImageBitmap(null);
        id = intentExtras.getInt("id");

        title = intentExtras.getString("title");
        String date = intentExtras.getString("date");
        content = intentExtras.getString("content");
        url = intentExtras.getString("url");
        featuredImageUrl = intentExtras.getString("featuredImage");



        Glide.with(this).load(featuredImageUrl).centerCrop().into(featuredImageView);

        // The CSS scales images and iframes down to the WebView width so wide post media fits
        // without sideways scrolling.
        htmlContent = "<style>img{max-width:100%;height:auto;} iframe{width:100%;}</style> ";
        htmlContent += "<h3>" + title + "</h3> ";
        htmlContent += "<h4>" + date + " </h4>";
        htmlContent += content;


        webView.getSettings().setJavaScriptEnabled(true);

        // Loading images automatically lets images embedded in the post content appear in the
        // WebView.
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.getSettings().setBuiltInZoomControls(true);

        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);

        // Text is drawn at 120 percent of its normal size.
        webView.getSettings().setTextZoom(120);


        // The client sends every link tap inside the post to CompleteNews, so the WebView itself
        // only ever shows the built HTML.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String nUrl = request.getUrl().toString();
                Intent intent = new Intent(NewsLoader.this, CompleteNews.class);
                intent.putExtra("URL", nUrl);
                intent.putExtra("TITLE", title);
                startActivity(intent);

                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Open clicked links in the full news screen
                Intent intent = new Intent(NewsLoader.this, CompleteNews.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", title);
                startActivity(intent);

                return true;

            }

        });
        // A null base URL is passed, so relative links and images in the content have no base to
        // resolve against.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

//<<<<<<<<Save A post <<<<<<
        databaseHelper = new DatabaseHelper(this);


        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.savePost);

        //App themed FAB with exception
        try {
            // Any failure while tinting the button is logged and the default color is kept.
            fab.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimary));
        } catch (Exception e) {
            Log.i("FAB", "Color Not changed, Its the default color" + e.toString());
            e.printStackTrace();
        }


        // The save button stays hidden unless the checkRepeat test below lets it show.
        fab.hide();
        //    Retrieve all hyperlinks in the post
        try {
            // Captures what is between the double quotes after href=, lazily so each match stops
            // at the first closing quote; for example content with href="a" and later href="b"
            // yields the list [a, b].
            String regex = "href=\\\"(.*?)\\\"";

            Pattern contentPattern = Pattern.compile(regex, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
            Matcher allMatches = contentPattern.matcher(htmlContent);
            hrefLinks = new ArrayList<String>();
            while (allMatches.find()) {
                String matchedLink = "";
                matchedLink += allMatches.group(1).isEmpty() ? "" : allMatches.group(1);
                hrefLinks.add(matchedLink);
            }
        } catch (PatternSyntaxException ex) {
            ex.printStackTrace();
        }
        try {

            // The last link of the post is the one that gets saved
            urlToSave += hrefLinks.size() > 0 ? hrefLinks.get(hrefLinks.size() - 1) : "";
            Log.i("Links Parsed: ", urlToSave);
        } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        } finally {

            Log.i("Links Parsed: ", ":" + urlToSave);
        }

        //checkRepeat
        if (urlToSave != null) {

            // The button gets a listener and becomes visible only when databaseHelper.checkRepeat
            // returns true for this link; otherwise it stays hidden for the life of the screen.
            if (databaseHelper.checkRepeat(urlToSave)) {
                fab.show();


                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (title != null) {
                            // A new DatabaseHelper replaces the field before each save.
                            databaseHelper = new DatabaseHelper(NewsLoader.this);
                            AddData(title, urlToSave);

                            // Hiding the button after a save keeps the same post from being saved
                            // twice from this screen.
                            fab.hide();

                        } else {
                            Toast toastSuccess = Toast.makeText(getApplicationContext(), "Please wait for the post to Load", Toast.LENGTH_SHORT);
                            try {
                                toastSuccess.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            } catch (Throwable e) {
                            }
                            toastSuccess.show();
                        }


                    }
                });
            }

        }

//>>>>>>>>>>>Save End>>>>>>>>>>>>


// Comment
        if (urlToSave != null) {
            // Opens Discussion for this post, passing the parsed link and the title under
            // lowercase keys.
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewsLoader.this, Discussion.class);
                    intent.putExtra("url", urlToSave);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            });
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_loader, menu);
        return true;
    }

    /**
     * Releases the Facebook banner and native ad before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.removeAllViews();
            bannerAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_link_on:

                try {

                    // The shared text is the fixed recommendation line followed by the parsed post
                    // link, which is empty when the post had no links.
                    String pageLink = urlToSave;

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "";
//Add subject to facebook and Google plus shares
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "By" + getString(R.string.app_name) + "App");
                    shareBody += "\nLet me recommend you this NEWS from " + getString(R.string.app_name) + "App\n\n";
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + pageLink + " \n\n");
                    // Any error while building or starting the share chooser is ignored and the
                    // item still counts as handled.
                    startActivity(Intent.createChooser(sharingIntent, "Share On:"));

                } catch (Exception e) {

                }
                return true;
            case R.id.comment:
                Intent intent = new Intent(this, Discussion.class);
                intent.putExtra("url", urlToSave);
                intent.putExtra("title", title);
                startActivity(intent);
                return true;
            case R.id.save:
                startActivity(new Intent(this, BookMarks.class));
                return true;
            // The up button behaves like back, showing a loaded interstitial first.
            case android.R.id.home:
                //To Show interstitial Ad before going back
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Calls the superclass back handling directly, skipping this class's
                // onBackPressed, so the interstitial is not shown a second time.
                super.onBackPressed();
                return true;

            default:
                // Items not handled here go to the superclass.
                return super.onOptionsItemSelected(item);
        }


    }
}
