package com.wellalix.dailynigerianews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.wellalix.dailynigerianews.Activities.MainActivity;
import com.wellalix.dailynigerianews.Activities.NewsLoader;
import com.wellalix.dailynigerianews.Activities.Settings;
import com.wellalix.dailynigerianews.adaptor.MyRecyclerViewAdaptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void noFill() {
        NativeAd.fill = null;
    }

    @Test
    public void tabsCarryTheCategoryNames() throws Exception {
        TabLayout tabs = NewsSite.start().findViewById(R.id.tabs);
        NewsSite.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("News", tabs.getTabAt(0).getText());
        assertEquals("Politics", tabs.getTabAt(1).getText());
        assertEquals("Sports", tabs.getTabAt(2).getText());
    }

    @Test
    public void pageListsItsOwnPostsInLargeCardsOnTheFirstStart() throws Exception {
        RecyclerView list = NewsSite.firstPage(NewsSite.start());
        assertEquals(9, list.getAdapter().getItemCount());
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        assertEquals("Lagos opens new rail line", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-12-01T09:00:00", ((TextView) row.findViewById(R.id.timing)).getText().toString());
        assertEquals(LinearLayout.VERTICAL, row.getOrientation());
    }

    @Test
    public void tappingAPostOpensItInNewsLoader() throws Exception {
        MainActivity activity = NewsSite.start();
        NewsSite.firstPage(activity).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsLoader.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("id", 0));
        assertEquals("Lagos opens new rail line", intent.getStringExtra("title"));
        assertEquals("2026-12-01T09:00:00", intent.getStringExtra("date"));
        assertTrue(intent.getStringExtra("content").startsWith("<p>Lagos opens new rail line.</p>"));
        assertEquals("http://localhost:8089/2026/12/lagos-opens-new-rail-line/", intent.getStringExtra("url"));
        assertEquals("http://localhost:8089/wp-content/uploads/featured.png", intent.getStringExtra("featuredImage"));
    }

    private static RecyclerView.ViewHolder adRow(MainActivity activity, int adView) throws Exception {
        RecyclerView list = NewsSite.firstPage(activity);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(6, 0);
        NewsSite.waitFor(() -> list.findViewHolderForAdapterPosition(6) != null
                && list.findViewHolderForAdapterPosition(6).itemView.findViewById(adView) != null);
        return list.findViewHolderForAdapterPosition(6);
    }

    @Test
    public void rowSixIsAnAdThatFallsBackToAdMobAndHidesNoPost() throws Exception {
        RecyclerView.ViewHolder row = adRow(NewsSite.start(), R.id.list_native_adView);
        assertTrue(row instanceof MyRecyclerViewAdaptor.ViewHolderAdMob);
        RecyclerView list = (RecyclerView) row.itemView.getParent();
        NewsSite.waitFor(() -> list.findViewHolderForAdapterPosition(7) != null);
        TextView title = list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.title);
        assertEquals("Power supply improves", title.getText().toString());
    }

    @Test
    public void filledAdRowsShowTheAdInLargeAndSmallLayouts() throws Exception {
        NativeAd.fill = new String[]{"Ad title", "Sponsored", "Ad body", "Install"};
        TextView title = adRow(NewsSite.start(), R.id.native_ad_title).itemView.findViewById(R.id.native_ad_title);
        assertEquals("Ad title", title.getText().toString());

        PreferenceManager.getDefaultSharedPreferences(title.getContext()).edit().putBoolean("view_first_time_setup", false).commit();
        title = adRow(NewsSite.start(), R.id.native_ad_title_list).itemView.findViewById(R.id.native_ad_title_list);
        assertEquals("Ad title", title.getText().toString());
    }

    @Test
    public void settingsStoresBothSwitchesAndTheListFollows() throws Exception {
        MainActivity main = NewsSite.start();
        NewsSite.firstPage(main);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.settings));
        Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();

        SwitchCompat view = settings.findViewById(R.id.view_toggleButton);
        SwitchCompat notifications = settings.findViewById(R.id.notifications_toggleButton);
        assertTrue(view.isChecked());
        assertTrue(notifications.isChecked());
        view.performClick();
        assertEquals("Small List View", ShadowToast.getTextOfLatestToast());
        notifications.performClick();
        assertEquals("Notifications are OFF", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertFalse(prefs.getBoolean("view_first_time_setup", true));
        assertFalse(prefs.getBoolean("notifications_first_time_setup", true));

        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        RecyclerView list = NewsSite.firstPage(Robolectric.buildActivity(MainActivity.class, back).setup().get());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) list.getChildAt(0)).getOrientation());
    }

    @Test
    public void unreachableSiteLeavesNoTabsAndNoCrash() throws Exception {
        NewsSite.serve();
        NewsSite.server.stop(0);
        NewsSite.server = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsSite.waitFor(() -> !ShadowLog.getLogsForTag("AFNNews").isEmpty());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertFalse(activity.isFinishing());
    }
}
