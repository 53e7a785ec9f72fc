/*
 * Gives app code one place to build the Intent that restarts the app at its first screen, with the
 * back stack cleared.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's Application class. The subclass names the screen the app opens with; a
 * logout (for example when the server reports the customer inactive) restarts the app there.
 */
public abstract class BaseApplication extends Application {

    /**
     * getLogoutIntent overwrites the flags of whatever this returns. A shared Intent returned here
     * would carry those flags to its other users.
     */
    public abstract Intent getLaunchIntent(Context context);

    public Intent getLogoutIntent(Context context) {
        Intent intent = getLaunchIntent(context);
        // setFlags replaces any flags the launch intent already had. NEW_TASK with CLEAR_TASK
        // removes every activity of the task and starts the launch screen as its only one, and it
        // also lets a non-Activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
