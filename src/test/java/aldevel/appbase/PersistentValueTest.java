/*
 * Checks that values stored through the DataKeys keys can be read back by a new PersistentValue
 * built from the same class and key name. It also checks that clearing one key leaves the others
 * in place.
 */
package aldevel.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldevel.news.api.DataKeys;
import com.aldevel.news.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PersistentValueTest {

    @Test
    public void savedValueLoadsThroughFreshInstanceUntilCleared() {
        UserInfo user = new UserInfo();
        user.user_id = 7;
        user.token = "abc";
        DataKeys.userInfoKey.save(user);
        DataKeys.channelNameKey.save("video");

        // This key name must match the one userInfoKey saves under, or load would not find the
        // saved user.
        PersistentValue<UserInfo> fresh = new PersistentValue<>(UserInfo.class, "com.aldevel.news.data.UserInfo");
        UserInfo loaded = fresh.load();
        assertEquals(7, loaded.user_id);
        assertEquals("abc", loaded.token);
        assertEquals("video", new PersistentValue<>(String.class, "com.aldevel.news.channelname").load());

        fresh.clear();
        assertNull(DataKeys.userInfoKey.load());
        assertEquals("video", DataKeys.channelNameKey.load());
    }
}
