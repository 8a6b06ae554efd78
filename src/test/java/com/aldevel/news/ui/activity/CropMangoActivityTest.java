/*
 * Opens the mango screen from the fifth row of the Task tab and checks collecting. Tapping the
 * first ripe mango adds its shown value to an amount of zero and hides it. A mango already
 * collected through the API is refused with a toast carrying the server's reason.
 */
package com.aldevel.news.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.api.ApiHub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CropMangoActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** From the Task tab's mango row; returns the page once the first ripe mango shows. */
    private CropMangoActivity openFromTaskList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.tap(main.findViewById(R.id.menu_bar_task_layout));
        RecyclerView tasks = main.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout)
                .getView().findViewById(R.id.recycler_view);
        // The mango entry is at row index 4, so the list must hold at least five children before
        // that row is used.
        BackendRule.waitFor(() -> tasks.getChildCount() > 4);
        tasks.getChildAt(4).findViewById(R.id.item_add_gold_text).performClick();
        CropMangoActivity page = BackendRule.next(CropMangoActivity.class);
        // Returns only once the first mango is visible, so callers can read its value and click
        // it.
        BackendRule.waitFor(() -> page.mMangoContainer.getChildAt(0).getVisibility() == View.VISIBLE);
        return page;
    }

    private static String value(View mango) {
        return ((TextView) mango.findViewById(R.id.mango_value_text)).getText().toString();
    }

    @Test
    public void tappingRipeMango_collectsItsGold() {
        backend.login("13800000000");
        CropMangoActivity page = openFromTaskList();
        View mango = page.mMangoContainer.getChildAt(0);
        // The value is read before the tap, since the mango hides after collection and the amount
        // should then equal it.
        String nums = value(mango);
        assertEquals("0", page.mAmountText.getText().toString());
        assertEquals(View.INVISIBLE, page.mMangoContainer.getChildAt(1).getVisibility());

        mango.performClick();
        BackendRule.waitFor(() -> !"0".equals(page.mAmountText.getText().toString()));
        // 600 ms lets the mango finish falling, so its INVISIBLE state can be checked below.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        assertEquals(nums, page.mAmountText.getText().toString());
        // Fallen; the next one ripens later.
        assertEquals(View.INVISIBLE, mango.getVisibility());
    }

    @Test
    public void mangoCollectedElsewhere_isRefused() {
        backend.login("13800000000");
        CropMangoActivity page = openFromTaskList();
        // Collected from another device meanwhile.
        AtomicBoolean collected = new AtomicBoolean();
        // Collecting with "1" through ApiHub.api while the page is open makes the page's own tap
        // on its first mango get the server's refusal.
        ApiHub.api.collectMango("1", null, data -> collected.set(data.success()));
        BackendRule.waitFor(collected::get);

        page.mMangoContainer.getChildAt(0).performClick();
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("收芒果失败，原因：芒果已收取", ShadowToast.getTextOfLatestToast());
    }
}
