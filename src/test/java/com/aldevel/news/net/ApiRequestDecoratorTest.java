/*
 * Calls ApiHub.api for news channels with the default locale set to Arabic, whose digits differ
 * from ASCII ones. It asserts that the answer arrives and passes check().
 */
package com.aldevel.news.net;

import static org.junit.Assert.assertTrue;

import com.aldevel.news.BackendRule;
import com.aldevel.news.api.ApiHub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestDecoratorTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void requestsStillGoOutUnderALocaleWithOtherDigits() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            AtomicBoolean answered = new AtomicBoolean();
            ApiHub.api.getNewsChannels(null, data -> answered.set(data.check()));
            BackendRule.waitFor(answered::get);
            assertTrue(answered.get());
        } finally {
            // Restoring the locale in finally keeps Arabic out of later tests even when the wait
            // or the assertion fails.
            Locale.setDefault(locale);
        }
    }
}
