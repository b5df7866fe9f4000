package stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * STAND-IN for the app's API server, which is outside this project: a small working replacement
 * on the JDK's HTTP server, bound to 127.0.0.1. It answers each call of the app's ApiService from
 * its data files (regions.json, stations.json, app.json on its classpath) and its own state, which
 * the calls change (a claimed red envelope, the sign-ins left). Every call is a POST whose body is
 * a JSON object; the answer is the bean as JSON, or an HTTP error.
 */
public class ApiServer {
    static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final Map<String, Function<JsonObject, Object>> calls = new HashMap<>();
    private final JsonArray provinces;
    private final JsonArray stations;
    private final JsonObject state;

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        provinces = load("/regions.json").getAsJsonArray("provinces");
        stations = load("/stations.json").getAsJsonArray("stations");
        state = load("/app.json");
        calls.put("/charge/regions", this::regions);
        calls.put("/charge/stations", this::stations);
        calls.put("/main/appInit", body -> state.get("appInit"));
        calls.put("/main/adPreloadConfig", body -> state.get("adPreloadConfig"));
        calls.put("/main/update", body -> state.get("update"));
        calls.put("/main/commonLoad", body -> state.get("commonLoad"));
        calls.put("/main/noviceRedBagGet", this::noviceRedBagGet);
        calls.put("/main/noviceGuidance", this::noviceGuidance);
        calls.put("/main/dailySign", body -> state.get("dailySign"));
        calls.put("/main/dailySignAward", this::dailySignAward);
        calls.put("/withdraw/flowStage", body -> state.get("flowStage"));
        calls.put("/withdraw/cashOutList", body -> state.get("cashOutList"));
        calls.put("/withdraw/newFlowWithdraw", this::newFlowWithdraw);
        calls.put("/withdraw/withdrawStatus", body -> state.get("withdrawStatus"));
        calls.put("/user/wBind", this::wBind);
        calls.put("/user/info", body -> state.get("user"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base address for the app's "sp_api_base_url" setting.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The server's state, as loaded from app.json: what each call answers, and in "failing" the
     * paths that answer with an error. A test may change it.
     */
    public synchronized JsonObject state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject load(String resource) {
        try (InputStream in = ApiServer.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Function<JsonObject, Object> call = calls.get(exchange.getRequestURI().getPath());
        int status = 200;
        String answer;
        if (call == null) {
            status = 404;
            answer = "{\"msg\":\"no such call\"}";
        } else if (failing(exchange.getRequestURI().getPath())) {
            status = 500;
            answer = "{\"msg\":\"failing\"}";
        } else {
            try (InputStream in = exchange.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                synchronized (this) {
                    answer = new Gson().toJson(call.apply(body));
                }
            } catch (RuntimeException e) {
                status = 400;
                answer = "{\"msg\":\"" + e.getMessage() + "\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized boolean failing(String path) {
        for (JsonElement failing : state.getAsJsonArray("failing")) {
            if (path.equals("/" + failing.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Claims the newcomer red envelope, once.
     */
    private Object noviceRedBagGet(JsonObject body) {
        JsonObject bag = state.getAsJsonObject("commonLoad").getAsJsonObject("noviceRedBag");
        if (!"1".equals(text(bag, "canGet"))) {
            throw new IllegalStateException("already claimed");
        }
        bag.addProperty("canGet", "0");
        JsonObject answer = new JsonObject();
        answer.add("money", bag.get("money"));
        return answer;
    }

    private Object noviceGuidance(JsonObject body) {
        JsonObject answer = new JsonObject();
        answer.add("list", state.getAsJsonObject("commonLoad").get("noviceGuideList"));
        return answer;
    }

    /**
     * Signs in once: one sign-in fewer remains.
     */
    private Object dailySignAward(JsonObject body) {
        JsonObject sign = state.getAsJsonObject("dailySign");
        int remain = sign.get("remainSignNum").getAsInt();
        if (remain <= 0 || !text(sign, "signType").equals(text(body, "signType"))) {
            throw new IllegalStateException("no sign-in left");
        }
        sign.addProperty("remainSignNum", remain - 1);
        JsonObject answer = new JsonObject();
        answer.add("reward", sign.get("reward"));
        answer.addProperty("remainSignNum", remain - 1);
        return answer;
    }

    /**
     * Pays the current stage's reward to the bound WeChat account; the flow moves to the next
     * stage.
     */
    private Object newFlowWithdraw(JsonObject body) {
        if (!"1".equals(text(state.getAsJsonObject("user"), "wxBound"))) {
            throw new IllegalStateException("请先绑定微信");
        }
        JsonObject flow = state.getAsJsonObject("flowStage");
        int stage = flow.get("stage").getAsInt();
        JsonObject status = state.getAsJsonObject("withdrawStatus");
        status.addProperty("status", "1");
        status.add("money", flow.getAsJsonArray("cashRewardList").get(stage));
        flow.addProperty("stage", stage + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "提现成功");
        return answer;
    }

    /**
     * Binds the WeChat user of the body to this app's user.
     */
    private Object wBind(JsonObject body) {
        JsonObject user = state.getAsJsonObject("user");
        user.add("nickname", body.get("nickname"));
        user.add("avatar", body.get("avatar"));
        user.add("unionId", body.get("unionId"));
        user.addProperty("wxBound", "1");
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "绑定成功");
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("unknown region " + id);
    }

    private static JsonObject region(String name, String provinceId, String cityId, String countyId) {
        JsonObject region = new JsonObject();
        region.addProperty("name", name);
        region.addProperty("provinceId", provinceId);
        region.addProperty("cityId", cityId);
        region.addProperty("countyId", countyId);
        return region;
    }

    /**
     * The provinces; with provinceId its cities; with cityId too, that city's districts.
     */
    private Object regions(JsonObject body) {
        String provinceId = text(body, "provinceId");
        String cityId = text(body, "cityId");
        JsonArray list = new JsonArray();
        if (provinceId == null) {
            for (JsonElement p : provinces) {
                JsonObject province = p.getAsJsonObject();
                list.add(region(text(province, "name"), text(province, "id"), null, null));
            }
        } else if (cityId == null) {
            for (JsonElement c : find(provinces, provinceId).getAsJsonArray("cities")) {
                list.add(region(text(c.getAsJsonObject(), "name"), provinceId, text(c.getAsJsonObject(), "id"), null));
            }
        } else {
            JsonObject city = find(find(provinces, provinceId).getAsJsonArray("cities"), cityId);
            for (JsonElement d : city.getAsJsonArray("districts")) {
                list.add(region(text(d.getAsJsonObject(), "name"), provinceId, cityId, text(d.getAsJsonObject(), "id")));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /**
     * The stations of the region that the given ids name, PAGE_SIZE a page, pages from 1.
     */
    private Object stations(JsonObject body) {
        JsonArray matching = new JsonArray();
        for (JsonElement s : stations) {
            JsonObject station = s.getAsJsonObject();
            boolean match = true;
            for (String id : new String[]{"provinceId", "cityId", "countyId"}) {
                String wanted = text(body, id);
                match &= wanted == null || wanted.equals(text(station, id));
            }
            if (match) {
                matching.add(station);
            }
        }
        int page = body.has("page") ? body.get("page").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            JsonObject pile = new JsonObject();
            pile.add("content", matching.get(i).getAsJsonObject().get("content"));
            pile.add("contentList", matching.get(i).getAsJsonObject().get("contentList"));
            list.add(pile);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("page", page);
        answer.addProperty("totalPage", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return answer;
    }

    /**
     * Runs the server until the process ends: {@code ApiServer [port]}, port 8080 by default.
     */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + server.url());
    }
}
