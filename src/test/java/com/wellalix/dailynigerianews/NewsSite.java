package com.wellalix.dailynigerianews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.wellalix.dailynigerianews.Activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/** The stub news site at the address that the app's setting names, and waiting for the app on it. */
public class NewsSite {
    static HttpServer server;

    public static void serve() throws Exception {
        if (server == null) {
            server = NewsServer.start(RuntimeEnvironment.getApplication().getString(R.string.news_site));
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Answers the app's first page once its posts are laid out. */
    public static RecyclerView firstPage(MainActivity activity) throws Exception {
        waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    public static MainActivity start() throws Exception {
        serve();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
