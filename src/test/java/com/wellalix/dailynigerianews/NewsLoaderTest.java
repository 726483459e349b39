package com.wellalix.dailynigerianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.wellalix.dailynigerianews.Activities.BookMarks;
import com.wellalix.dailynigerianews.Activities.CompleteNews;
import com.wellalix.dailynigerianews.Activities.Discussion;
import com.wellalix.dailynigerianews.Activities.MainActivity;
import com.wellalix.dailynigerianews.Activities.NewsLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The first post of the first page, opened from the list: its content holds two links, the last one its own. */
@RunWith(RobolectricTestRunner.class)
public class NewsLoaderTest {
    private static final String LINK = "http://localhost:8089/2026/12/lagos-opens-new-rail-line/";
    private Intent post;

    @After
    public void noFill() {
        NativeAd.fill = null;
    }

    private NewsLoader open() throws Exception {
        if (post == null) {
            MainActivity main = NewsSite.start();
            NewsSite.firstPage(main).getChildAt(0).performClick();
            post = shadowOf(main).getNextStartedActivity();
        }
        return Robolectric.buildActivity(NewsLoader.class, post).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(Activity activity, int toolbar) {
        return ((Toolbar) activity.findViewById(toolbar)).getTitle().toString();
    }

    private static void select(NewsLoader activity, int item) {
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.news_loader_toolbar)).getMenu().findItem(item));
    }

    @Test
    public void showsTitleDateAndContent() throws Exception {
        NewsLoader activity = open();
        assertEquals("Lagos opens new rail line", title(activity, R.id.news_loader_toolbar));
        String html = shadowOf((WebView) activity.findViewById(R.id.webview_post)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<style>img{max-width:100%;"));
        assertTrue(html.contains("<h3>Lagos opens new rail line</h3> <h4>2026-12-01T09:00:00 </h4><p>Lagos opens new rail line.</p>"));
    }

    @Test
    public void savesThePostOnceAndListsItInBookMarks() throws Exception {
        NewsLoader activity = open();
        FloatingActionButton fab = activity.findViewById(R.id.savePost);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        assertEquals("Post saved to Bookmarks", ShadowToast.getTextOfLatestToast());
        NewsSite.waitFor(() -> fab.getVisibility() != View.VISIBLE);
        FloatingActionButton again = open().findViewById(R.id.savePost);
        assertFalse(again.getVisibility() == View.VISIBLE);

        select(activity, R.id.save);
        ListView list = next(activity, BookMarks.class).findViewById(R.id.bookmarks_list);
        assertEquals(1, list.getCount());
        assertEquals("Lagos opens new rail line", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(CompleteNews.class.getName(), intent.getComponent().getClassName());
        assertEquals(LINK, intent.getStringExtra("URL"));
    }

    @Test
    public void sharesTheLastLink() throws Exception {
        NewsLoader activity = open();
        select(activity, R.id.share_link_on);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
    }

    @Test
    public void commentButtonAndMenuOpenTheDiscussion() throws Exception {
        NewsLoader activity = open();
        activity.findViewById(R.id.comment_button).performClick();
        Discussion discussion = next(activity, Discussion.class);
        assertEquals("Lagos opens new rail line", title(discussion, R.id.toolbar));
        assertEquals(LINK + "#comments", shadowOf((WebView) discussion.findViewById(R.id.webview)).getLastLoadedUrl());
        select(activity, R.id.comment);
        assertEquals(LINK + "#comments", shadowOf((WebView) next(activity, Discussion.class).findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void tappedLinkOpensCompleteNews() throws Exception {
        NewsLoader activity = open();
        WebView webView = activity.findViewById(R.id.webview_post);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:8089/2026/12/more/"));
        CompleteNews page = next(activity, CompleteNews.class);
        assertEquals("Lagos opens new rail line", title(page, R.id.toolbar));
        assertEquals("http://localhost:8089/2026/12/more/", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void countsOpenedPosts() throws Exception {
        open();
        NewsLoader activity = open();
        assertEquals(2, activity.getSharedPreferences("ActivityCounter", 0).getInt("counter", 0));
    }

    @Test
    public void adsFallBackToAdMobWithoutFill() throws Exception {
        open();
        NewsSite.waitFor(() -> !ShadowLog.getLogsForTag("AFNAdStatus").isEmpty() && !ShadowLog.getLogsForTag("AFNAds").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AFNAdStatus").get(0).msg.startsWith("No FB Ads available, Loading Admob"));
        assertTrue(ShadowLog.getLogsForTag("AFNAds").get(0).msg.startsWith("FB native not available, Loading Admob"));
    }

    @Test
    public void filledNativeAdShowsItsTexts() throws Exception {
        NativeAd.fill = new String[]{"Ad title", "Sponsored", "Ad body", "Install"};
        NewsLoader activity = open();
        NewsSite.waitFor(() -> activity.findViewById(R.id.native_ad_title) != null);
        assertEquals("Ad title", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sponsored", ((TextView) activity.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Ad body", ((TextView) activity.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Install", ((TextView) activity.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }
}
