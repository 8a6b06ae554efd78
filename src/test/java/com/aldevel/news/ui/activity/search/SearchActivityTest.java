/*
 * Tests the search screen opened from MainActivity's search bar. They cover the ten hot keys,
 * refreshing them, searching by a key or by typed text, the return from the results page, and the
 * refusals for empty or emoji input. setUp waits until the hot-key list is full. keyText reads a
 * key's label by its row position.
 */
package com.aldevel.news.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevel.news.BackendRule;
import com.aldevel.news.R;
import com.aldevel.news.ui.activity.MainActivity;
import com.aldevel.news.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The three fields are assigned in setUp and shared by both tests.
     */
    private SearchActivity search;
    private RecyclerView keys;
    private EditText field;

    @Before
    public void setUp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.tap(main.findViewById(R.id.search_bar));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The search intent is only recorded, so the activity is built from it.
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        keys = search.findViewById(R.id.recycler_view);
        field = search.findViewById(R.id.search_bar);
        // The screen always shows ten hot keys, and they load asynchronously.
        BackendRule.waitFor(() -> keys.getAdapter().getItemCount() == 10);
    }

    @Test
    public void hotKeys_swapOnRefresh_keyOrTypedWordOpensSearchPage_returnClearsField() throws Exception {
        String firstKey = keyText(0);
        // Refresh replaces the keys; the wait ends when the first label changes.
        BackendRule.tap(search.findViewById(R.id.refresh_text));
        BackendRule.waitFor(() -> !firstKey.equals(keyText(0)));
        assertNotEquals(firstKey, keyText(0));
        assertEquals(10, keys.getAdapter().getItemCount());

        String key = keyText(0);
        keys.getChildAt(0).performClick();
        // A key opens WebViewActivity for a result with request code 1004 and the search web type.
        ShadowActivity.IntentForResult page = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(1004, page.requestCode);
        assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("web_type_search", page.intent.getStringExtra("web_type"));
        // The URL ends with the UTF-8 URL-encoded keyword as the kw parameter.
        assertTrue(page.intent.getStringExtra("web_url").endsWith("/search?kw=" + URLEncoder.encode(key, "UTF-8")));

        field.getText().append("天气");
        // Once text is present, the action button reads "搜索" instead of "取消".
        assertEquals("搜索", ((TextView) search.findViewById(R.id.action_text)).getText().toString());
        // The keyboard's search action submits the typed word like a tapped key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        page = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(1004, page.requestCode);
        assertTrue(page.intent.getStringExtra("web_url").contains(URLEncoder.encode("天气", "UTF-8")));

        // Coming back from the results page clears the field, resets the button to "取消" and loads
        // a new set of hot keys.
        shadowOf(search).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", field.getText().toString());
        assertEquals("取消", ((TextView) search.findViewById(R.id.action_text)).getText().toString());
        BackendRule.waitFor(() -> !key.equals(keyText(0)));
        assertNotEquals(key, keyText(0));
    }

    @Test
    public void emptyFieldOrEmoji_areRefused_cancelCloses() throws Exception {
        // An empty field is refused with a toast.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您感兴趣的内容", ShadowToast.getTextOfLatestToast());
        // A surrogate-pair character is refused as soon as it is typed, and the field is emptied.
        field.getText().append("\uD83D\uDE00");
        assertEquals("不支持搜索表情", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        // Neither refusal starts any activity.
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        // With the field empty, the action button cancels and closes the screen.
        BackendRule.tap(search.findViewById(R.id.action_text));
        assertTrue(search.isFinishing());
    }

    /**
     * Reads the laid-out child at this position, so it expects the row to be on screen.
     */
    private String keyText(int position) {
        return ((TextView) keys.getChildAt(position).findViewById(R.id.hot_key_text)).getText().toString();
    }
}
