/*
 * Keeps one process-wide list of open activities so that every registered screen can be finished
 * with a single call. Screens add and remove themselves; any screen that is never removed stays
 * referenced until exitSystem clears the list.
 */
package talrovik.tebuwms.print;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印界面的Activity管理，用于一次退出全部界面
 */
public class ActivityUtil {
    private static ActivityUtil instance;
    private List<Activity> activityList = new ArrayList<>();

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    // 关闭所有记录的Activity
    public void exitSystem() {
        // Loops over a copy, so the loop is not disturbed if finishing a screen leads to
        // removeActivity on this same list.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
