package cn.seltetia.tasklist;

import cn.seltetia.model.tagHighTaskListItem;
import com.brasarel.http.HttpRequest;
import com.brasarel.http.RequestDispatcher;

import java.util.HashMap;
import java.util.Objects;

/**
 * Posted with a 1000 ms delay by HighTaskAdapter.requestRob. It sends the rob request for the
 * item's IDTask, and HighTaskRobCallback handles the result.
 */
final class RobRequestTask implements Runnable {
    RobRequestTask(HighTaskAdapter adapter, tagHighTaskListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void run() {
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("IDTask", item.IDTask + "");
        
        RequestDispatcher.dispatch(adapter.activity, 
           "http://api.tasks.example/api/lee/v1/gaoe/rob", 
           HttpRequest.buildParams(params, "leeencry"),
           new HighTaskRobCallback(this,
           Objects.requireNonNull(adapter.activity), item));
    }

    final HighTaskAdapter adapter;
	private final tagHighTaskListItem item;
}
