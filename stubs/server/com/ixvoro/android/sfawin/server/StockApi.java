package com.ixvoro.android.sfawin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The stand-in's endpoints for counts and stock (query, move, freeze); its seed data is in the area's seed file. */
final class StockApi {
    private final WmsServer server;

    StockApi(WmsServer server) {
        this.server = server;
        server.route("POST", "wms/rf/getCountOrders", true, this::getCountOrders);
        server.route("POST", "wms/rf/getCountOrderDetails", true, this::getCountOrderDetails);
        server.route("POST", "wms/rf/count", true, this::count);
        server.route("POST", "wms/rf/searchCountOrderDetails", true, this::searchCountOrderDetails);
        server.route("POST", "wms/rf/addCountGoods", true, this::addCountGoods);
        server.route("POST", "wms/rf/removeCountGoods", true, this::removeCountGoods);
        server.route("POST", "wms/rf/getCountOrderSummary", true, this::getCountOrderSummary);
        server.route("POST", "wms/rf/confirmCount", true, this::confirmCount);
        server.route("POST", "wms/rf/stockSearch", true, this::stockSearch);
        server.route("POST", "wms/rf/stockDetail", true, this::stockDetail);
        server.route("POST", "wms/rf/Move", true, this::move);
        server.route("POST", "wms/rf/adjustFrozen", true, this::adjustFrozen);
    }

    // ---- counts

    /** Open count orders of the warehouse, by order number (part of it) and owner, paged. */
    private Object getCountOrders(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        String no = req.path("orderNo").asText("").trim();
        String ownerId = req.path("ownerId").asText("");
        List<Object> list = new ArrayList<>();
        for (State.CountOrder order : server.state().countOrders) {
            if (order.warehouseId.equals(warehouse.id) && !order.closed && WmsServer.contains(order.no, no)
                    && (ownerId.isEmpty() || req.path("isMultiOwner").asBoolean() || ownerId.equals(order.ownerId))) {
                list.add(header(order));
            }
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    /** The order's header, batch settings and all its lines. */
    private Object getCountOrderDetails(WmsServer.Call call) {
        return WmsServer.ok(details(countOrder(call.json("req").path("orderId").asText(""))));
    }

    /** Records the counted quantity (base units) of a line and its difference from the book. */
    private Object count(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        State.CountOrder order = orderOfLine(req.path("id").asText(""));
        State.CountLine line = line(order, req.path("id").asText(""));
        if (!order.warehouseId.equals(warehouse.id)) {
            throw WmsServer.fail("盘点明细不存在");
        }
        if (!line.goodsId.equals(req.path("goodsId").asText())) {
            throw WmsServer.fail("商品与盘点明细不一致");
        }
        double quantity = quantity(req.path("quantity"));
        if (quantity < 0) {
            throw WmsServer.fail("盘点数量不能小于0");
        }
        line.quantityFinished = quantity;
        line.difference = quantity - book(line);
        return WmsServer.ok(row(order, line));
    }

    /**
     * Lines of an order by goods (code or barcode) and location code, and by countResult: "0" not
     * counted, "1" counted with a difference, "2" counted without one, "3" abnormal (not counted
     * or with a difference); surplus lines count as differing.
     */
    private Object searchCountOrderDetails(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.CountOrder order = countOrder(req.path("orderId").asText(""));
        String code = req.path("code").asText("").trim();
        String locationCode = req.path("locationCode").asText("").trim();
        String result = req.path("countResult").asText("");
        List<Object> list = new ArrayList<>();
        for (State.CountLine line : order.lines) {
            State.Goods goods = server.goods(line.goodsId);
            boolean counted = line.quantityFinished != null;
            boolean differs = line.isNew || counted && line.difference != 0;
            if ((WmsServer.contains(goods.code, code) || WmsServer.contains(goods.barcode, code))
                    && WmsServer.contains(locationCode(line.locationId), locationCode)
                    && (result.isEmpty() || result.equals("0") && !counted || result.equals("1") && differs
                    || result.equals("2") && counted && !differs || result.equals("3") && (!counted || differs))) {
                list.add(row(order, line));
            }
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    /** Adds a counted surplus line (goods found where the book has none) to an open order. */
    private Object addCountGoods(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.CountOrder order = countOrder(req.path("orderId").asText(""));
        State.Goods goods = server.goods(req.path("goodsId").asText(""));
        State.Location location = location(order.warehouseId, req.path("locationId").asText(""));
        double quantity = quantity(req.path("quantity"));
        if (quantity <= 0) {
            throw WmsServer.fail("盘盈数量必须大于0");
        }
        State.CountLine line = new State.CountLine();
        line.id = server.state().nextId();
        line.goodsId = goods.id;
        line.locationId = location.id;
        line.unitId = unit(goods, req.path("unitId").asText("")).unitId;
        line.isNew = true;
        line.quantityFinished = quantity;
        line.difference = quantity;
        line.statusId = status(req.path("statusId").asText(""), null);
        line.productDate = date(req.path("productDate"), null);
        line.expireDate = date(req.path("expireDate"), null);
        line.attributes = attributes(req.path("attributes"), null);
        order.lines.add(line);
        return WmsServer.ok(row(order, line));
    }

    /** Deletes a surplus line; lines of the book cannot be deleted. */
    private Object removeCountGoods(WmsServer.Call call) {
        String id = call.json("req").path("id").asText("");
        State.CountOrder order = orderOfLine(id);
        State.CountLine line = line(order, id);
        if (!line.isNew) {
            throw WmsServer.fail("只能删除新增的盘盈商品");
        }
        order.lines.remove(line);
        return WmsServer.ok(true);
    }

    /** Line counts: differing (diffCount), surplus (newCount), even, not counted (noCount). */
    private Object getCountOrderSummary(WmsServer.Call call) {
        State.CountOrder order = countOrder(call.json("req").path("orderId").asText(""));
        int newCount = 0, diffCount = 0, evenCount = 0, noCount = 0;
        for (State.CountLine line : order.lines) {
            if (line.isNew) {
                newCount++;
            } else if (line.quantityFinished == null) {
                noCount++;
            } else if (line.difference != 0) {
                diffCount++;
            } else {
                evenCount++;
            }
        }
        Map<String, Object> summary = header(order);
        summary.putAll(WmsServer.fields("newCount", newCount, "diffCount", diffCount, "evenCount", evenCount,
                "noCount", noCount, "completedCount", order.lines.size() - noCount,
                "workDetailCount", order.lines.size()));
        return WmsServer.ok(summary);
    }

    /** Submits the count: the order is finished and leaves the open list. */
    private Object confirmCount(WmsServer.Call call) {
        State.CountOrder order = countOrder(call.json("req").path("orderId").asText(""));
        order.closed = true;
        order.orderState = "已完成";
        order.endTime = new Date();
        return WmsServer.ok(details(order));
    }

    // ---- stock

    /** Stock rows of the warehouse by goods (barcode, code or name) and location code, paged. */
    private Object stockSearch(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Warehouse warehouse = server.warehouse(call.user, req);
        String barcode = req.path("barcode").asText("").trim();
        String locationCode = req.path("locationCode").asText("").trim();
        String ownerId = req.path("isMultiOwner").asBoolean() ? "" : req.path("ownerId").asText("");
        if (barcode.isEmpty() && locationCode.isEmpty()) {
            throw WmsServer.fail("请输入库位或者商品信息");
        }
        List<Object> list = new ArrayList<>();
        for (State.Stock stock : server.state().stock) {
            State.Goods goods = server.goods(stock.goodsId);
            if (stock.warehouseId.equals(warehouse.id) && stock.quantity > 0
                    && (ownerId.isEmpty() || ownerId.equals(stock.ownerId))
                    && WmsServer.contains(locationCode(stock.locationId), locationCode)
                    && (WmsServer.contains(goods.barcode, barcode) || WmsServer.contains(goods.code, barcode)
                    || WmsServer.contains(goods.name, barcode))) {
                list.add(WmsServer.fields("id", stock.id, "name", goods.name,
                        "locationId", stock.locationId, "locationCode", locationCode(stock.locationId),
                        "baseUnit", goods.units.get(0).unit, "quantity", stock.quantity,
                        "quantityAvaliable", stock.quantity - stock.quantityFrozen,
                        "quantityFrozen", stock.quantityFrozen, "statusId", stock.statusId,
                        "status", statusName(stock.statusId)));
            }
        }
        return WmsServer.page(list, req.path("page").asInt(1), req.path("pageSize").asInt(50));
    }

    private Object stockDetail(WmsServer.Call call) {
        JsonNode req = call.json("req");
        return WmsServer.ok(stockDetail(stock(call.user, req)));
    }

    /**
     * Moves a quantity (base units) of a row's available stock to another location: type 0 as it
     * is, type 1 (transfer) with the status, dates and attributes sent. It joins the row there
     * with the same goods and batch (the source row itself when nothing changes), or becomes a
     * new row. Answers the source row.
     */
    private Object move(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Stock from = stock(call.user, req);
        State.Location location = location(from.warehouseId, req.path("toLocationId").asText(""));
        double quantity = quantity(req.path("quantity"));
        if (quantity <= 0) {
            throw WmsServer.fail("移动数量必须大于0");
        }
        if (quantity > from.quantity - from.quantityFrozen) {
            throw WmsServer.fail("移动数量超过可用数量");
        }
        boolean transfer = req.path("type").asInt() == 1;
        State.Stock moved = new State.Stock();
        moved.warehouseId = from.warehouseId;
        moved.locationId = location.id;
        moved.goodsId = from.goodsId;
        moved.ownerId = from.ownerId;
        moved.statusId = transfer ? status(req.path("statusId").asText(""), from.statusId) : from.statusId;
        moved.productDate = transfer ? date(req.path("productDate"), from.productDate) : from.productDate;
        moved.expireDate = transfer ? date(req.path("expireDate"), from.expireDate) : from.expireDate;
        moved.attributes = transfer ? attributes(req.path("attributes"), from.attributes) : from.attributes;
        moved.dateTimeInStock = from.dateTimeInStock;
        State.Stock to = null;
        for (State.Stock stock : server.state().stock) {
            if (sameBatch(stock, moved)) {
                to = stock;
            }
        }
        if (to == null) {
            to = moved;
            to.id = server.state().nextId();
            server.state().stock.add(to);
        }
        from.quantity -= quantity;
        to.quantity += quantity;
        return WmsServer.ok(stockDetail(from));
    }

    /** Freezes (quantityFrozen &gt; 0) available stock of a row or thaws (&lt; 0) frozen stock. */
    private Object adjustFrozen(WmsServer.Call call) {
        JsonNode req = call.json("req");
        State.Stock stock = stock(call.user, req);
        double quantity = quantity(req.path("quantityFrozen"));
        if (quantity == 0) {
            throw WmsServer.fail("数量必须大于0");
        }
        if (quantity > stock.quantity - stock.quantityFrozen) {
            throw WmsServer.fail("冻结数量超过可用数量");
        }
        if (-quantity > stock.quantityFrozen) {
            throw WmsServer.fail("解冻数量超过冻结数量");
        }
        stock.quantityFrozen += quantity;
        return WmsServer.ok(stockDetail(stock));
    }

    // ---- helpers

    private State.CountOrder countOrder(String id) {
        for (State.CountOrder order : server.state().countOrders) {
            if (order.id.equals(id)) {
                if (order.closed) {
                    throw WmsServer.fail("盘点单已提交");
                }
                return order;
            }
        }
        throw WmsServer.fail("盘点单不存在");
    }

    private State.CountOrder orderOfLine(String lineId) {
        for (State.CountOrder order : server.state().countOrders) {
            for (State.CountLine line : order.lines) {
                if (line.id.equals(lineId) && !order.closed) {
                    return order;
                }
            }
        }
        throw WmsServer.fail("盘点明细不存在");
    }

    private static State.CountLine line(State.CountOrder order, String id) {
        for (State.CountLine line : order.lines) {
            if (line.id.equals(id)) {
                return line;
            }
        }
        throw WmsServer.fail("盘点明细不存在");
    }

    /** The book quantity of a line: its stock row's quantity (none for a surplus line). */
    private double book(State.CountLine line) {
        for (State.Stock stock : server.state().stock) {
            if (stock.id.equals(line.stockId)) {
                return stock.quantity;
            }
        }
        return 0;
    }

    private Map<String, Object> header(State.CountOrder order) {
        return WmsServer.fields("id", order.id, "no", order.no, "orderState", order.orderState,
                "isBlindCount", order.blindCount, "startTime", order.startTime, "endTime", order.endTime,
                "remark", order.remark);
    }

    private Map<String, Object> details(State.CountOrder order) {
        List<Object> lines = new ArrayList<>();
        for (State.CountLine line : order.lines) {
            lines.add(row(order, line));
        }
        Map<String, Object> details = header(order);
        details.putAll(WmsServer.fields("attributeConfig", config(order.ownerId), "detailSize", lines.size(),
                "details", lines));
        return details;
    }

    /**
     * A count line as the screens read it; quantities as text in one format, the book quantity
     * (when counted: the one the count was compared with) left out for a blind count and for
     * surplus lines.
     */
    private Map<String, Object> row(State.CountOrder order, State.CountLine line) {
        State.Goods goods = server.goods(line.goodsId);
        State.Unit unit = unit(goods, line.unitId);
        State.Stock stock = null;
        for (State.Stock candidate : server.state().stock) {
            if (candidate.id.equals(line.stockId)) {
                stock = candidate;
            }
        }
        State.Stock batch = stock != null ? stock : new State.Stock();
        Double expected = line.quantityFinished != null ? (Double) (line.quantityFinished - line.difference)
                : stock != null ? (Double) stock.quantity : null;
        String statusId = stock != null ? stock.statusId : line.statusId;
        return WmsServer.fields("id", line.id, "goodsId", goods.id, "code", goods.code, "barCode", goods.barcode,
                "name", goods.name, "specification", goods.specification,
                "locationId", line.locationId, "locationCode", locationCode(line.locationId),
                "unitId", unit.unitId, "unit", unit.unit, "countToBase", unit.countToBase,
                "baseUnit", goods.units.get(0).unit, "isNew", line.isNew,
                "quantityExpected", order.blindCount || line.isNew ? null : text(expected),
                "quantityFinished", text(line.quantityFinished),
                "statusId", statusId, "status", statusName(statusId),
                "dateTimeInStock", batch.dateTimeInStock,
                "productDate", stock != null ? stock.productDate : line.productDate,
                "expireDate", stock != null ? stock.expireDate : line.expireDate,
                "attributes", named(goods.ownerId, stock != null ? stock.attributes : line.attributes));
    }

    /** A stock row as the detail, move and freeze screens read it (in the goods' base unit). */
    private Map<String, Object> stockDetail(State.Stock stock) {
        State.Goods goods = server.goods(stock.goodsId);
        State.Unit base = goods.units.get(0);
        String regionId = null;
        for (State.Status status : server.state().statuses) {
            if (status.id.equals(stock.statusId)) {
                regionId = status.regionId;
            }
        }
        return WmsServer.fields("id", stock.id, "goodsId", goods.id, "name", goods.name,
                "specification", goods.specification, "code", goods.code, "barCode", goods.barcode,
                "locationId", stock.locationId, "locationCode", locationCode(stock.locationId),
                "quantity", stock.quantity, "quantityAvaliable", stock.quantity - stock.quantityFrozen,
                "quantityFrozen", stock.quantityFrozen, "unitId", base.unitId, "unit", base.unit,
                "baseUnit", base.unit, "countToBase", base.countToBase,
                "statusId", stock.statusId, "status", statusName(stock.statusId), "refRegionId", regionId,
                "dateTimeInStock", stock.dateTimeInStock, "productDate", stock.productDate,
                "expireDate", stock.expireDate, "period", goods.period,
                "attributes", named(goods.ownerId, stock.attributes), "attributeConfig", config(goods.ownerId));
    }

    /** The stock row named by the request's id in the request's warehouse. */
    private State.Stock stock(State.User user, JsonNode req) {
        State.Warehouse warehouse = server.warehouse(user, req);
        String id = req.path("id").asText("");
        for (State.Stock stock : server.state().stock) {
            if (stock.id.equals(id) && stock.warehouseId.equals(warehouse.id)) {
                return stock;
            }
        }
        throw WmsServer.fail("库存记录不存在");
    }

    private static boolean sameBatch(State.Stock a, State.Stock b) {
        if (!(a.warehouseId.equals(b.warehouseId) && a.locationId.equals(b.locationId) && a.goodsId.equals(b.goodsId)
                && Objects.equals(a.ownerId, b.ownerId) && Objects.equals(a.statusId, b.statusId)
                && Objects.equals(a.productDate, b.productDate) && Objects.equals(a.expireDate, b.expireDate)
                && a.attributes.size() == b.attributes.size())) {
            return false;
        }
        for (int i = 0; i < a.attributes.size(); i++) {
            if (a.attributes.get(i).index != b.attributes.get(i).index
                    || !Objects.equals(a.attributes.get(i).value, b.attributes.get(i).value)) {
                return false;
            }
        }
        return true;
    }

    private State.Location location(String warehouseId, String id) {
        State.Location location = server.state().location(id);
        if (location == null || !location.warehouseId.equals(warehouseId)) {
            throw WmsServer.fail("库位不存在");
        }
        return location;
    }

    private String locationCode(String id) {
        State.Location location = server.state().location(id);
        return location == null ? null : location.code;
    }

    private static State.Unit unit(State.Goods goods, String unitId) {
        for (State.Unit unit : goods.units) {
            if (unit.unitId.equals(unitId)) {
                return unit;
            }
        }
        return goods.units.get(0);
    }

    /** A status id sent (it must exist), or the fallback when none was sent. */
    private String status(String id, String fallback) {
        if (id.isEmpty()) {
            return fallback;
        }
        if (statusName(id) == null) {
            throw WmsServer.fail("质量状态不存在");
        }
        return id;
    }

    private String statusName(String id) {
        for (State.Status status : server.state().statuses) {
            if (status.id.equals(id)) {
                return status.name;
            }
        }
        return null;
    }

    private State.AttributeConfig config(String ownerId) {
        for (State.AttributeConfig config : server.state().attributeConfigs) {
            if (config.ownerId.equals(ownerId)) {
                return config;
            }
        }
        return null;
    }

    /** Attribute values with the names the owner's config gives their indexes. */
    private List<Object> named(String ownerId, List<State.Attribute> values) {
        State.AttributeConfig config = config(ownerId);
        List<Object> list = new ArrayList<>();
        for (State.Attribute value : values) {
            String name = null;
            for (State.Attribute setting : config == null ? new ArrayList<State.Attribute>() : config.attributes) {
                if (setting.index == value.index) {
                    name = setting.name;
                }
            }
            list.add(WmsServer.fields("index", value.index, "name", name, "value", value.value));
        }
        return list;
    }

    /** Attribute values sent as [{index, value}], or the fallback when none were sent. */
    private static List<State.Attribute> attributes(JsonNode sent, List<State.Attribute> fallback) {
        if (!sent.isArray()) {
            return fallback == null ? new ArrayList<State.Attribute>() : fallback;
        }
        List<State.Attribute> list = new ArrayList<>();
        for (JsonNode node : sent) {
            State.Attribute attribute = new State.Attribute();
            attribute.index = node.path("index").asInt();
            attribute.value = node.path("value").asText();
            list.add(attribute);
        }
        return list;
    }

    /** A date sent as epoch milliseconds (text), or the fallback when none was sent. */
    private static Date date(JsonNode sent, Date fallback) {
        String text = sent.asText("");
        if (text.isEmpty() || sent.isNull()) {
            return fallback;
        }
        try {
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException e) {
            throw WmsServer.fail("日期格式错误");
        }
    }

    /** A quantity sent as a number or as text. */
    private static double quantity(JsonNode sent) {
        try {
            return Double.parseDouble(sent.asText(""));
        } catch (NumberFormatException e) {
            throw WmsServer.fail("数量格式错误");
        }
    }

    /** A quantity as text, without trailing zeros, so that equal quantities read the same. */
    private static String text(Double quantity) {
        return quantity == null ? null : BigDecimal.valueOf(quantity).stripTrailingZeros().toPlainString();
    }
}
