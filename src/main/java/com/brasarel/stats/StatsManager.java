/*
 * Sends one analytics event per call through MobclickAgent. The event name is built from the task
 * type and the event, so type 2 with event 7 gives "task2_7", and tag is passed as its label.
 */
package com.brasarel.stats;

import com.brasarel.base.FCApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts what happened to a task (event 7 given up, 9 gone) in the app's analytics.
 */
public final class StatsManager {
    private static StatsManager instance;

    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    public final void record(int event, int taskType, String tag) {
        MobclickAgent.onEvent(FCApplication.getInstance(), "task" + taskType + "_" + event, tag);
    }
}
