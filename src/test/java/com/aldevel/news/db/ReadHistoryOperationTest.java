package com.aldevel.news.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadHistoryOperationTest {

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void addNews_marksOnlyThatNewsRead() {
        ReadHistoryOperation.addNews(7);
        ReadHistoryOperation.addNews(7);

        assertTrue(ReadHistoryOperation.isNewsRead(7));
        assertFalse(ReadHistoryOperation.isNewsRead(8));
    }

    @Test
    public void addNews_neverRecordsIdZero() {
        ReadHistoryOperation.addNews(0);

        assertFalse(ReadHistoryOperation.isNewsRead(0));
    }
}
