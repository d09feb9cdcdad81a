package com.ixvoro.android.sfawin.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The data of the WMS server stand-in, read from seed.json beside this class when a server starts.
 * The server's handlers change it in place; tests read it through {@link WmsServer#state()}
 * (holding its lock while requests may still run).
 */
public class State {
    public List<User> users = new ArrayList<>();
    public List<Warehouse> warehouses = new ArrayList<>();
    public List<Location> locations = new ArrayList<>();
    public List<Status> statuses = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public AppVersion appVersion;

    public static class User {
        public String id;
        public String userCode;
        /** Plain text; the app sends its md5. */
        public String password;
        /** The domain typed at login. */
        public String regionCode;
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

    /** A work order (receive orders for now) of a warehouse and an owner. */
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
    }

    /** The newest app release, answered to the update check. */
    public static class AppVersion {
        public String packageName;
        public int versionCode;
        public String versionName;
    }

    static State load(ObjectMapper mapper) throws IOException {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            return mapper.readValue(in, State.class);
        }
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
