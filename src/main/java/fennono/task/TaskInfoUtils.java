/*
 * Static helper that assigns a component name to a running task's origActivity field, changing the
 * passed object.
 */
package fennono.task;

import android.app.ActivityManager;
import android.content.ComponentName;

public final class TaskInfoUtils {

    public static void setOrigActivity(
            ActivityManager.RunningTaskInfo taskInfo,
            ComponentName componentName) {
        taskInfo.origActivity = componentName;
    }
}
