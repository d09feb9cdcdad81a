package com.ixvoro.android.sfawin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * The stand-in's endpoints for pick and quick outbound (order type 3); its seed data is in pick.json.
 * Pick lines take their goods from a stock row (Line.stockId); quantities are in base units. Each pick
 * records an Action of type 1, each confirmed pick order one of type 2, both undone through reverseAction.
 */
final class PickApi {
    private final WmsServer server;

    PickApi(WmsServer server) {
        this.server = server;
        server.route("POST", "wms/rf/getPickOrders", true, this::getPickOrders);
        server.route("POST", "wms/rf/pick", true, this::pick);
        server.route("POST", "wms/rf/pickMany", true, this::pickMany);
        server.route("POST", "wms/rf/confirmPickCheck", true, this::confirmPickCheck);
        server.route("POST", "wms/rf/reverseActions", true, this::reverseActions);
        server.details.put(3, this::details);
        server.confirmers.put(3, this::confirm);
        server.reversers.put(3, (order, line) -> take(order, line, -line.quantityFinished));
        server.undoers.put(1, this::undoPick);
        server.undoers.put(2, this::undoConfirm);
    }

    /** Open pick orders of the warehouse and owner by number: type 0 the caller's, else all. */
    private Object getPickOrders(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        String orderNo = req.path("orderNo").asText("");
        String ownerId = req.path("isMultiOwner").asBoolean() ? "" : req.path("ownerId").asText("");
        boolean mine = req.path("type").asInt() == 0;
        List<Object> list = new ArrayList<>();
        for (State.Order order : server.state().orders) {
            if (order.type == 3 && !order.closed && order.warehouseId.equals(warehouse.id)
                    && WmsServer.contains(order.no, orderNo)
                    && (ownerId.isEmpty() || ownerId.equals(order.ownerId))
                    && (!mine || call.user.id.equals(order.operatorId))) {
                Map<String, Object> row = server.row(order);
                row.put("isMultiOrder", refOrderNos(order).size() > 1);
                list.add(row);
            }
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    /** One line: {warehouseId, id, goodsId, quantity, unitId}; answers the order. */
    private Object pick(WmsServer.Call call) {
        JsonNode req = call.json("req");
        return WmsServer.ok(server.details(pick(call.user, req, Collections.singletonList(req))));
    }

    /** Lines of one stock row: {warehouseId, details: [{id, goodsId, quantity, unitId}]}; answers the order. */
    private Object pickMany(WmsServer.Call call) {
        JsonNode req = call.json("req");
        List<JsonNode> entries = new ArrayList<>();
        req.path("details").forEach(entries::add);
        return WmsServer.ok(server.details(pick(call.user, req, entries)));
    }

    /**
     * Checks every entry (a line of an open pick order of the warehouse, its goods, at most the open
     * quantity of the line and the available stock of its row), then picks them all, each recorded
     * as an action of type 1. Returns the order of the last entry.
     */
    private State.Order pick(State.User user, JsonNode req, List<JsonNode> entries) {
        State.Warehouse warehouse = server.warehouse(user, req);
        if (entries.isEmpty()) {
            throw WmsServer.fail("没有要拣货的任务");
        }
        Map<Object, Double> taken = new HashMap<>();
        Map<State.Line, State.Order> lines = new LinkedHashMap<>();
        for (JsonNode entry : entries) {
            State.Order order = order(warehouse, entry.path("id").asText(""));
            if (order.type != 3) {
                throw WmsServer.fail("任务不存在");
            }
            State.Line line = line(order, entry.path("id").asText(""));
            State.Stock stock = stock(line);
            double quantity = entry.path("quantity").asDouble();
            if (!line.goodsId.equals(entry.path("goodsId").asText(""))) {
                throw WmsServer.fail("商品与拣货任务不符");
            }
            if (quantity <= 0) {
                throw WmsServer.fail("拣货数量必须大于0");
            }
            if (taken.merge(line, quantity, Double::sum) > line.quantityExpected - line.quantityFinished) {
                throw WmsServer.fail("拣货数量超过待拣数量");
            }
            if (taken.merge(stock, quantity, Double::sum) > stock.quantity - stock.quantityFrozen) {
                throw WmsServer.fail("库位库存不足");
            }
            lines.put(line, order);
        }
        State.Order last = null;
        for (Map.Entry<State.Line, State.Order> entry : lines.entrySet()) {
            last = entry.getValue();
            double quantity = taken.get(entry.getKey());
            take(last, entry.getKey(), quantity);
            State.Action action = new State.Action();
            action.id = server.state().nextId();
            action.type = 1;
            action.warehouseId = last.warehouseId;
            action.ownerId = last.ownerId;
            action.orderId = last.id;
            action.lineId = entry.getKey().id;
            action.goodsId = entry.getKey().goodsId;
            action.quantity = quantity;
            action.actionTime = new Date();
            server.state().actions.add(action);
        }
        return last;
    }

    /** Quick outbound: closes the order like confirmOrder; its picks can no longer be reversed. */
    private Object confirmPickCheck(WmsServer.Call call) {
        State.Order order = server.order(call.json("req").path("orderId").asText(""));
        if (order.type != 3) {
            throw WmsServer.fail("工单不存在");
        }
        if (order.closed) {
            throw WmsServer.fail("工单已完成，不能重复提交");
        }
        server.state().actions.removeIf(action -> action.type == 1 && order.id.equals(action.orderId));
        order.closed = true;
        return WmsServer.ok(server.details(order));
    }

    /**
     * Puts the listed lines ({ids, type, warehouseId}) of open orders back to nothing done, through
     * the reverser of each line's order type (server.reversers: 3 pick, 4 review), and drops their
     * actions. The request's type (1 pick, 4 review) follows from the lines' orders.
     */
    private Object reverseActions(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        Map<State.Line, State.Order> lines = new LinkedHashMap<>();
        for (JsonNode id : req.path("ids")) {
            State.Order order = order(warehouse, id.asText());
            lines.put(line(order, id.asText()), order);
        }
        for (Map.Entry<State.Line, State.Order> entry : lines.entrySet()) {
            BiConsumer<State.Order, State.Line> reverser = server.reversers.get(entry.getValue().type);
            if (reverser == null) {
                throw WmsServer.fail("该作业不能回退");
            }
        }
        for (Map.Entry<State.Line, State.Order> entry : lines.entrySet()) {
            server.reversers.get(entry.getValue().type).accept(entry.getValue(), entry.getKey());
            server.state().actions.removeIf(action -> entry.getKey().id.equals(action.lineId));
        }
        return WmsServer.fields("success", true, "code", 200, "message", "回退成功", "data", "回退成功");
    }

    /** confirmOrder of a pick order: records the confirmation (type 2) for the roll-back list. */
    private void confirm(State.Order order, JsonNode req) {
        State.Action action = new State.Action();
        action.id = server.state().nextId();
        action.type = 2;
        action.warehouseId = order.warehouseId;
        action.ownerId = order.ownerId;
        action.orderId = order.id;
        action.quantity = order.quantityFinished;
        action.actionTime = new Date();
        server.state().actions.add(action);
    }

    private void undoConfirm(State.Action action) {
        server.order(action.orderId).closed = false;
    }

    private void undoPick(State.Action action) {
        State.Order order = server.order(action.orderId);
        if (order.closed) {
            throw WmsServer.fail("工单已完成，不能回退");
        }
        take(order, line(order, action.lineId), -action.quantity);
    }

    /** Moves a quantity from the line's stock row to the line and its order (negative: back). */
    private void take(State.Order order, State.Line line, double quantity) {
        stock(line).quantity -= quantity;
        line.quantityFinished += quantity;
        order.quantityFinished += quantity;
        order.actionState = order.quantityFinished == 0 ? "未拣货"
                : order.quantityFinished < order.quantityExpected ? "部分拣货" : "完全拣货";
    }

    /** A pick order as getOrderDetails, pick and the confirmations answer it. */
    private Object details(State.Order order) {
        List<Object> details = new ArrayList<>();
        for (State.Line line : order.lines) {
            State.Goods goods = server.goods(line.goodsId);
            State.Stock stock = stock(line);
            State.Unit base = goods.units.get(0);
            State.Unit unit = base;
            for (State.Unit each : goods.units) {
                if (each.unitId.equals(line.unitId)) {
                    unit = each;
                }
            }
            String status = null;
            for (State.Status each : server.state().statuses) {
                if (each.id.equals(stock.statusId)) {
                    status = each.name;
                }
            }
            details.add(WmsServer.fields("id", line.id, "goodsId", goods.id, "name", goods.name,
                    "code", goods.code, "barCode", goods.barcode, "specification", goods.specification,
                    "stockQuantityId", stock.id, "locationId", stock.locationId,
                    "locationCode", server.state().location(stock.locationId).code,
                    "statusId", stock.statusId, "status", status,
                    "unitId", unit.unitId, "unit", unit.unit, "countToBase", unit.countToBase,
                    "baseUnit", base.unit, "quantityExpected", line.quantityExpected,
                    "quantityReference", line.quantityExpected, "quantityFinished", line.quantityFinished,
                    "quantityAtLocation", stock.quantity - stock.quantityFrozen,
                    "dateTimeInStock", stock.dateTimeInStock, "productDate", stock.productDate,
                    "expireDate", stock.expireDate, "attributes", new ArrayList<>(),
                    "orderNo", line.refOrderNo, "orderCreatedAt", line.refOrderTime));
        }
        return WmsServer.fields("id", order.id, "no", order.no, "customerName", order.customerName,
                "actionState", order.actionState, "quantityExpected", order.quantityExpected,
                "quantityFinished", order.quantityFinished, "expTime", order.expTime,
                "refOrderNos", refOrderNos(order), "details", details);
    }

    private static Set<String> refOrderNos(State.Order order) {
        Set<String> nos = new LinkedHashSet<>();
        for (State.Line line : order.lines) {
            if (line.refOrderNo != null) {
                nos.add(line.refOrderNo);
            }
        }
        return nos;
    }

    /** The open order of the warehouse (of any type) that holds the line with the id. */
    private State.Order order(State.Warehouse warehouse, String lineId) {
        for (State.Order order : server.state().orders) {
            if (order.warehouseId.equals(warehouse.id) && line(order, lineId) != null) {
                if (order.closed) {
                    throw WmsServer.fail("工单已完成");
                }
                return order;
            }
        }
        throw WmsServer.fail("任务不存在");
    }

    private static State.Line line(State.Order order, String id) {
        for (State.Line line : order.lines) {
            if (line.id.equals(id)) {
                return line;
            }
        }
        return null;
    }

    private State.Stock stock(State.Line line) {
        for (State.Stock stock : server.state().stock) {
            if (stock.id.equals(line.stockId)) {
                return stock;
            }
        }
        throw WmsServer.fail("库存不存在");
    }
}
