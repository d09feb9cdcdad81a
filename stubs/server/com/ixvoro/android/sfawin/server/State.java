package com.ixvoro.android.sfawin.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of the WMS server stand-in, read when a server starts from seed.json beside this class
 * (shared data: users, warehouses, locations, goods, stock, ...) and then from each area's seed file,
 * whose lists are appended. The server's handlers change it in place; tests read it through
 * {@link WmsServer#state()} (holding its lock while requests may still run).
 */
public class State {
    public List<User> users = new ArrayList<>();
    public List<Warehouse> warehouses = new ArrayList<>();
    public List<Location> locations = new ArrayList<>();
    public List<Status> statuses = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Stock> stock = new ArrayList<>();
    public List<Action> actions = new ArrayList<>();
    public List<CountOrder> countOrders = new ArrayList<>();
    public List<AttributeConfig> attributeConfigs = new ArrayList<>();
    public AppVersion appVersion;
    /** The last id handed out by {@link #nextId()}. */
    public long lastId = 900000;

    /** Seed files read after seed.json, one per area; their lists are appended. */
    static final String[] AREA_SEEDS = {"receive.json", "pick.json", "review.json", "stock.json"};

    public static class User {
        public String id;
        public String userCode;
        /** Plain text; the app sends its md5. */
        public String password;
        /** The domain typed at login. */
        public String regionCode;
        /** The name shown when a work order is assigned. */
        public String name;
        public List<String> warehouseIds = new ArrayList<>();
        /** Permission names, from the app's MenuConfig.MENU_KEYS. */
        public List<String> permissions = new ArrayList<>();
    }

    public static class Warehouse {
        public String id;
        public String code;
        public String name;
        /** Changes whenever the warehouse's location list changes. */
        public Date version;
    }

    public static class Location {
        public String id;
        public String warehouseId;
        /** Unique within its warehouse. */
        public String code;
    }

    /** A goods status, offered for goods of its region. */
    public static class Status {
        public String id;
        public String name;
        public String regionId;
    }

    public static class Customer {
        public String id;
        public String customerCode;
        public String name;
        public String fullName;
        /** 8: shipper. */
        public Integer businessType;
    }

    /**
     * A work order of a warehouse and an owner; type 1 receive, 3 pick, 4 review, 5 outbound order
     * (a customer's order whose goods are picked; with closed pick orders the source of reviews).
     */
    public static class Order {
        public String id;
        public String no;
        public String warehouseId;
        public String ownerId;
        public String customerName;
        public int type;
        public String actionState;
        public double quantityExpected;
        public double quantityFinished;
        public Date expTime;
        /** The user working on it (pick and review); null while nobody has claimed it. */
        public String operatorId;
        /** Set by confirmOrder: the order is done and leaves the open lists. */
        public boolean closed;
        /** A review work order: the outbound or pick order it was created from. */
        public String sourceId;
        public List<Line> lines = new ArrayList<>();
        /** Receive orders: the ERP numbers, a note, the region of the goods statuses offered. */
        public List<String> refOrderNos = new ArrayList<>();
        public String remark;
        public String refRegionId;
        /** Receive orders: what a receipt asks for besides goods and quantity; null for nothing. */
        public AttributeConfig attributeConfig;
        /** Receive orders: made by createOrder, without a command; its receipts make its lines. */
        public boolean noCommand;
        /** Review work orders: when confirmed, how often its sealing codes were printed, its sealed boxes. */
        public Date checkTime;
        public int printCount;
        public List<SealingCode> sealingCodes = new ArrayList<>();
    }

    /** A sealed box of a review work order: its code and how much (base units) of which review line (by id) it holds. */
    public static class SealingCode {
        public String code;
        public Map<String, Double> lines = new LinkedHashMap<>();
    }

    /** An SN code saved for a review line, counting for one unit of the line's goods. */
    public static class SnCode {
        public String id;
        public String unitId;
        public String snCode;
    }

    /**
     * Which dates, status and extra attributes a receipt takes (per receive order) or an owner's
     * goods carry (attributeConfigs, for counts and stock).
     */
    public static class AttributeConfig {
        /** Set in attributeConfigs: the owner it is for. */
        public String ownerId;
        public boolean productDateEnabled;
        public boolean productDateRequired;
        public boolean expireDateEnabled;
        public boolean expireDateRequired;
        public boolean statusEnabled;
        public boolean statusRequired;
        public List<Attribute> attributes = new ArrayList<>();
    }

    /** An extra (batch) attribute: its definition (index, name, enabled, required) or a value given for it. */
    public static class Attribute {
        public int index;
        public String name;
        public boolean enabled;
        public boolean required;
        public String value;
    }

    /** A line of an order; quantities in base units. */
    public static class Line {
        public String id;
        public String goodsId;
        public String unitId;
        /** The stock row the goods are taken from (its location, status and dates). */
        public String stockId;
        /** A review line: the quantity ordered, of which quantityExpected was picked. */
        public double quantityReference;
        public double quantityExpected;
        public double quantityFinished;
        /** Receive lines: the goods status a receipt starts with (may be null). */
        public String statusId;
        /** Pick and review lines: the source (ERP) order. */
        public String refOrderNo;
        public Date refOrderTime;
        /** Review lines: the SN codes saved for the goods. */
        public List<SnCode> snCodes = new ArrayList<>();
    }

    /** Goods of an owner; its first unit is the base unit (countToBase 1), the default unit. */
    public static class Goods {
        public String id;
        public String code;
        public String barcode;
        public String name;
        public String specification;
        public String ownerId;
        /** Shelf life in days. */
        public int period;
        public List<Unit> units = new ArrayList<>();
    }

    public static class Unit {
        public String unitId;
        public String unit;
        public double countToBase;
    }

    /** Goods at a location, in base units; available = quantity - quantityFrozen. */
    public static class Stock {
        public String id;
        public String warehouseId;
        public String locationId;
        public String goodsId;
        public String ownerId;
        public String statusId;
        public double quantity;
        public double quantityFrozen;
        public Date dateTimeInStock;
        public Date productDate;
        public Date expireDate;
        /** Batch attribute values, named by the owner's {@link AttributeConfig}. */
        public List<Attribute> attributes = new ArrayList<>();
    }

    /** A stock count order of a warehouse; a blind count hides the book quantities. */
    public static class CountOrder {
        public String id;
        public String no;
        public String warehouseId;
        public String ownerId;
        public boolean blindCount;
        public String orderState;
        public Date startTime;
        public Date endTime;
        public String remark;
        /** Set by confirmCount: the count is submitted and leaves the open list. */
        public boolean closed;
        public List<CountLine> lines = new ArrayList<>();
    }

    /**
     * A line of a count order: a stock row to count (its book quantity is the row's), or a
     * surplus line added on the handset (isNew, no stock row). Quantities in base units.
     */
    public static class CountLine {
        public String id;
        /** The counted stock row; null for a surplus line. */
        public String stockId;
        public String goodsId;
        public String locationId;
        public String unitId;
        public boolean isNew;
        /** What was counted; null until counted. */
        public Double quantityFinished;
        /** Counted minus the book quantity when counted (surplus lines: the counted quantity). */
        public Double difference;
        /** Surplus lines: the batch entered with them. */
        public String statusId;
        public Date productDate;
        public Date expireDate;
        public List<Attribute> attributes = new ArrayList<>();
    }

    /**
     * A recorded operation that the roll-back screen lists and reverseAction undoes: type 0
     * receive, 1 pick, 2 pick confirmed, 3 review (the app's ActionResModel codes).
     */
    public static class Action {
        public String id;
        public int type;
        public String warehouseId;
        public String ownerId;
        public String orderId;
        public String lineId;
        public String goodsId;
        /** Base units. */
        public double quantity;
        public Date actionTime;
        /** Receipts (type 0), the receive records: the unit chosen, what was received, ... */
        public String unitId;
        public String statusId;
        public Date productDate;
        public Date expireDate;
        public List<Attribute> attributes = new ArrayList<>();
        /** ... whether the record is final (then it can be put away, no longer rolled back), ... */
        public boolean submitted;
        /** ... how much of it is put away, and where (set when received and put away in one step). */
        public double quantityPutaway;
        public String locationId;
    }

    /** The newest app release, answered to the update check. */
    public static class AppVersion {
        public String packageName;
        public int versionCode;
        public String versionName;
    }

    @SuppressWarnings("unchecked")
    static State load(ObjectMapper mapper) throws IOException {
        State state = read(mapper, "seed.json");
        for (String name : AREA_SEEDS) {
            if (State.class.getResource(name) != null) {
                State area = read(mapper, name);
                for (Field field : State.class.getFields()) {
                    if (field.getType() == List.class) {
                        try {
                            ((List<Object>) field.get(state)).addAll((List<?>) field.get(area));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        return state;
    }

    private static State read(ObjectMapper mapper, String name) throws IOException {
        try (InputStream in = State.class.getResourceAsStream(name)) {
            return mapper.readValue(in, State.class);
        }
    }

    /** A new id for a record the server creates. */
    public String nextId() {
        return String.valueOf(++lastId);
    }

    public Order order(String id) {
        for (Order order : orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    public Goods goods(String id) {
        for (Goods goods : this.goods) {
            if (goods.id.equals(id)) {
                return goods;
            }
        }
        return null;
    }

    public Location location(String id) {
        for (Location location : locations) {
            if (location.id.equals(id)) {
                return location;
            }
        }
        return null;
    }

    public User user(String id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public Warehouse warehouse(String id) {
        for (Warehouse warehouse : warehouses) {
            if (warehouse.id.equals(id)) {
                return warehouse;
            }
        }
        return null;
    }
}
