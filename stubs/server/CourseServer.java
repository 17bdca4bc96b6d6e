// Stand-in for the course platform's HTTP API (not to be had here); see the class comment below.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the course platform's HTTP API: answers the paths the app posts to under
 * App.baseUrl from a JSON data file (data.json), and serves the images and handout PDF the data
 * names by GET at /files/&lt;name&gt;; a video code's address /files/&lt;code&gt;.mp4 serves the sample
 * video.mp4. "{base}" in the data is replaced by this server's base URL.
 */
public class CourseServer {

    /** errcode for an id the data does not hold. */
    public static final int NOT_FOUND = 10004;
    /** errcode for a lesson that needs a signed-in user. */
    public static final int NEED_LOGIN = 20003;

    private final JsonObject data;
    private final File filesDir;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, List<Map<String, String>>> recorded = new HashMap<>();
    /** "uid|courseId" pairs that asked not to be shown the gzh dialog again. */
    private final Set<String> gzhNoPrompt = Collections.synchronizedSet(new HashSet<String>());

    /** An id the data does not hold. */
    private static class Missing extends Exception {
        Missing(String message) {
            super(message);
        }
    }

    private CourseServer(File dataFile, int port) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static CourseServer start(File dataFile, int port) throws IOException {
        CourseServer server = new CourseServer(dataFile, port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The params of each request received on that path, in order. */
    public List<Map<String, String>> recorded(String path) {
        synchronized (recorded) {
            List<Map<String, String>> list = recorded.get(path);
            return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            synchronized (recorded) {
                List<Map<String, String>> list = recorded.get(path);
                if (list == null) {
                    list = new ArrayList<>();
                    recorded.put(path, list);
                }
                list.add(params);
            }
            JsonObject answer;
            int status = 200;
            try {
                answer = answer(path, params);
                if (answer == null) {
                    status = 404;
                    answer = error(404, "无此接口: " + path);
                }
            } catch (Missing e) {
                answer = error(NOT_FOUND, e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = error(500, String.valueOf(e));
            }
            byte[] body = answer.toString().replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String path, Map<String, String> p) throws Missing {
        switch (path) {
            case "/index/getIndexData":
                return indexData(p);
            case "/userInfo/getAdList": {
                JsonObject ads = category(p.get("categoryid")).getAsJsonObject("ads");
                JsonElement list = ads.get(p.containsKey("type") ? p.get("type") : "");
                return ok("list", list != null ? list : new JsonArray());
            }
            case "/study/getUnitlist":
                return ok("unitlist", unitList(p));
            case "/video/getFreeTermList": {
                String courseId = p.get("courseid");
                course(courseId);
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("freeTerms").entrySet()) {
                    JsonObject term = e.getValue().getAsJsonObject();
                    if (courseId.equals(term.get("courseid").getAsString())) {
                        JsonObject item = term.deepCopy();
                        item.remove("list");
                        list.add(item);
                    }
                }
                return ok("list", list);
            }
            case "/video/getFreeVideoList": {
                JsonObject term = find(data.getAsJsonObject("freeTerms"), p.get("termid"), "试听课程不存在");
                JsonObject answer = ok("list", term.get("list"));
                answer.add("termid", term.get("termid"));
                answer.add("grad", term.get("grad"));
                return answer;
            }
            case "/video/getFreeVideoDetail":
                return okWithAll(find(data.getAsJsonObject("videos"), p.get("vid"), "视频不存在"));
            case "/video/getKnowPointVideoModuleList":
                return ok("list", course(p.get("courseid")).get("terms"));
            case "/video/getvideolist": {
                JsonObject chapters = course(p.get("courseid")).getAsJsonObject("chapters");
                return okWithAll(find(chapters, p.get("type"), "课程模块不存在"));
            }
            case "/video/getvideocode":
                return videoCode(p);
            case "/knowPoint/getlist":
                return ok("fst", course(p.get("courseid")).get("knowPoints"));
            case "/exam/findCourceByExamId":
                return ok("courseList", category(p.get("examId")).get("courseList"));
            case "/userInfo/getAppGZHInfo": {
                JsonObject category = category(p.get("categoryId"));
                JsonObject answer = ok("gzhName", category.get("gzhName"));
                answer.add("qrCode", category.get("qrCode"));
                return answer;
            }
            case "/index/gzhModalNoPrompt":
                course(p.get("courseId"));
                gzhNoPrompt.add(value(p, "uid") + "|" + p.get("courseId"));
                return ok();
            case "/myStudyCenter/findCollectList":
                return studyList(p, "collect", "collectNum");
            case "/myStudyCenter/findWrongQuestionList":
                return studyList(p, "wrong", "wrongNum");
            case "/index/addOpenJGMsg":
            case "/index/addIsSendJGMsg":
            case "/index/addAppInsideMsg":
                // Recorded by handle(); nothing else to do.
                return ok();
            default:
                return null;
        }
    }

    private JsonObject indexData(Map<String, String> p) throws Missing {
        String courseId = p.get("courseId");
        JsonObject answer = okWithAll(course(courseId).getAsJsonObject("index"));
        if (gzhNoPrompt.contains(value(p, "uid") + "|" + courseId)) {
            answer.addProperty("isShowGZHModal", "0");
        }
        return answer;
    }

    /** Units of the course and type; paged by pageindex (from 1) and pagesize unless isPageing is "0". */
    private JsonArray unitList(Map<String, String> p) throws Missing {
        JsonArray units = course(p.get("courseid")).getAsJsonArray("units");
        List<JsonElement> matched = new ArrayList<>();
        for (JsonElement unit : units) {
            if (!p.containsKey("type") || p.get("type").equals(unit.getAsJsonObject().get("type").getAsString())) {
                matched.add(unit);
            }
        }
        int from = 0;
        int to = matched.size();
        if (p.containsKey("pagesize") && !"0".equals(p.get("isPageing"))) {
            int size = Integer.parseInt(p.get("pagesize"));
            int index = p.containsKey("pageindex") ? Integer.parseInt(p.get("pageindex")) : 1;
            from = Math.min(matched.size(), Math.max(0, (index - 1) * size));
            to = Math.min(matched.size(), from + size);
        }
        JsonArray page = new JsonArray();
        for (JsonElement unit : matched.subList(from, to)) {
            page.add(unit);
        }
        return page;
    }

    /** The lesson's code; 20003 when no user is signed in and the lesson is not free. */
    private JsonObject videoCode(Map<String, String> p) throws Missing {
        String vid = value(p, "vid");
        List<JsonObject> courses = new ArrayList<>();
        if (p.containsKey("courseid")) {
            courses.add(course(p.get("courseid")));
        } else {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("courses").entrySet()) {
                courses.add(e.getValue().getAsJsonObject());
            }
        }
        JsonObject lesson = null;
        for (JsonObject course : courses) {
            JsonObject chapters = course.getAsJsonObject("chapters");
            if (p.containsKey("type")) {
                lesson = findLesson(find(chapters, p.get("type"), "课程模块不存在"), vid);
            } else {
                for (Map.Entry<String, JsonElement> e : chapters.entrySet()) {
                    lesson = findLesson(e.getValue().getAsJsonObject(), vid);
                    if (lesson != null) {
                        break;
                    }
                }
            }
            if (lesson != null) {
                break;
            }
        }
        if (lesson == null) {
            throw new Missing("课时不存在: " + vid);
        }
        if (value(p, "uid").isEmpty() && !"1".equals(lesson.get("isfree").getAsString())) {
            return error(NEED_LOGIN, "请先登录");
        }
        JsonObject video = find(data.getAsJsonObject("videos"), vid, "视频不存在");
        JsonObject answer = ok("vid", new JsonPrimitive(vid));
        answer.add("title", video.get("title"));
        answer.add("videocode", video.get("videocode"));
        return answer;
    }

    /** The section (onelist) or lesson (twolist) row with that vid, or null. */
    private static JsonObject findLesson(JsonObject chapters, String vid) {
        for (JsonElement one : chapters.getAsJsonArray("list")) {
            for (JsonElement section : one.getAsJsonObject().getAsJsonArray("onelist")) {
                JsonObject s = section.getAsJsonObject();
                if (vid.equals(s.get("vid").getAsString())) {
                    return s;
                }
                for (JsonElement lesson : s.getAsJsonArray("twolist")) {
                    if (vid.equals(lesson.getAsJsonObject().get("vid").getAsString())) {
                        return lesson.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** examTitle and tip of the category, and a row {id, title, num} per course in courseIds. */
    private JsonObject studyList(Map<String, String> p, String key, String numKey) throws Missing {
        JsonObject category = category(p.get("categoryId"));
        JsonObject answer = okWithAll(category.getAsJsonObject(key));
        JsonArray list = new JsonArray();
        for (String id : value(p, "courseIds").split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            JsonObject course = course(id);
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.add("title", courseTitle(category, id));
            row.add("num", course.get(numKey));
            list.add(row);
        }
        answer.add("list", list);
        return answer;
    }

    private static JsonElement courseTitle(JsonObject category, String id) throws Missing {
        for (JsonElement c : category.getAsJsonArray("courseList")) {
            if (id.equals(c.getAsJsonObject().get("id").getAsString())) {
                return c.getAsJsonObject().get("title");
            }
        }
        throw new Missing("课程不属于该分类: " + id);
    }

    private JsonObject category(String id) throws Missing {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("categoryId").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        throw new Missing("分类不存在: " + id);
    }

    private JsonObject course(String id) throws Missing {
        return find(data.getAsJsonObject("courses"), id, "课程不存在");
    }

    private static JsonObject find(JsonObject table, String id, String message) throws Missing {
        JsonElement e = id == null ? null : table.get(id);
        if (e == null || !e.isJsonObject()) {
            throw new Missing(message + ": " + id);
        }
        return e.getAsJsonObject();
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", 0);
        answer.addProperty("errmsg", "");
        return answer;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = ok();
        answer.add(key, value);
        return answer;
    }

    /** errcode 0 with a copy of every member of source. */
    private static JsonObject okWithAll(JsonObject source) {
        JsonObject answer = ok();
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            answer.add(e.getKey(), e.getValue().deepCopy());
        }
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", code);
        answer.addProperty("errmsg", message);
        return answer;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.startsWith("code-") && name.endsWith(".mp4")) {
            file = new File(filesDir, "video.mp4");
        }
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds the pairs of an application/x-www-form-urlencoded string (UTF-8) to params. */
    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Args: data file (default stubs/server/data.json), port (default 8090). Runs until killed. */
    public static void main(String[] args) throws Exception {
        File dataFile = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        CourseServer server = start(dataFile, port);
        System.out.println("Course server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
