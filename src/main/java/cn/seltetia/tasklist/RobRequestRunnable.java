/*
 * Sends the rob request for one task when run, which TaskListAdapter.scheduleRob posts one second
 * after showing loading; the response goes to a RobResponseCallback tied to the same adapter and
 * item.
 */
package cn.seltetia.tasklist;

import java.util.HashMap;
import java.util.Objects;

import cn.seltetia.model.tagDownTaskListItem;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

final class RobRequestRunnable implements Runnable {
    final TaskListAdapter adapter;
    private final tagDownTaskListItem item;
    
    RobRequestRunnable(TaskListAdapter adapter, tagDownTaskListItem item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    public final void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The task id becomes the only request parameter, and buildParams receives it with a fixed
        // string argument.
        params.put("IDTask", new StringBuilder(String.valueOf(this.item.IDTask)).toString());

        RequestDispatcher.dispatch(this.adapter.activity, "http://api.taskapp.example/api/lee/v1/xianshi/rob",
                HttpRequest.buildParams(params, "leeencry"),
                new RobResponseCallback(this, Objects.requireNonNull(this.adapter.activity), this.item));
    }
}
