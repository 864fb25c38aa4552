/*
 * Holds the requests one owner has started. A request is added only when the queue accepts it, and
 * removed when HttpRequest.run ends and calls stopTracking on the tracker the request was built
 * with.
 */
package com.brasarel.http;

import java.util.ArrayList;
import java.util.List;

public final class RequestTracker {
    private List<HttpRequest> requests;
    public RequestTracker() {
        requests = new ArrayList<HttpRequest>();
    }
    public final void track(HttpRequest request) {
        // only track if new request is started
        if (RequestQueue.getInstance().submit(request))
            requests.add(request);
    }
    public final void startRequest(String url, String params, ResponseListener responseListener) {
        // addRequest gives this tracker to the new request, and that link is what later lets the
        // request remove itself.
        HttpRequest request = RequestQueue.getInstance().addRequest(this, url, params, responseListener);
        if (request != null)
        {
            requests.add(request);
        }
    }
    public final void stopTracking(HttpRequest request) {
        if (requests == null) {
            return;
        }
        if (requests.contains(request)) {
            requests.remove(request);
        }
    }    
}
