package com.aldevel.news.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchOperationTest {

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    private static List<String> history() {
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryModel model : SearchOperation.getSearchHistory()) {
            keywords.add(model.keyword);
        }
        return keywords;
    }

    @Test
    public void addSearchItem_againMovesKeywordFirstWithoutDuplicate() throws InterruptedException {
        SearchOperation.addSearchItem("news");
        SearchOperation.addSearchItem("video");
        // searchTime counts seconds
        Thread.sleep(1000);
        SearchOperation.addSearchItem("news");

        assertEquals(List.of("news", "video"), history());
    }

    @Test
    public void getSearchHistory_returnsTenAtMost() {
        for (int i = 1; i <= 11; i++) {
            SearchOperation.addSearchItem("k" + i);
        }

        assertEquals(10, history().size());
    }

    @Test
    public void addSearchItem_ignoresEmptyKeywords() {
        SearchOperation.addSearchItem("");
        SearchOperation.addSearchItem(null);

        assertTrue(history().isEmpty());
    }

    @Test
    public void deleteSearchItem_removesOnlyThatKeyword() {
        SearchOperation.addSearchItem("news");
        SearchOperation.addSearchItem("video");

        SearchOperation.deleteSearchItem("news");

        assertEquals(List.of("video"), history());
    }

    @Test
    public void clearSearchHistory_removesEveryKeyword() {
        SearchOperation.addSearchItem("news");
        SearchOperation.addSearchItem("video");

        SearchOperation.clearSearchHistory();

        assertTrue(history().isEmpty());
    }
}
