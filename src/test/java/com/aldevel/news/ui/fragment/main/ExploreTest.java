package com.aldevel.news.ui.fragment.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void explore() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.waitFor(() -> false);
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recycler_view);
        System.out.println("rows " + rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        android.content.Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("started " + i);
        com.aldevel.news.ui.activity.details.NewsDetailsActivity d = Robolectric.buildActivity(com.aldevel.news.ui.activity.details.NewsDetailsActivity.class, i).setup().get();
        BackendRule.waitFor(() -> false);
        dump(d.getWindow().getDecorView(), "");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        dump(d.getWindow().getDecorView(), "");
        a.findViewById(R.id.search_bar).performClick();
        i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("started " + i);
        com.aldevel.news.ui.activity.search.SearchActivity s = Robolectric.buildActivity(com.aldevel.news.ui.activity.search.SearchActivity.class, i).setup().get();
        BackendRule.waitFor(() -> false);
        dump(s.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
