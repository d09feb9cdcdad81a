/*
 * Routes review requests on a shared server state and registers type-4 hooks for confirming orders
 * and reversing lines, plus a type-3 hook for undoing actions. createCheck copies each line of a
 * closed, unreviewed source order that has a picked quantity into a new type-4 order, setting the
 * picked quantity as the expected quantity. checkMany checks every detail before it changes
 * anything, then raises the finished quantities and records one type-3 action per line. undoReview
 * and reverseLine subtract those quantities again, and progress rebuilds the order's actionState
 * text after each change.
 */
package com.ixvoro.android.sfawin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's endpoints for review work orders and the roll-back action list; its seed data is
 * in the area's seed file. A review work order (type 4) is created from a closed outbound order
 * (type 5, "by order") or a closed pick order (type 3, "by pick work order"): one line per picked
 * line, to review the picked quantity. Each review records an action of type 3. Confirmed review
 * work orders are listed with their sealed boxes (sealing codes); a review line keeps the SN codes
 * entered for its goods.
 */
final class ReviewApi {
    /** The order type of a customer's outbound order. */
    static final int OUTBOUND = 5;
    private final WmsServer server;

    ReviewApi(WmsServer server) {
        this.server = server;
        server.route("POST", "wms/rf/getWaitCheckOrders", true, this::getWaitCheckOrders);
        server.route("POST", "wms/rf/getWaitCheckDetails", true, this::getWaitCheckDetails);
        server.route("POST", "wms/rf/createcheck", true, this::createCheck);
        server.route("POST", "wms/rf/getCheckOrders", true, this::getCheckOrders);
        server.route("POST", "wms/rf/checkMany", true, this::checkMany);
        server.route("POST", "wms/rf/getActions", true, this::getActions);
        server.route("POST", "wms/rf/getCheckedOrders", true, this::getCheckedOrders);
        server.route("POST", "wms/rf/getSealingCodes", true, this::getSealingCodes);
        server.route("POST", "wms/rf/searchSnCodes", true, this::searchSnCodes);
        server.route("POST", "wms/rf/submitSnCodes", true, this::submitSnCodes);
        server.confirmers.put(4, (order, req) -> order.checkTime = new Date());
        server.details.put(4, this::review);
        server.undoers.put(3, this::undoReview);
        server.reversers.put(4, this::reverseLine);
    }

    /** Sources still without a review work order: outbound orders (isCreateByOrder) or pick orders. */
    private Object getWaitCheckOrders(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        boolean byOrder = req.path("isCreateByOrder").asBoolean();
        String no = req.path("orderNo").asText("");
        List<Object> list = new ArrayList<>();
        for (State.Order order : server.state().orders) {
            if (order.type == (byOrder ? OUTBOUND : 3) && waiting(order, warehouse.id)
                    && WmsServer.contains(order.no, no) && ofOwner(order.ownerId, req)) {
                Map<String, Object> row = server.row(order);
                if (byOrder) {
                    row.put("orderNo", order.no);
                }
                list.add(row);
            }
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    /** A source order with its picked lines; the form field id holds the order id as JSON. */
    private Object getWaitCheckDetails(WmsServer.Call call) {
        State.Order order = server.order(call.json("id").asText(""));
        if (order.type != OUTBOUND && order.type != 3 || !call.user.warehouseIds.contains(order.warehouseId)) {
            throw WmsServer.fail("订单不存在");
        }
        List<Object> details = new ArrayList<>();
        for (State.Line line : order.lines) {
            Map<String, Object> detail = line(line);
            detail.put("quantityReference", line.quantityExpected);
            details.add(detail);
        }
        Map<String, Object> data = server.row(order);
        data.put("orderNo", order.no);
        data.put("details", details);
        return WmsServer.ok(data);
    }

    /** Creates the review work order of a waiting source {id, WarehouseId}, claimed by the caller. */
    private Object createCheck(WmsServer.Call call) {
        JsonNode req = call.json("req");
        String warehouseId = req.path("WarehouseId").asText("");
        State.Order source = server.order(req.path("id").asText(""));
        if (!call.user.warehouseIds.contains(warehouseId) || !waiting(source, warehouseId)
                || source.type != OUTBOUND && source.type != 3) {
            throw WmsServer.fail("该订单不能生成复核工单");
        }
        State state = server.state();
        State.Order review = new State.Order();
        review.id = state.nextId();
        review.no = "FH" + review.id;
        review.warehouseId = source.warehouseId;
        review.ownerId = source.ownerId;
        review.customerName = source.customerName;
        review.expTime = source.expTime;
        review.type = 4;
        review.operatorId = call.user.id;
        review.sourceId = source.id;
        for (State.Line picked : source.lines) {
            if (picked.quantityFinished > 0) {
                State.Line line = new State.Line();
                line.id = state.nextId();
                line.goodsId = picked.goodsId;
                line.unitId = picked.unitId;
                line.stockId = picked.stockId;
                line.quantityReference = picked.quantityExpected;
                line.quantityExpected = picked.quantityFinished;
                review.lines.add(line);
                review.quantityExpected += line.quantityExpected;
            }
        }
        review.actionState = progress(review);
        state.orders.add(review);
        return WmsServer.ok(review(review));
    }

    /** Open review work orders: the caller's (type 0) or all (type 1), by review, order or pick number. */
    private Object getCheckOrders(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        boolean mine = req.path("type").asInt() == 0;
        String no = req.path("orderNo").asText("");
        List<Object> list = new ArrayList<>();
        for (State.Order order : server.state().orders) {
            State.Order source = order.sourceId == null ? null : server.state().order(order.sourceId);
            if (order.type == 4 && !order.closed && order.warehouseId.equals(warehouse.id)
                    && (!mine || call.user.id.equals(order.operatorId)) && ofOwner(order.ownerId, req)
                    && (WmsServer.contains(order.no, no) || source != null && WmsServer.contains(source.no, no))) {
                list.add(server.row(order));
            }
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    /**
     * Reviews lines of one open work order {warehouseId, details:[{id, goodsId, quantity}]}: each
     * quantity (base units) must be of the line's goods and at most what is still to review.
     */
    private Object checkMany(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        State.Order order = null;
        Map<State.Line, Double> reviewed = new LinkedHashMap<>();
        for (JsonNode detail : req.path("details")) {
            String id = detail.path("id").asText("");
            State.Order of = reviewOf(id);
            if (!of.warehouseId.equals(warehouse.id) || order != null && order != of) {
                throw WmsServer.fail("复核明细不存在");
            }
            if (of.closed) {
                throw WmsServer.fail("工单已完成，不能复核");
            }
            State.Line line = line(of, id);
            if (!line.goodsId.equals(detail.path("goodsId").asText())) {
                throw WmsServer.fail("商品与复核明细不符");
            }
            double quantity = detail.path("quantity").asDouble();
            double open = line.quantityExpected - line.quantityFinished - reviewed.getOrDefault(line, 0.0);
            if (quantity <= 0 || quantity > open) {
                throw WmsServer.fail("复核数量超过待复核数量");
            }
            order = of;
            reviewed.merge(line, quantity, Double::sum);
        }
        if (order == null) {
            throw WmsServer.fail("请输入复核数量");
        }
        State state = server.state();
        for (Map.Entry<State.Line, Double> entry : reviewed.entrySet()) {
            State.Line line = entry.getKey();
            line.quantityFinished += entry.getValue();
            order.quantityFinished += entry.getValue();
            State.Action action = new State.Action();
            action.id = state.nextId();
            action.type = 3;
            action.warehouseId = order.warehouseId;
            action.ownerId = order.ownerId;
            action.orderId = order.id;
            action.lineId = line.id;
            action.goodsId = line.goodsId;
            action.quantity = entry.getValue();
            action.actionTime = new Date();
            state.actions.add(action);
        }
        order.actionState = progress(order);
        return WmsServer.ok(review(order));
    }

    /**
     * Recorded actions {type, warehouseId, orderNo, owner, startDate, endDate, page, pageSize},
     * newest first. The dates are the starts of the first and last day: the last day counts whole.
     */
    private Object getActions(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        String no = req.path("orderNo").asText("");
        Date from = new Date(req.path("startDate").asLong());
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(req.path("endDate").asLong());
        to.add(Calendar.DAY_OF_MONTH, 1);
        List<State.Action> found = new ArrayList<>();
        for (State.Action action : server.state().actions) {
            State.Order order = server.state().order(action.orderId);
            if (action.warehouseId.equals(warehouse.id) && action.type == req.path("type").asInt()
                    && action.actionTime != null && !action.actionTime.before(from)
                    && action.actionTime.before(to.getTime()) && ofOwner(action.ownerId, req)
                    && (no.isEmpty() || order != null && WmsServer.contains(order.no, no))) {
                found.add(action);
            }
        }
        found.sort((a, b) -> b.actionTime.compareTo(a.actionTime));
        List<Object> list = new ArrayList<>();
        for (State.Action action : found) {
            State.Order order = server.state().order(action.orderId);
            State.Goods goods = server.goods(action.goodsId);
            State.Unit base = goods.units.get(0);
            list.add(WmsServer.fields("id", action.id, "type", action.type,
                    "orderNo", order == null ? null : order.no, "goodsId", goods.id, "code", goods.code,
                    "name", goods.name, "specification", goods.specification, "unitId", base.unitId,
                    "unit", base.unit, "baseUnit", base.unit, "countToBase", base.countToBase,
                    "quantity", action.quantity, "actionTime", action.actionTime));
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    /**
     * Confirmed review work orders of the warehouse {warehouseId, owner, orderNo, page, pageSize},
     * newest first, by review, order (ERP), outbound or pick number.
     */
    private Object getCheckedOrders(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        String no = req.path("orderNo").asText("").trim();
        List<State.Order> found = new ArrayList<>();
        for (State.Order order : server.state().orders) {
            if (order.type == 4 && order.closed && order.warehouseId.equals(warehouse.id) && ofOwner(order.ownerId, req)) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparing((State.Order order) -> order.checkTime,
                Comparator.nullsLast(Comparator.reverseOrder())));
        List<Object> list = new ArrayList<>();
        for (State.Order order : found) {
            State.Order source = order.sourceId == null ? null : server.state().order(order.sourceId);
            Set<String> orderNos = new LinkedHashSet<>();
            List<String> pickNos = new ArrayList<>();
            List<String> outputNos = new ArrayList<>();
            if (source != null) {
                orderNos.addAll(source.refOrderNos);
                for (State.Line line : source.lines) {
                    if (line.refOrderNo != null) {
                        orderNos.add(line.refOrderNo);
                    }
                }
                (source.type == OUTBOUND ? outputNos : pickNos).add(source.no);
            }
            List<String> nos = new ArrayList<>(orderNos);
            nos.addAll(pickNos);
            nos.addAll(outputNos);
            nos.add(order.no);
            if (nos.stream().anyMatch(text -> WmsServer.contains(text, no))) {
                list.add(WmsServer.fields("id", order.id, "checkNo", order.no, "checkTime", order.checkTime,
                        "orderNos", orderNos, "pickNos", pickNos, "stockOutputHeaderNos", outputNos,
                        "sealingCodeQuantity", order.sealingCodes.size(), "printCount", order.printCount));
            }
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(20));
    }

    /** The sealed boxes of a review work order {id}: each box's goods (base units) by the order they are for. */
    private Object getSealingCodes(WmsServer.Call call) {
        State.Order order = server.order(call.json("req").path("id").asText(""));
        if (order.type != 4 || !call.user.warehouseIds.contains(order.warehouseId)) {
            throw WmsServer.fail("工单不存在");
        }
        String customerCode = null;
        for (State.Customer customer : server.state().customers) {
            if (customer.fullName.equals(order.customerName)) {
                customerCode = customer.customerCode;
            }
        }
        List<Object> list = new ArrayList<>();
        for (State.SealingCode seal : order.sealingCodes) {
            Map<String, List<Object>> byOrder = new LinkedHashMap<>();
            for (Map.Entry<String, Double> packed : seal.lines.entrySet()) {
                State.Line line = line(order, packed.getKey());
                State.Goods goods = server.goods(line.goodsId);
                byOrder.computeIfAbsent(line.refOrderNo, key -> new ArrayList<>()).add(WmsServer.fields(
                        "goodsCode", goods.code, "goodsName", goods.name, "quantity", packed.getValue(),
                        "unitName", goods.units.get(0).unit));
            }
            List<Object> orderInfoList = new ArrayList<>();
            for (Map.Entry<String, List<Object>> entry : byOrder.entrySet()) {
                orderInfoList.add(WmsServer.fields("orderNo", entry.getKey(), "customerCode", customerCode,
                        "customerName", order.customerName, "details", entry.getValue()));
            }
            list.add(WmsServer.fields("code", seal.code, "orderInfoList", orderInfoList));
        }
        return WmsServer.list(list);
    }

    /** The SN codes saved for a review line {id}. */
    private Object searchSnCodes(WmsServer.Call call) {
        State.Line line = snLine(call.user, call.json("req").path("id").asText(""));
        State.Goods goods = server.goods(line.goodsId);
        List<Object> codes = new ArrayList<>();
        for (State.SnCode code : line.snCodes) {
            State.Unit unit = unit(goods, code.unitId);
            codes.add(WmsServer.fields("id", code.id, "unitId", unit.unitId, "countToBase", unit.countToBase,
                    "unit", unit.unit, "baseUnit", goods.units.get(0).unit, "snCode", code.snCode));
        }
        return WmsServer.ok(WmsServer.fields("snCodeDataDto", codes));
    }

    /**
     * Replaces the SN codes of a review line {id, snCodeDataList:[{unitId, snCode}]}: each counts
     * for a unit of the line's goods, none twice or saved on another line, together (base units)
     * at most the line's quantity.
     */
    private Object submitSnCodes(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Line line = snLine(call.user, req.path("id").asText(""));
        State.Goods goods = server.goods(line.goodsId);
        Set<String> taken = new HashSet<>();
        for (State.Order order : server.state().orders) {
            for (State.Line other : order.lines) {
                if (other != line) {
                    other.snCodes.forEach(code -> taken.add(code.snCode));
                }
            }
        }
        List<State.SnCode> codes = new ArrayList<>();
        double count = 0;
        for (JsonNode data : req.path("snCodeDataList")) {
            State.SnCode code = new State.SnCode();
            code.snCode = data.path("snCode").asText("").trim();
            State.Unit unit = unit(goods, data.path("unitId").asText(""));
            if (unit == null) {
                throw WmsServer.fail("SN码单位不属于该商品");
            }
            if (!taken.add(code.snCode)) {
                throw WmsServer.fail("SN码重复：" + code.snCode);
            }
            code.unitId = unit.unitId;
            codes.add(code);
            count += unit.countToBase;
        }
        if (count > line.quantityExpected) {
            throw WmsServer.fail("SN码数量超过复核数量");
        }
        codes.forEach(code -> code.id = server.state().nextId());
        line.snCodes = codes;
        return WmsServer.ok(true);
    }

    /** A review line of a warehouse the user works in. */
    private State.Line snLine(State.User user, String id) {
        State.Order order = reviewOf(id);
        if (!user.warehouseIds.contains(order.warehouseId)) {
            throw WmsServer.fail("复核明细不存在");
        }
        return line(order, id);
    }

    private static State.Unit unit(State.Goods goods, String unitId) {
        for (State.Unit unit : goods.units) {
            if (unit.unitId.equals(unitId)) {
                return unit;
            }
        }
        return null;
    }

    /** A review work order as getOrderDetails, checkMany, createcheck and confirmOrder answer it. */
    private Object review(State.Order order) {
        State.Order source = order.sourceId == null ? null : server.state().order(order.sourceId);
        boolean byOrder = source != null && source.type == OUTBOUND;
        List<Object> details = new ArrayList<>();
        double reference = 0;
        for (State.Line line : order.lines) {
            Map<String, Object> detail = line(line);
            detail.put("quantityReference", line.quantityReference);
            detail.put("orderNo", byOrder ? source.no : null);
            details.add(detail);
            reference += line.quantityReference;
        }
        Map<String, Object> data = server.row(order);
        data.put("quantityReference", reference);
        data.put("refOrderNos", byOrder ? new String[]{source.no} : new String[0]);
        data.put("pickOrderNos", source != null && !byOrder ? new String[]{source.no} : new String[0]);
        data.put("details", details);
        return data;
    }

    /** A line with its goods, unit and stock row, in base units. */
    private Map<String, Object> line(State.Line line) {
        State state = server.state();
        State.Goods goods = server.goods(line.goodsId);
        State.Unit unit = goods.units.get(0);
        for (State.Unit other : goods.units) {
            if (other.unitId.equals(line.unitId)) {
                unit = other;
            }
        }
        State.Stock stock = null;
        for (State.Stock row : state.stock) {
            if (row.id.equals(line.stockId)) {
                stock = row;
            }
        }
        State.Location location = stock == null ? null : state.location(stock.locationId);
        String status = null;
        for (State.Status row : state.statuses) {
            if (stock != null && row.id.equals(stock.statusId)) {
                status = row.name;
            }
        }
        return WmsServer.fields("id", line.id, "goodsId", goods.id, "name", goods.name, "code", goods.code,
                "barCode", goods.barcode, "specification", goods.specification, "unitId", unit.unitId,
                "unit", unit.unit, "countToBase", unit.countToBase, "baseUnit", goods.units.get(0).unit,
                "stockQuantityId", line.stockId, "locationCode", location == null ? null : location.code,
                "status", status, "dateTimeInStock", stock == null ? null : stock.dateTimeInStock,
                "productDate", stock == null ? null : stock.productDate,
                "expireDate", stock == null ? null : stock.expireDate,
                "quantityExpected", line.quantityExpected, "quantityFinished", line.quantityFinished,
                "attributes", new ArrayList<>());
    }

    /** Undoes a recorded review (action type 3) for reverseAction. */
    private void undoReview(State.Action action) {
        State.Order order = server.order(action.orderId);
        State.Line line = line(order, action.lineId);
        if (order.closed) {
            throw WmsServer.fail("工单已完成，不能回退");
        }
        line.quantityFinished -= action.quantity;
        order.quantityFinished -= action.quantity;
        order.actionState = progress(order);
    }

    /** reverseActions of a review line: its reviewed quantity goes back to 0 (PickApi's route drops its actions). */
    private void reverseLine(State.Order order, State.Line line) {
        order.quantityFinished -= line.quantityFinished;
        line.quantityFinished = 0;
        order.actionState = progress(order);
    }

    /** The review work order holding the line. */
    private State.Order reviewOf(String lineId) {
        for (State.Order order : server.state().orders) {
            for (State.Line line : order.lines) {
                if (order.type == 4 && line.id.equals(lineId)) {
                    return order;
                }
            }
        }
        throw WmsServer.fail("复核明细不存在");
    }

    private static State.Line line(State.Order order, String id) {
        for (State.Line line : order.lines) {
            if (line.id.equals(id)) {
                return line;
            }
        }
        throw WmsServer.fail("复核明细不存在");
    }

    /** A closed outbound or pick order of the warehouse with picked goods and no review work order. */
    private boolean waiting(State.Order order, String warehouseId) {
        for (State.Order review : server.state().orders) {
            if (order.id.equals(review.sourceId)) {
                return false;
            }
        }
        return order.warehouseId.equals(warehouseId) && order.closed && order.quantityFinished > 0;
    }

    /** The owner filter the screens send: all owners, or the chosen one. */
    private static boolean ofOwner(String ownerId, JsonNode req) {
        String wanted = req.path("ownerId").asText("");
        return req.path("isMultiOwner").asBoolean() || wanted.isEmpty() || wanted.equals(ownerId);
    }

    private static String progress(State.Order order) {
        return order.quantityFinished == 0 ? "未复核"
                : order.quantityFinished < order.quantityExpected ? "部分复核" : "完全复核";
    }
}
