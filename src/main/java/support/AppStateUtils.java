/*
 * Scans the running app processes for one at foreground importance whose process name equals the
 * package name.
 */
package support;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import java.util.List;

/** Tells whether the app runs in the foreground. */
public final class AppStateUtils {
  public static boolean isForeground(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
    // getRunningAppProcesses can return null, and that counts as background.
    if (processes == null) {
      return false;
    }
    for (RunningAppProcessInfo process : processes) {
      if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
          && context.getPackageName().equals(process.processName)) {
        return true;
      }
    }
    return false;
  }
}
