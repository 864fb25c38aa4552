/*
 * The replacement's task hall (see AppServer's header for the paths): the four task lists of
 * data.json with paging, the three grab requests and giving a task up. Quotas are shared by all
 * sessions; the task in progress, each task's state and the grabs of the day belong to a session.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;

final class TaskHall {
    /** List types as the app numbers them for the task in progress and giving up. */
    static final int LIMIT = 1, SIGN = 2, HIGH = 3;

    private final AppServer server;

    TaskHall(AppServer server) {
        this.server = server;
        server.api("/api/lee/v1/xianshi/list", (s, p, e) -> page(s, p, "xianshi", LIMIT));
        server.api("/api/lee/v1/gaoe/list", (s, p, e) -> page(s, p, "gaoe", HIGH));
        server.api("/api/lee/v1/jietu/list", (s, p, e) -> page(s, p, "jietu", 0));
        server.api("/api/lee/v1/shendu/list", (s, p, e) -> signPage(s, p));
        server.api("/api/lee/v1/xianshi/rob", (s, p, e) -> rob(s, AppServer.str(p, "IDTask"), "xianshi", LIMIT));
        server.api("/api/lee/v1/gaoe/rob", (s, p, e) -> rob(s, AppServer.str(p, "IDTask"), "gaoe", HIGH));
        server.api("/api/v1/shendu/rob", (s, p, e) -> rob(s, AppServer.str(p, "IDTask"), "shendu", SIGN));
        server.api("/api/lee/v1/giveup", (s, p, e) -> giveUp(s, AppServer.str(p, "id"), AppServer.str(p, "type")));
        server.api("/api/lee/v1/xianshi/info", (s, p, e) -> detail(AppServer.str(p, "appId"), "xianshi", "playDetail"));
        server.api("/api/lee/v1/shendu/info", (s, p, e) -> signDetail(s, AppServer.str(p, "appId")));
        server.api("/api/lee/v1/gaoe/info", (s, p, e) -> detail(AppServer.str(p, "appId"), "gaoe", "shotDetail"));
        server.api("/api/lee/v1/jietu/info", (s, p, e) -> picDetail(AppServer.str(p, "appId"), AppServer.str(p, "taskId")));
        server.api("/api/lee/v1/jietu/upload", (s, p, e) -> upload(s, p, e));
        for (String list : new String[] { "xianshi", "shendu", "jietu", "gaoe", "je" }) {
            server.api("/api/lee/v1/" + list + "/ing", (s, p, e) -> {
                p.addProperty("list", list);
                server.reports.add(p);
                return "\"\"";
            });
        }
    }

    /** A task's detail: its list entry with the fields of data.json's detail defaults. */
    private JsonObject detail(String id, String list, String defaults) throws AppServer.Coded {
        JsonObject task = task(list, id);
        if (task == null) {
            throw new AppServer.Coded(-3, "应用已下架");
        }
        JsonObject detail = server.data.getAsJsonObject(defaults).deepCopy();
        for (String name : task.keySet()) {
            detail.add(name, task.get(name));
        }
        detail.add("Gold", task.has("ADFee") ? task.get("ADFee") : task.get("SignFee"));
        return detail;
    }

    /**
     * A screenshot task's detail: a picture task's for one of its screenshots (taskId an IDJT of its
     * JTList), or a high task's whose IDJT it is.
     */
    private JsonObject picDetail(String id, String taskId) throws AppServer.Coded {
        if (task("jietu", id) == null) {
            JsonObject detail = detail(id, "gaoe", "shotDetail");
            if (AppServer.str(detail, "IDJT").equals(taskId)) {
                return detail;
            }
            throw new AppServer.Coded(-3, "任务已下线");
        }
        JsonObject detail = detail(id, "jietu", "shotDetail");
        for (JsonElement jt : detail.remove("JTList").getAsJsonArray()) {
            if (AppServer.str(jt.getAsJsonObject(), "IDJT").equals(taskId)) {
                detail.addProperty("IDJT", taskId);
                detail.add("Title", jt.getAsJsonObject().get("Title"));
                detail.add("Gold", jt.getAsJsonObject().get("Gold"));
                return detail;
            }
        }
        throw new AppServer.Coded(-3, "任务已下线");
    }

    /** The screenshots of a task: kept, and the task waits for review. */
    @SuppressWarnings("unchecked")
    private Object upload(AppServer.Session session, JsonObject fields, com.sun.net.httpserver.HttpExchange exchange) throws AppServer.Coded {
        java.util.List<byte[]> files = (java.util.List<byte[]>) exchange.getAttribute("files");
        if (files.isEmpty()) {
            throw new AppServer.Coded(-1, "没有收到截图");
        }
        JsonArray sizes = new JsonArray();
        for (byte[] file : files) {
            sizes.add(file.length);
        }
        fields.add("files", sizes);
        server.uploads.add(fields);
        if ("4".equals(AppServer.str(fields, "type"))) {
            session.states.put(HIGH + ":" + AppServer.str(fields, "appId"), 2);
            if (session.doingTask != null && AppServer.str(fields, "appId").equals(session.doingTask.get("id").getAsString())) {
                session.doingTask = null;
            }
        } else {
            session.doneShots.add(AppServer.str(fields, "taskId"));
        }
        return "\"\"";
    }

    /** A sign task's detail: one day per signDays, the first in progress once grabbed. */
    private JsonObject signDetail(AppServer.Session session, String id) throws AppServer.Coded {
        JsonObject detail = detail(id, "shendu", "signDetail");
        JsonArray days = new JsonArray();
        boolean grabbed = session.states.containsKey(SIGN + ":" + id);
        for (int day = 1; day <= detail.get("signDays").getAsInt(); day++) {
            JsonObject item = new JsonObject();
            item.addProperty("SignDay", day);
            item.add("SignFee", detail.get("SignFee"));
            item.addProperty("State", day == 1 && grabbed ? 1 : 0);
            days.add(item);
        }
        detail.add("SignDetail", days);
        detail.addProperty("finishStep", "0");
        return detail;
    }

    /** The task of a list with this id, or null. */
    JsonObject task(String list, String id) {
        for (JsonElement task : server.data.getAsJsonArray(list)) {
            if (AppServer.str(task.getAsJsonObject(), "IDTask").equals(id)) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page of a list, with this session's states and the task in progress. */
    private JsonObject page(AppServer.Session session, JsonObject params, String list, int type) {
        JsonArray all = server.data.getAsJsonArray(list);
        int size = server.data.get("pageSize").getAsInt();
        int maxPage = Math.max(1, (all.size() + size - 1) / size);
        int page = Math.min(Math.max(1, params.has("page") ? params.get("page").getAsInt() : 1), maxPage);
        JsonArray appList = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            item.addProperty("State", session.states.getOrDefault(type + ":" + AppServer.str(item, "IDTask"), 0));
            if (item.has("JTList")) {
                for (JsonElement jt : item.getAsJsonArray("JTList")) {
                    jt.getAsJsonObject().addProperty("Status", session.doneShots.contains(AppServer.str(jt.getAsJsonObject(), "IDJT")) ? 1 : 0);
                }
            }
            appList.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("doingTask", session.doingTask);
        body.addProperty("maxPage", maxPage);
        body.addProperty("curPage", page);
        body.add("appList", appList);
        return body;
    }

    /** The sign list groups its tasks by the day (dayOffset from today) they open. */
    private JsonObject signPage(AppServer.Session session, JsonObject params) {
        JsonObject flat = page(session, params, "shendu", SIGN);
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        JsonArray groups = new JsonArray();
        for (JsonElement element : flat.getAsJsonArray("appList")) {
            JsonObject item = element.getAsJsonObject();
            long date = today + item.remove("dayOffset").getAsInt() * 86400L;
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("date").getAsLong() == date) {
                    group = g.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("date", date);
                group.add("appSubList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("appSubList").add(item);
        }
        flat.add("appList", groups);
        flat.addProperty("serverTime", System.currentTimeMillis() / 1000);
        return flat;
    }

    /**
     * A grab: the task becomes this session's task in progress and its quota goes down. Limit and
     * high grabs answer -3 offline, -2 another task in progress, -1 already taken, -4 none left
     * today, -6 none left now but more later today, -5 the day's grabs used up; sign grabs answer
     * -4 without a task id, -1 offline, -2 another task in progress, -3 already signed.
     */
    private Object rob(AppServer.Session session, String id, String list, int type) throws AppServer.Coded {
        JsonObject task = task(list, id);
        boolean sign = type == SIGN;
        if (id.isEmpty() && sign) {
            throw new AppServer.Coded(-4, "请求异常");
        }
        if (task == null || task.has("offline")) {
            throw new AppServer.Coded(sign ? -1 : -3, "应用已下架");
        }
        if (session.doingTask != null) {
            throw new AppServer.Coded(-2, "已有进行中的任务");
        }
        if (session.states.containsKey(type + ":" + id)) {
            throw new AppServer.Coded(sign ? -3 : -1, sign ? "已签到该应用" : "已抢过该任务");
        }
        if (!sign && task.get("Quota").getAsInt() == 0) {
            throw new AppServer.Coded(task.get("LastMore").getAsInt() == 1 ? -6 : -4, "今日已抢完");
        }
        if (!sign && session.grabsToday >= server.data.get("dailyGrabLimit").getAsInt()) {
            throw new AppServer.Coded(-5, "今日抢任务次数已用完");
        }
        if (task.get("Quota") != null && task.get("Quota").getAsInt() > 0) {
            task.addProperty("Quota", task.get("Quota").getAsInt() - 1);
        }
        session.grabsToday++;
        server.grabs.add(list + " " + id);
        session.states.put(type + ":" + id, 1);
        session.doingTask = new JsonObject();
        session.doingTask.addProperty("id", Integer.parseInt(id));
        session.doingTask.addProperty("type", type);
        session.doingTask.addProperty("jttype", task.has("JTType") ? task.get("JTType").getAsInt() : 0);
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.addProperty("appId", id);
        return body;
    }

    /** Gives up the task in progress: it is free again and its share goes back. */
    private Object giveUp(AppServer.Session session, String id, String type) throws AppServer.Coded {
        if (session.doingTask == null || !String.valueOf(session.doingTask.get("id").getAsInt()).equals(id)) {
            throw new AppServer.Coded(-1, "没有进行中的该任务");
        }
        int listType = session.doingTask.get("type").getAsInt();
        session.states.remove(listType + ":" + id);
        session.doingTask = null;
        JsonObject task = task(listType == LIMIT ? "xianshi" : listType == SIGN ? "shendu" : "gaoe", id);
        if (task != null && task.get("Quota") != null && task.get("Quota").getAsInt() >= 0) {
            task.addProperty("Quota", task.get("Quota").getAsInt() + 1);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.addProperty("msg", "已放弃");
        return body;
    }
}
