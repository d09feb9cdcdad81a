/*
 * Static tables for the menu: keys, display titles and drawable icons, plus a lookup from key to
 * title and a color for a goods status name. MENU_TITLES and MENU_ICONS both hold ten entries in
 * matching order, while MENU_KEYS holds more, so key indexes and title indexes do not line up one
 * to one; getTitle does the mapping.
 */
package com.ixvoro.android.sfawin.config;

import android.graphics.Color;

import com.ixvoro.android.sfawin.R;

public final class MenuConfig {
    /**
     * Entries 0 to 11 get titles through getTitle; the dotted entries from index 12 on are not
     * matched there and yield an empty title.
     */
    public static final String[] MENU_KEYS = new String[]{
            "rfReceive",
            "rfPutaway",
            "rfReceivePutaway",
            "rfPick",
            "rfPickCheck",
            "rfCreateCheckByOrder",
            "rfCreateCheckByPick",
            "rfConfirmCheck",
            "rfStock",
            "rfReverse",
            "rfCount",
            "SETTING",
            "rfConfirmCheck.Mine",
            "rfConfirmCheck.All",
            "rfConfirmCheck.Assign",
            "rfPick.Mine",
            "rfPick.All",
            "rfPick.Assign",
            "rfPickCheck.Mine",
            "rfPickCheck.All",
            "rfPickCheck.Assign"
    };
    public static final String[] MENU_TITLES = new String[]{
            "收货",
            "上架",
            "快速上架",
            "拣货",
            "快速出库",
            "复核",
            "库存管理",
            "作业回退",
            "盘点",
            "设置"
    };

    public static final int[] MENU_ICONS = new int[]{
            R.drawable.iv_receive,
            R.drawable.iv_put_away,
            R.drawable.icon_quick_put_away,
            R.drawable.iv_pick,
            R.drawable.iv_pick_check,
            R.drawable.iv_check,
            R.drawable.iv_move_warehouse,
            R.drawable.iv_roll_back,
            R.drawable.iv_warehouse_select,
            R.drawable.iv_setting
    };

    /**
     * Keys 5, 6 and 7 share title 5, so each key from index 8 to 11 maps to the title two indexes
     * lower, e.g. key 10 gives MENU_TITLES[8]; an unmatched key returns an empty string, and a
     * null key throws NullPointerException.
     */
    public static String getTitle(String menuKey) {
        if (menuKey.equals(MENU_KEYS[0])) {
            return MENU_TITLES[0];
        } else if (menuKey.equals(MENU_KEYS[1])) {
            return MENU_TITLES[1];
        } else if (menuKey.equals(MENU_KEYS[2])) {
            return MENU_TITLES[2];
        } else if (menuKey.equals(MENU_KEYS[3])) {
            return MENU_TITLES[3];
        } else if (menuKey.equals(MENU_KEYS[4])) {
            return MENU_TITLES[4];
        } else if (menuKey.equals(MENU_KEYS[5])
                || menuKey.equals(MENU_KEYS[6])
                || menuKey.equals(MENU_KEYS[7])) {
            return MENU_TITLES[5];
        } else if (menuKey.equals(MENU_KEYS[8])) {
            return MENU_TITLES[6];
        } else if (menuKey.equals(MENU_KEYS[9])) {
            return MENU_TITLES[7];
        } else if (menuKey.equals(MENU_KEYS[10])) {
            return MENU_TITLES[8];
        } else if (menuKey.equals(MENU_KEYS[11])) {
            return MENU_TITLES[9];
        }
        return "";
    }

    /**
     * Both listed status names return the same parsed color; every other name returns red.
     */
    public static int getStatusColor(String goodsStatusName) {
        if (goodsStatusName.equals("完全复核")) return Color.parseColor("#58c778");
        else if (goodsStatusName.equals("完全拣货")) return Color.parseColor("#58c778");
        return Color.RED;
    }
}
