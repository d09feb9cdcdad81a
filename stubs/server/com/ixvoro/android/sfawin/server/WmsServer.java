package com.ixvoro.android.sfawin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the WMS server the app talks to (api/ApiService), on loopback and a free port, with
 * its data in memory (see {@link State}). Requests are form posts whose one field holds JSON;
 * replies are JSON: {success, code, message, data}, list replies with paging fields, errors
 * {success:false, message}. Login answers a JWT (HS256, claim uid) that later calls send as
 * "authorization: Bearer ..."; WMS calls without a valid one get HTTP 401.
 * Endpoints are added as a route in the constructor plus one handler method; each area's own
 * endpoints are in its class (ReceiveApi, PickApi, ReviewApi, StockApi), shared ones here.
 */
public class WmsServer {
    private static final ObjectMapper mapper = new ObjectMapper()
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
            .setTimeZone(TimeZone.getDefault());
    private static final Base64.Encoder BASE64 = Base64.getUrlEncoder().withoutPadding();

    private final Map<String, Route> routes = new HashMap<>();
    /** Per order type: the order as getOrderDetails and confirmOrder answer it. */
    final Map<Integer, Function<State.Order, Object>> details = new HashMap<>();
    /** Per order type: what confirmOrder does besides closing the order (given the request). */
    final Map<Integer, BiConsumer<State.Order, JsonNode>> confirmers = new HashMap<>();
    /** Per action type: undoes an action's quantities before reverseAction drops it. */
    final Map<Integer, Consumer<State.Action>> undoers = new HashMap<>();
    /** Per order type: puts one line listed in reverseActions back to nothing done. */
    final Map<Integer, BiConsumer<State.Order, State.Line>> reversers = new HashMap<>();
    private final byte[] secret = new byte[32];
    private volatile State state;
    private HttpServer http;

    private WmsServer() throws IOException {
        state = State.load(mapper);
        new SecureRandom().nextBytes(secret);
        route("POST", "login/userlogin", false, this::login);
        route("POST", "wms/rf/getWarehouses", true, this::getWarehouses);
        route("POST", "wms/rf/getWarehouseVersion", true, this::getWarehouseVersion);
        route("POST", "wms/rf/getWarehouseLocations", true, this::getWarehouseLocations);
        route("POST", "wms/rf/getStatus", true, this::getStatus);
        route("POST", "role/permission/mine", true, this::getMyPermissions);
        route("POST", "customer/queryinfo", true, this::queryCustomers);
        route("GET", "app/latest", false, this::latestApp);
        route("POST", "wms/rf/searchGoods", true, this::searchGoods);
        route("POST", "wms/rf/getUnits", true, this::getUnits);
        route("POST", "wms/rf/getOrderDetails", true, this::getOrderDetails);
        route("POST", "wms/rf/confirmOrder", true, this::confirmOrder);
        route("POST", "wms/rf/assignWorkOrders", true, this::assignWorkOrders);
        route("POST", "wms/rf/findWorkOrder", true, this::findWorkOrder);
        route("POST", "wms/rf/searchUsers", true, this::searchUsers);
        route("POST", "wms/rf/reverseAction", true, this::reverseAction);
        new ReceiveApi(this);
        new PickApi(this);
        new ReviewApi(this);
        new StockApi(this);
    }

    /** Starts a server with the seed data on 127.0.0.1 and a free port. */
    public static WmsServer start() throws IOException {
        WmsServer server = new WmsServer();
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0);
        server.http = HttpServer.create(address, 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The live data; requests change it while holding its lock. */
    public State state() {
        return state;
    }

    /** Puts the seed data back. */
    public void reset() throws IOException {
        state = State.load(mapper);
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves again on the same port after stop(), as a server back from an outage. */
    public void restart() throws IOException {
        http = HttpServer.create(http.getAddress(), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    // ---- endpoints

    private Object login(Call call) throws Exception {
        JsonNode q = call.json("q");
        String regionCode = q.path("regionCode").asText("");
        boolean domainKnown = false;
        for (State.User user : state.users) {
            if (user.regionCode.equals(regionCode)) {
                domainKnown = true;
                if (user.userCode.equals(q.path("userCode").asText(""))
                        && md5(user.password).equals(q.path("password").asText(""))) {
                    return ok(token(user));
                }
            }
        }
        throw fail(domainKnown ? "用户名或密码错误" : "域名不存在");
    }

    private Object getWarehouses(Call call) {
        List<Object> list = new ArrayList<>();
        for (State.Warehouse warehouse : state.warehouses) {
            if (call.user.warehouseIds.contains(warehouse.id)) {
                list.add(fields("id", warehouse.id, "code", warehouse.code, "name", warehouse.name,
                        "version", warehouse.version));
            }
        }
        return list(list);
    }

    private Object getWarehouseVersion(Call call) {
        State.Warehouse warehouse = warehouse(call.user, call.json("req"));
        return ok(fields("id", warehouse.id, "version", warehouse.version));
    }

    private Object getWarehouseLocations(Call call) {
        State.Warehouse warehouse = warehouse(call.user, call.json("req"));
        List<Object> list = new ArrayList<>();
        for (State.Location location : state.locations) {
            if (location.warehouseId.equals(warehouse.id)) {
                list.add(fields("id", location.id, "code", location.code));
            }
        }
        return list(list);
    }

    private Object getStatus(Call call) {
        List<Object> list = new ArrayList<>();
        for (State.Status status : state.statuses) {
            list.add(fields("id", status.id, "name", status.name, "regionId", status.regionId));
        }
        return list(list);
    }

    private Object getMyPermissions(Call call) {
        List<Object> list = new ArrayList<>();
        for (String name : call.user.permissions) {
            list.add(fields("name", name));
        }
        return list(list);
    }

    /** Customers whose code contains customerCode or whose name contains fullName (any case). */
    private Object queryCustomers(Call call) {
        JsonNode q = call.json("q");
        String code = q.path("customerCode").asText("").trim();
        String name = q.path("fullName").asText("").trim();
        JsonNode type = q.path("businessType");
        List<Object> list = new ArrayList<>();
        for (State.Customer customer : state.customers) {
            boolean match = code.isEmpty() && name.isEmpty()
                    || !code.isEmpty() && contains(customer.customerCode, code)
                    || !name.isEmpty() && (contains(customer.name, name)
                            || contains(customer.fullName, name));
            boolean ofType = !type.isNumber()
                    || Integer.valueOf(type.asInt()).equals(customer.businessType);
            if (match && ofType) {
                list.add(fields("id", customer.id, "name", customer.name,
                        "fullName", customer.fullName, "customerCode", customer.customerCode));
            }
        }
        return page(list, q.path("page").asInt(1), q.path("pageSize").asInt(50));
    }

    /** The update check: GET app/latest?packageName=&regionCode= (no login). */
    private Object latestApp(Call call) {
        State.AppVersion latest = state.appVersion;
        if (latest == null || !latest.packageName.equals(call.fields.get("packageName"))) {
            throw new Refusal(404, "没有该应用的版本信息");
        }
        return fields("versionCode", latest.versionCode, "versionName", latest.versionName);
    }

    /** Goods whose code or barcode is the scanned code, each with its default (base) unit. */
    private Object searchGoods(Call call) {
        String code = call.json("req").path("code").asText("").trim();
        List<Object> list = new ArrayList<>();
        for (State.Goods goods : state.goods) {
            if (code.equalsIgnoreCase(goods.code) || code.equals(goods.barcode)) {
                State.Unit unit = goods.units.get(0);
                list.add(fields("id", goods.id, "code", goods.code, "name", goods.name,
                        "specification", goods.specification, "barcode", goods.barcode,
                        "ownerName", customerName(goods.ownerId), "unit", unit.unit, "unitId", unit.unitId,
                        "baseUnit", unit.unit, "countToBase", unit.countToBase, "period", goods.period));
            }
        }
        return list(list);
    }

    private Object getUnits(Call call) {
        State.Goods goods = goods(call.json("req").path("goodsId").asText(""));
        List<Object> list = new ArrayList<>();
        for (State.Unit unit : goods.units) {
            list.add(fields("unitId", unit.unitId, "unit", unit.unit, "countToBase", unit.countToBase,
                    "isBase", unit.countToBase == 1));
        }
        return list(list);
    }

    /** The order in the form its type answers (area classes register it in details). */
    private Object getOrderDetails(Call call) {
        return ok(details(order(call.json("req").path("orderId").asText(""))));
    }

    /** Closes the order that the request names, whatever its type, and answers it. */
    private Object confirmOrder(Call call) {
        JsonNode req = call.json("req");
        State.Order order = order(req.path("orderId").asText(""));
        if (order.closed) {
            throw fail("工单已完成，不能重复提交");
        }
        BiConsumer<State.Order, JsonNode> confirmer = confirmers.get(order.type);
        if (confirmer != null) {
            confirmer.accept(order, req);
        }
        order.closed = true;
        return ok(details(order));
    }

    /** Claims (the caller), assigns (another user) or releases (no user) pick or review orders. */
    private Object assignWorkOrders(Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = warehouse(call.user, req);
        String userId = req.path("userId").asText("");
        State.User user = state.user(userId);
        if (!userId.isEmpty() && (user == null || !user.warehouseIds.contains(warehouse.id))) {
            throw fail("用户不存在或不属于该仓库");
        }
        List<State.Order> orders = new ArrayList<>();
        for (JsonNode id : req.path("ids")) {
            State.Order order = order(id.asText());
            if (order.type != req.path("type").asInt() || !order.warehouseId.equals(warehouse.id)) {
                throw fail("工单不存在");
            }
            orders.add(order);
        }
        for (State.Order order : orders) {
            order.operatorId = userId.isEmpty() ? null : userId;
        }
        return ok(true);
    }

    /** The open order of a type with the given number in the warehouse; data null when none. */
    private Object findWorkOrder(Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = warehouse(call.user, req);
        String no = req.path("no").asText("").trim();
        for (State.Order order : state.orders) {
            if (order.no.equalsIgnoreCase(no) && order.type == req.path("type").asInt()
                    && order.warehouseId.equals(warehouse.id) && !order.closed) {
                return ok(row(order));
            }
        }
        return ok(null);
    }

    /** Users of the warehouse who may pick (type 3) or review (type 4), by name or user code. */
    private Object searchUsers(Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = warehouse(call.user, req);
        String name = req.path("name").asText("").trim();
        String permission = req.path("type").asInt() == 4 ? "rfConfirmCheck" : "rfPick";
        List<Object> list = new ArrayList<>();
        for (State.User user : state.users) {
            if (user.warehouseIds.contains(warehouse.id) && user.permissions.contains(permission)
                    && (contains(user.name, name) || contains(user.userCode, name))) {
                list.add(fields("id", user.id, "name", user.name));
            }
        }
        return list(list);
    }

    /** Undoes one recorded action (its type's undoer puts the quantities back) and drops it. */
    private Object reverseAction(Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = warehouse(call.user, req);
        String id = req.path("id").asText("");
        for (State.Action action : state.actions) {
            if (action.id.equals(id) && action.warehouseId.equals(warehouse.id)) {
                Consumer<State.Action> undoer = undoers.get(action.type);
                if (undoer == null) {
                    throw fail("该作业不能回退");
                }
                undoer.accept(action);
                state.actions.remove(action);
                return fields("success", true, "code", 200, "message", "回退成功", "data", "回退成功");
            }
        }
        throw fail("作业记录不存在");
    }

    // ---- helpers for endpoints

    /** A pick or review order as its list, findWorkOrder and the result screens show it. */
    Map<String, Object> row(State.Order order) {
        State.User operator = order.operatorId == null ? null : state.user(order.operatorId);
        return fields("id", order.id, "no", order.no, "type", order.type,
                "actionState", order.actionState, "customerName", order.customerName,
                "quantityExpected", order.quantityExpected, "quantityFinished", order.quantityFinished,
                "operatorId", order.operatorId, "operator", operator == null ? null : operator.name,
                "expTime", order.expTime);
    }

    Object details(State.Order order) {
        Function<State.Order, Object> answer = details.get(order.type);
        if (answer == null) {
            throw fail("该工单没有明细");
        }
        return answer.apply(order);
    }

    State.Order order(String id) {
        State.Order order = state.order(id);
        if (order == null) {
            throw fail("工单不存在");
        }
        return order;
    }

    State.Goods goods(String id) {
        State.Goods goods = state.goods(id);
        if (goods == null) {
            throw fail("商品不存在");
        }
        return goods;
    }

    String customerName(String id) {
        for (State.Customer customer : state.customers) {
            if (customer.id.equals(id)) {
                return customer.fullName;
            }
        }
        return null;
    }

    /** The warehouse named by warehouseId in the request, if the user may work in it. */
    State.Warehouse warehouse(State.User user, JsonNode req) {
        String id = req.path("warehouseId").asText("");
        State.Warehouse warehouse = state.warehouse(id);
        if (warehouse == null || !user.warehouseIds.contains(id)) {
            throw fail("仓库不存在或无权操作该仓库");
        }
        return warehouse;
    }

    static boolean contains(String text, String part) {
        return text != null
                && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static Map<String, Object> fields(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return fields("success", true, "code", 200, "message", "", "data", data);
    }

    /** A whole list as one page. */
    static Map<String, Object> list(List<?> all) {
        return page(all, 1, Math.max(all.size(), 1));
    }

    /** One page (from 1) of a list, with the list reply's paging fields. */
    static Map<String, Object> page(List<?> all, int page, int pageSize) {
        if (page < 1 || pageSize < 1) {
            throw fail("分页参数错误");
        }
        int total = all.size();
        int from = (int) Math.min((long) (page - 1) * pageSize, total);
        return fields("pageIndex", page, "pageSize", pageSize,
                "totalPages", (total + pageSize - 1) / pageSize, "totalCount", total,
                "success", true, "code", 200, "message", "",
                "data", all.subList(from, Math.min(from + pageSize, total)));
    }

    /** A refusal answered with HTTP 200 and success false. */
    static Refusal fail(String message) {
        return new Refusal(200, message);
    }

    // ---- HTTP, auth and tokens

    void route(String method, String path, boolean auth, Handler handler) {
        routes.put(path, new Route(method, auth, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath().substring(1));
            if (route == null) {
                throw new Refusal(404, "接口不存在");
            }
            if (!route.method.equals(exchange.getRequestMethod())) {
                throw new Refusal(405, "请求方式错误");
            }
            Call call = new Call();
            readForm(exchange.getRequestURI().getRawQuery(), call.fields);
            readForm(new String(readAll(exchange.getRequestBody()), UTF_8), call.fields);
            synchronized (state) {
                if (route.auth) {
                    call.user = authorize(exchange.getRequestHeaders().getFirst("authorization"));
                }
                reply = route.handler.handle(call);
            }
        } catch (Refusal e) {
            status = e.status;
            reply = fields("success", false, "message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = fields("success", false, "message", "服务器异常：" + e);
        }
        byte[] body = mapper.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private State.User authorize(String header) throws IOException {
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
        String[] parts = token.trim().split("\\.");
        if (parts.length == 3 && MessageDigest.isEqual(
                sign(parts[0] + "." + parts[1]).getBytes(UTF_8), parts[2].getBytes(UTF_8))) {
            JsonNode claims = mapper.readTree(Base64.getUrlDecoder().decode(parts[1]));
            State.User user = state.user(claims.path("uid").asText());
            if (user != null) {
                return user;
            }
        }
        throw new Refusal(401, "登录已失效，请重新登录");
    }

    private String token(State.User user) throws IOException {
        Map<String, Object> header = fields("alg", "HS256", "typ", "JWT");
        Map<String, Object> claims = fields("uid", user.id, "userCode", user.userCode,
                "iat", System.currentTimeMillis() / 1000);
        String signed = BASE64.encodeToString(mapper.writeValueAsBytes(header))
                + "." + BASE64.encodeToString(mapper.writeValueAsBytes(claims));
        return signed + "." + sign(signed);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return BASE64.encodeToString(mac.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
        return String.format("%032x", new BigInteger(1, hash));
    }

    private static void readForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its form fields and query parameters, and the caller (routes with auth). */
    static class Call {
        final Map<String, String> fields = new HashMap<>();
        State.User user;

        /** The JSON held by a form field. */
        JsonNode json(String field) {
            String text = fields.get(field);
            if (text == null) {
                throw new Refusal(400, "缺少参数 " + field);
            }
            try {
                return mapper.readTree(text);
            } catch (IOException e) {
                throw new Refusal(400, "参数格式错误：" + field);
            }
        }
    }

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final boolean auth;
        final Handler handler;

        Route(String method, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** Ends a request with {success:false, message} and the given HTTP status. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
