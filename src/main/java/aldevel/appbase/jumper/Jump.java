/*
 * A pending activity start that holds the target class and the extras. The Intent is built only at
 * start time, from whatever Context is passed then.
 */
package aldevel.appbase.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 一次页面跳转，打开时才用传入的context生成Intent
 */
public class Jump {
    private final Class<?> target;
    private final Bundle extras;

    Jump(Class<?> target, Bundle extras) {
        this.target = target;
        this.extras = extras;
    }

    public void start(Context context) {
        Intent intent = buildIntent(context);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // there is no current task for it to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startForResult(Activity activity, int requestCode) {
        // The result comes back to this activity's onActivityResult with requestCode.
        activity.startActivityForResult(buildIntent(activity), requestCode);
    }

    private Intent buildIntent(Context context) {
        Intent intent = new Intent(context, target);
        // Copies all the Bundle's entries into the Intent.
        intent.putExtras(extras);
        return intent;
    }
}
