/*
 * Keeps a static reference to the running application so code without a Context can still reach
 * one.
 */
package aldevel.appbase;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static BaseApplication globalContext;

    public static BaseApplication getGlobalContext() {
        return globalContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set in attachBaseContext, which runs before onCreate, so the reference is ready during
        // application start-up; it is null before this point.
        globalContext = this;
    }
}
