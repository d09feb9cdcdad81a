package com.ixvoro.android.sfawin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The stand-in's endpoints for receive, put-away and quick put-away; its seed data is in the area's
 * seed file. Receive orders are orders of type 1; each receipt is a receive record (an action of
 * type 0) on an order line. A record is rolled back or submitted; submitted records are what waits
 * for put-away, which moves their goods into stock at a location. An order created without a
 * command starts empty: each receipt adds to its goods' line, whose expected is what was received.
 * Quantities are in base units.
 */
final class ReceiveApi {
    private static final int ORDER_TYPE = 1;
    private static final int RECEIPT = 0;
    /** Quantities are doubles: a little slack when comparing them. */
    private static final double SLACK = 1e-9;
    private final WmsServer server;

    ReceiveApi(WmsServer server) {
        this.server = server;
        server.route("POST", "wms/rf/getReceiveOrders", true, this::getReceiveOrders);
        server.route("POST", "wms/rf/createOrder", true, this::createOrder);
        server.route("POST", "wms/rf/receive", true, this::receive);
        server.route("POST", "wms/rf/receivePutaway", true, this::receivePutaway);
        server.route("POST", "wms/rf/getReceiveDetails", true, this::getReceiveDetails);
        server.route("POST", "wms/rf/confirmReceiveDetail", true, this::confirmReceiveDetail);
        server.route("POST", "wms/rf/confirmReceive", true, this::confirmReceive);
        server.route("POST", "wms/rf/getPendingGoods", true, this::getPendingGoods);
        server.route("POST", "wms/rf/getReceiveDetail", true, this::getReceiveDetail);
        server.route("POST", "wms/rf/putaway", true, this::putaway);
        server.route("POST", "wms/rf/recommendPutaway", true, this::recommendPutaway);
        server.route("POST", "wms/rf/putawayMany", true, this::putawayMany);
        server.route("POST", "wms/rf/recommendLocation", true, this::recommendLocation);
        server.details.put(ORDER_TYPE, this::details);
        server.confirmers.put(ORDER_TYPE, this::confirmOrder);
        server.undoers.put(RECEIPT, this::undo);
    }

    // ---- endpoints

    /**
     * Open receive orders of the warehouse, by order number and owner, a page at a time; not those
     * without a command, which have nothing to receive against.
     */
    private Object getReceiveOrders(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        String orderNo = req.path("orderNo").asText("");
        String ownerId = req.path("isMultiOwner").asBoolean() ? "" : req.path("ownerId").asText("");
        List<Object> list = new ArrayList<>();
        for (State.Order order : server.state().orders) {
            if (order.type == ORDER_TYPE && !order.closed && !order.noCommand && order.warehouseId.equals(warehouse.id)
                    && WmsServer.contains(order.no, orderNo) && (ownerId.isEmpty() || ownerId.equals(order.ownerId))) {
                list.add(server.row(order));
            }
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    /** A new empty receive order without a command for the warehouse. */
    private Object createOrder(WmsServer.Call call) {
        State.Order order = new State.Order();
        order.id = server.state().nextId();
        order.no = "RK" + order.id;
        order.warehouseId = server.warehouse(call.user, call.json("req")).id;
        order.type = ORDER_TYPE;
        order.actionState = "待收货";
        order.noCommand = true;
        server.state().orders.add(order);
        return WmsServer.ok(details(order));
    }

    /** A receipt on an order line: records it, raises the counts, answers the order. */
    private Object receive(WmsServer.Call call) {
        State.Action record = receipt(call.user, call.json("req"));
        return WmsServer.ok(details(server.order(record.orderId)));
    }

    /**
     * A receipt put away at once at the request's location. Nothing is left to confirm in this
     * mode: the order closes when all of it is received.
     */
    private Object receivePutaway(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        State.Location location = location(warehouse, req.path("locationId").asText(""));
        if (!openOrder(call.user, req.path("orderId").asText("")).warehouseId.equals(warehouse.id)) {
            throw WmsServer.fail("收货单不属于该仓库");
        }
        State.Action record = receipt(call.user, req);
        record.locationId = location.id;
        store(record, location, record.quantity);
        State.Order order = server.order(record.orderId);
        if (order.quantityFinished >= order.quantityExpected - SLACK) {
            finish(order);
            order.closed = true;
        }
        return WmsServer.ok(details(order));
    }

    /** An order line with its receive records. */
    private Object getReceiveDetails(WmsServer.Call call) {
        String id = call.json("req").path("id").asText("");
        for (State.Order order : server.state().orders) {
            for (State.Line line : order.lines) {
                if (order.type == ORDER_TYPE && line.id.equals(id)) {
                    List<Object> records = new ArrayList<>();
                    for (State.Action record : server.state().actions) {
                        if (record.type == RECEIPT && id.equals(record.lineId)) {
                            records.add(WmsServer.fields("id", record.id, "quantityReceived", record.quantity,
                                    "isSubmitted", record.submitted, "statusId", record.statusId,
                                    "status", statusName(record.statusId), "productDate", record.productDate,
                                    "expireDate", record.expireDate, "dateTimeInStock", record.actionTime,
                                    "attributes", record.attributes));
                        }
                    }
                    Map<String, Object> answer = line(line);
                    answer.put("attributeConfig", order.attributeConfig);
                    answer.put("receiveDetails", records);
                    return WmsServer.ok(answer);
                }
            }
        }
        throw WmsServer.fail("收货明细不存在");
    }

    /** Makes a receive record final: it can be put away and no longer rolled back. */
    private Object confirmReceiveDetail(WmsServer.Call call) {
        State.Action record = record(call.json("req").path("id").asText(""));
        if (record.submitted) {
            throw WmsServer.fail("收货记录已提交");
        }
        record.submitted = true;
        return WmsServer.ok(true);
    }

    /** Closes a receive order, received in full or in part, and submits its records. */
    private Object confirmReceive(WmsServer.Call call) {
        State.Order order = openOrder(call.user, call.json("req").path("orderId").asText(""));
        finish(order);
        order.closed = true;
        return WmsServer.ok(details(order));
    }

    /** Goods waiting for put-away (submitted records not all put away), each with its records. */
    @SuppressWarnings("unchecked")
    private Object getPendingGoods(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        String code = req.path("code").asText("").trim();
        String ownerId = req.path("isMultiOwner").asBoolean() ? "" : req.path("ownerId").asText("");
        Map<String, Map<String, Object>> byGoods = new LinkedHashMap<>();
        for (State.Action record : server.state().actions) {
            if (record.type != RECEIPT || !record.submitted || !record.warehouseId.equals(warehouse.id)
                    || record.quantityPutaway >= record.quantity - SLACK
                    || !(ownerId.isEmpty() || ownerId.equals(record.ownerId))) {
                continue;
            }
            State.Goods goods = server.goods(record.goodsId);
            if (!(WmsServer.contains(server.order(record.orderId).no, code) || WmsServer.contains(goods.code, code)
                    || code.equals(goods.barcode))) {
                continue;
            }
            Map<String, Object> row = byGoods.computeIfAbsent(goods.id, id -> WmsServer.fields("id", goods.id,
                    "code", goods.code, "barCode", goods.barcode, "name", goods.name,
                    "specification", goods.specification, "unit", goods.units.get(0).unit,
                    "baseUnit", goods.units.get(0).unit, "countToBase", 1,
                    "quantityExpected", 0.0, "quantityFinished", 0.0, "orders", new ArrayList<>()));
            row.put("quantityExpected", (double) row.get("quantityExpected") + record.quantity);
            row.put("quantityFinished", (double) row.get("quantityFinished") + record.quantityPutaway);
            ((List<Object>) row.get("orders")).add(putawayLine(record));
        }
        return WmsServer.page(new ArrayList<>(byGoods.values()), req.path("page").asInt(1),
                req.path("pageSize").asInt(50));
    }

    /** One receive record as a put-away line. */
    private Object getReceiveDetail(WmsServer.Call call) {
        return WmsServer.ok(putawayLine(record(call.json("req").path("id").asText(""))));
    }

    /** Puts (part of) a submitted record away at a location of the warehouse; answers the line. */
    private Object putaway(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        State.Action record = record(req.path("id").asText(""));
        if (!record.submitted || !record.warehouseId.equals(warehouse.id)
                || !record.goodsId.equals(req.path("goodsId").asText(""))) {
            throw WmsServer.fail("上架单不存在");
        }
        State.Location location = location(warehouse, req.path("locationId").asText(""));
        double quantity = req.path("quantity").asDouble();
        if (quantity <= 0) {
            throw WmsServer.fail("上架数量必须大于0");
        }
        if (quantity > record.quantity - record.quantityPutaway + SLACK) {
            throw WmsServer.fail("上架数量超过待上架数量");
        }
        store(record, location, quantity);
        return WmsServer.ok(putawayLine(record));
    }

    // ---- recommended split and batch put-away (RecommendLocActivity). The stand-in keeps no
    // location limits, so it never answers warnings (data.messages) and ignoreLimits is not read.

    /**
     * A put-away line's pending quantity split over the warehouse's locations: those holding the
     * goods first (most of it first), then the others in their order. The stand-in knows no
     * capacities: a location holds at most as much as the largest stock row of the warehouse
     * (all goods together), and takes up to what that leaves. A rest that finds no room has no locationId.
     */
    private Object recommendPutaway(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        State.Action record = submitted(warehouse, req.path("id").asText(""), null);
        Map<String, Double> held = new LinkedHashMap<>();
        Map<String, Double> ofGoods = new LinkedHashMap<>();
        double capacity = 0;
        for (State.Location location : server.state().locations) {
            if (location.warehouseId.equals(warehouse.id)) {
                held.put(location.id, 0.0);
            }
        }
        for (State.Stock stock : server.state().stock) {
            if (held.containsKey(stock.locationId)) {
                held.merge(stock.locationId, stock.quantity, Double::sum);
                capacity = Math.max(capacity, stock.quantity);
                if (stock.goodsId.equals(record.goodsId) && stock.quantity > 0) {
                    ofGoods.merge(stock.locationId, stock.quantity, Double::sum);
                }
            }
        }
        List<String> order = new ArrayList<>(ofGoods.keySet());
        order.sort((a, b) -> Double.compare(ofGoods.get(b), ofGoods.get(a)));
        held.keySet().stream().filter(id -> !ofGoods.containsKey(id)).forEach(order::add);
        double rest = record.quantity - record.quantityPutaway;
        List<Object> parts = new ArrayList<>();
        for (String id : order) {
            double part = Math.min(rest, capacity - held.get(id));
            if (part > SLACK) {
                parts.add(WmsServer.fields("locationId", id, "locationCode", server.state().location(id).code,
                        "quantity", part));
                rest -= part;
            }
        }
        if (rest > SLACK) {
            parts.add(WmsServer.fields("quantity", rest));
        }
        return WmsServer.list(parts);
    }

    /**
     * Puts each detail away as putaway does, all or none: every detail is checked (line, goods,
     * location, quantity, the line's details together within its pending) before any moves.
     * Answers the last detail's line.
     */
    private Object putawayMany(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        Map<State.Action, Double> wanted = new LinkedHashMap<>();
        List<State.Location> locations = new ArrayList<>();
        for (JsonNode detail : req.path("details")) {
            State.Action record = submitted(warehouse, detail.path("id").asText(""), detail.path("goodsId").asText(""));
            locations.add(location(warehouse, detail.path("locationId").asText("")));
            if (detail.path("quantity").asDouble() <= 0) {
                throw WmsServer.fail("上架数量必须大于0");
            }
            if (wanted.merge(record, detail.path("quantity").asDouble(), Double::sum)
                    > record.quantity - record.quantityPutaway + SLACK) {
                throw WmsServer.fail("上架数量超过待上架数量");
            }
        }
        if (locations.isEmpty()) {
            throw WmsServer.fail("没有上架明细");
        }
        State.Action record = null;
        for (int i = 0; i < locations.size(); i++) {
            JsonNode detail = req.path("details").get(i);
            record = record(detail.path("id").asText(""));
            store(record, locations.get(i), detail.path("quantity").asDouble());
        }
        return WmsServer.ok(putawayLine(record));
    }

    /** A submitted receive record of the warehouse (of that goods, when named), as putaway takes it. */
    private State.Action submitted(State.Warehouse warehouse, String id, String goodsId) {
        State.Action record = record(id);
        if (!record.submitted || !record.warehouseId.equals(warehouse.id)
                || goodsId != null && !record.goodsId.equals(goodsId)) {
            throw WmsServer.fail("上架单不存在");
        }
        return record;
    }

    /** The warehouse's locations that hold the goods, most stock first, with that stock. */
    private Object recommendLocation(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        State.Goods goods = server.goods(req.path("goodsId").asText(""));
        Map<String, Double> byLocation = new LinkedHashMap<>();
        for (State.Stock stock : server.state().stock) {
            if (stock.warehouseId.equals(warehouse.id) && stock.goodsId.equals(goods.id) && stock.quantity > 0) {
                byLocation.merge(stock.locationId, stock.quantity, Double::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Double> entry : byLocation.entrySet()) {
            list.add(WmsServer.fields("locationId", entry.getKey(),
                    "locationCode", server.state().location(entry.getKey()).code, "quantity", entry.getValue(),
                    "summary", BigDecimal.valueOf(entry.getValue()).stripTrailingZeros().toPlainString()
                            + goods.units.get(0).unit));
        }
        list.sort((a, b) -> Double.compare((double) b.get("quantity"), (double) a.get("quantity")));
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    // ---- the work behind them

    /**
     * Records the request's receipt (line id, goods, unit, quantity, status, dates as epoch ms,
     * attributes {index, value}) on its open order and raises the line's and order's counts.
     * Without a command no line id is sent: the receipt goes to its goods' line.
     */
    private State.Action receipt(State.User user, JsonNode req) {
        State.Order order = openOrder(user, req.path("orderId").asText(""));
        double quantity = req.path("quantity").asDouble();
        if (quantity <= 0) {
            throw WmsServer.fail("收货数量必须大于0");
        }
        State.Line line = order.noCommand ? goodsLine(order, req) : line(order, req.path("id").asText(""));
        if (!line.goodsId.equals(req.path("goodsId").asText(""))) {
            throw WmsServer.fail("商品与收货明细不符");
        }
        if (!order.noCommand && quantity > line.quantityExpected - line.quantityFinished + SLACK) {
            throw WmsServer.fail("收货数量超过待收数量");
        }
        State.Action record = new State.Action();
        record.id = server.state().nextId();
        record.type = RECEIPT;
        record.warehouseId = order.warehouseId;
        record.ownerId = order.ownerId;
        record.orderId = order.id;
        record.lineId = line.id;
        record.goodsId = line.goodsId;
        record.quantity = quantity;
        record.actionTime = new Date();
        record.unitId = unit(server.goods(line.goodsId), req.path("unitId").asText(null)).unitId;
        record.statusId = req.path("statusId").asText(null);
        record.productDate = date(req.path("productDate"));
        record.expireDate = date(req.path("expireDate"));
        for (JsonNode value : req.path("attributes")) {
            State.Attribute attribute = new State.Attribute();
            attribute.index = value.path("index").asInt();
            attribute.value = value.path("value").asText();
            for (State.Attribute defined : order.attributeConfig == null
                    ? new ArrayList<State.Attribute>() : order.attributeConfig.attributes) {
                if (defined.index == attribute.index) {
                    attribute.name = defined.name;
                }
            }
            record.attributes.add(attribute);
        }
        server.state().actions.add(record);
        count(order, line, quantity);
        return record;
    }

    /** Rolls a receive record back: not once submitted; a put-away one takes its stock back. */
    private void undo(State.Action record) {
        if (record.submitted) {
            throw WmsServer.fail("收货记录已提交，不能回退");
        }
        if (record.locationId != null) {
            State.Stock stock = stock(record, record.locationId);
            if (stock == null || stock.quantity - stock.quantityFrozen < record.quantity - SLACK) {
                throw WmsServer.fail("库位库存不足，不能回退");
            }
            stock.quantity -= record.quantity;
        }
        State.Order order = server.order(record.orderId);
        count(order, line(order, record.lineId), -record.quantity);
    }

    /** confirmOrder: the customer and owner named (when they are customers), then as finish. */
    private void confirmOrder(State.Order order, JsonNode req) {
        String customerName = server.customerName(req.path("customerId").asText(""));
        if (customerName != null) {
            order.customerName = customerName;
        }
        if (server.customerName(req.path("ownerId").asText("")) != null) {
            order.ownerId = req.path("ownerId").asText();
        }
        finish(order);
    }

    /** What confirming a receive order does besides closing it: its records become final. */
    private void finish(State.Order order) {
        for (State.Action record : server.state().actions) {
            if (record.type == RECEIPT && order.id.equals(record.orderId)) {
                record.submitted = true;
                record.ownerId = order.ownerId;
            }
        }
        order.actionState = "已完成";
    }

    private void count(State.Order order, State.Line line, double quantity) {
        if (order.noCommand) {
            line.quantityExpected += quantity;
            order.quantityExpected += quantity;
        }
        line.quantityFinished += quantity;
        order.quantityFinished += quantity;
        order.actionState = order.quantityFinished <= SLACK ? "待收货"
                : order.quantityFinished < order.quantityExpected - SLACK ? "收货中" : "已收货";
    }

    /** Adds a record's goods to the stock at a location (same goods, owner, status and dates: one row). */
    private void store(State.Action record, State.Location location, double quantity) {
        record.quantityPutaway += quantity;
        State.Stock stock = stock(record, location.id);
        if (stock == null) {
            stock = new State.Stock();
            stock.id = server.state().nextId();
            stock.warehouseId = location.warehouseId;
            stock.locationId = location.id;
            stock.goodsId = record.goodsId;
            stock.ownerId = record.ownerId;
            stock.statusId = record.statusId;
            stock.dateTimeInStock = record.actionTime;
            stock.productDate = record.productDate;
            stock.expireDate = record.expireDate;
            server.state().stock.add(stock);
        }
        stock.quantity += quantity;
    }

    private State.Stock stock(State.Action record, String locationId) {
        for (State.Stock stock : server.state().stock) {
            if (stock.locationId.equals(locationId) && stock.goodsId.equals(record.goodsId)
                    && Objects.equals(stock.ownerId, record.ownerId) && Objects.equals(stock.statusId, record.statusId)
                    && Objects.equals(stock.productDate, record.productDate)
                    && Objects.equals(stock.expireDate, record.expireDate)) {
                return stock;
            }
        }
        return null;
    }

    // ---- answers

    /** A receive order as getOrderDetails, receive and the confirmations answer it. */
    private Object details(State.Order order) {
        List<Object> lines = new ArrayList<>();
        for (State.Line line : order.lines) {
            Map<String, Object> answer = line(line);
            answer.put("statusId", line.statusId);
            answer.put("status", statusName(line.statusId));
            lines.add(answer);
        }
        return WmsServer.fields("id", order.id, "no", order.no, "customerName", order.customerName,
                "actionState", order.actionState, "quantityExpected", order.quantityExpected,
                "quantityFinished", order.quantityFinished, "expTime", order.expTime,
                "refOrderNos", order.refOrderNos, "remark", order.remark, "refRegionId", order.refRegionId,
                "attributeConfig", order.attributeConfig, "details", lines);
    }

    /** An order line with its goods and unit. */
    private Map<String, Object> line(State.Line line) {
        State.Goods goods = server.goods(line.goodsId);
        State.Unit unit = unit(goods, line.unitId);
        return WmsServer.fields("id", line.id, "goodsId", goods.id, "code", goods.code, "barCode", goods.barcode,
                "name", goods.name, "specification", goods.specification,
                "quantityExpected", line.quantityExpected, "quantityFinished", line.quantityFinished,
                "unitId", unit.unitId, "unit", unit.unit, "countToBase", unit.countToBase,
                "baseUnit", goods.units.get(0).unit);
    }

    /** A receive record as a put-away line: what was received, what of it is put away. */
    private Map<String, Object> putawayLine(State.Action record) {
        State.Order order = server.order(record.orderId);
        State.Goods goods = server.goods(record.goodsId);
        State.Unit unit = unit(goods, record.unitId);
        return WmsServer.fields("id", record.id, "orderId", order.id, "orderNo", order.no,
                "refOrderNo", String.join(" ", order.refOrderNos), "goodsId", goods.id, "code", goods.code,
                "barCode", goods.barcode, "name", goods.name, "specification", goods.specification,
                "unitId", unit.unitId, "unit", unit.unit, "countToBase", unit.countToBase,
                "baseUnit", goods.units.get(0).unit, "quantityExpected", record.quantity,
                "quantityFinished", record.quantityPutaway, "dateTimeInStock", record.actionTime,
                "productDate", record.productDate, "expireDate", record.expireDate, "statusId", record.statusId,
                "status", statusName(record.statusId), "attributes", record.attributes,
                "attributeConfig", order.attributeConfig);
    }

    // ---- look-ups

    /** A receive order that the user may work on and that is still open. */
    private State.Order openOrder(State.User user, String id) {
        State.Order order = server.order(id);
        if (order.type != ORDER_TYPE || !user.warehouseIds.contains(order.warehouseId)) {
            throw WmsServer.fail("收货单不存在");
        }
        if (order.closed) {
            throw WmsServer.fail("收货单已完成");
        }
        return order;
    }

    private State.Line line(State.Order order, String id) {
        for (State.Line line : order.lines) {
            if (line.id.equals(id)) {
                return line;
            }
        }
        throw WmsServer.fail("收货明细不存在");
    }

    /** The order's line of the request's goods; a new one (in the request's unit) if none. */
    private State.Line goodsLine(State.Order order, JsonNode req) {
        State.Goods goods = server.goods(req.path("goodsId").asText(""));
        for (State.Line line : order.lines) {
            if (line.goodsId.equals(goods.id)) {
                return line;
            }
        }
        State.Line line = new State.Line();
        line.id = server.state().nextId();
        line.goodsId = goods.id;
        line.unitId = unit(goods, req.path("unitId").asText(null)).unitId;
        order.lines.add(line);
        return line;
    }

    private State.Action record(String id) {
        for (State.Action action : server.state().actions) {
            if (action.type == RECEIPT && action.id.equals(id)) {
                return action;
            }
        }
        throw WmsServer.fail("收货记录不存在");
    }

    /** The goods' unit of that id; its base unit when none is named. */
    private static State.Unit unit(State.Goods goods, String unitId) {
        for (State.Unit unit : goods.units) {
            if (unitId == null || unit.unitId.equals(unitId)) {
                return unit;
            }
        }
        throw WmsServer.fail("单位不存在");
    }

    private State.Location location(State.Warehouse warehouse, String id) {
        State.Location location = server.state().location(id);
        if (location == null || !location.warehouseId.equals(warehouse.id)) {
            throw WmsServer.fail("库位不存在");
        }
        return location;
    }

    private String statusName(String id) {
        for (State.Status status : server.state().statuses) {
            if (status.id.equals(id)) {
                return status.name;
            }
        }
        return null;
    }

    /** A date sent as epoch milliseconds (in a string); null when absent. */
    private static Date date(JsonNode millis) {
        return millis.asText("").isEmpty() ? null : new Date(Long.parseLong(millis.asText()));
    }
}
