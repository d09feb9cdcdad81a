/*
 * Stores the signed-in user, login details, permissions, warehouse data and the chosen owner and
 * warehouse as JSON strings in one private SharedPreferences file, and reads them back and parses
 * them on demand. A single shared instance comes from getInstance. Each setter serializes through
 * JsonUtil and writes with apply, which returns before the disk write finishes. Each getter
 * returns null when its key is absent, and most also return null when parsing fails. Only the user
 * object is cached in memory after its first read, so setUser and logout keep the cache and the
 * stored copy in step.
 */
package com.ixvoro.android.sfawin.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoro.android.androidlibs.common.json.JsonUtil;
import com.ixvoro.android.sfawin.application.BaseApplication;
import com.ixvoro.android.sfawin.config.model.LoginModel;
import com.ixvoro.android.sfawin.config.model.UserModel;
import com.ixvoro.android.sfawin.model.response.WarehouseResModel;
import com.ixvoro.android.sfawin.model.response.WarehouseVersionResModel;
import com.ixvoro.android.sfawin.model.view.MainPermissionModel;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class PrefsManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile PrefsManager instance = null;
    private SharedPreferences prefs = null;
    private UserModel user;

    public PrefsManager() {
        prefs = BaseApplication.getAppContext()
                .getSharedPreferences("sp_name", Context.MODE_PRIVATE);
    }

    /**
     * The check outside the lock skips locking once the instance exists; the second check inside
     * stops two threads that both saw null from building two instances.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    public synchronized MainPermissionModel getPermissionInfo() {
        String jsonString = prefs.getString("permission_info", null);
        if (jsonString == null) {
            return null;
        }
        MainPermissionModel model = null;
        try {
            model = JsonUtil.fromJson(jsonString, MainPermissionModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return model;
    }

    public synchronized void setPermissionInfo(MainPermissionModel permissionInfo) {
        // A null argument returns early and leaves any earlier stored permissions in place, so
        // passing null cannot clear them.
        if (permissionInfo == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("permission_info", JsonUtil.toJson(permissionInfo));
        editor.apply();
    }

    public synchronized UserModel getUser() {
        // Later calls return the cached object without reading preferences again; unlike the other
        // getters, a parse failure here is not caught and reaches the caller.
        if (user != null) {
            return user;
        }
        String jsonString = prefs.getString("user_info", null);
        if (jsonString != null) {
            user = JsonUtil.fromJson(jsonString, UserModel.class);
        }

        return user;
    }

    public synchronized void setUser(UserModel user) {
        // The cache is set first; a null user stores null, which SharedPreferences treats as
        // removing the key, so getUser then returns null.
        this.user = user;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_info", user != null ? JsonUtil.toJson(user) : null);
        editor.apply();
    }

    /**
     * Clears the cached and stored user and resets site_recharge_state; login info, permissions
     * and warehouse choices stay stored.
     */
    public synchronized void logout() {
        this.user = null;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_info", null);
        editor.putBoolean("site_recharge_state", false);
        editor.apply();
    }

    /**
     * @param loginModel 登录信息
     */
    public void setLoginInfo(LoginModel loginModel) {
        // Unlike the methods above, this accessor and the ones after it are not synchronized.
        if (loginModel == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("login_info", JsonUtil.toJson(loginModel));
        editor.apply();
    }

    public LoginModel getLoginInfo() {
        String jsonString = prefs.getString("login_info", null);
        if (jsonString == null) {
            return null;
        }
        LoginModel model = null;
        try {
            model = JsonUtil.fromJson(jsonString, LoginModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return model;
    }

    public void setWarehouseVersion(WarehouseVersionResModel model) {
        if (model == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("warehouse_version", JsonUtil.toJson(model));
        editor.apply();
    }

    public WarehouseVersionResModel getWarehouseVersion() {
        String jsonString = prefs.getString("warehouse_version", null);
        if (jsonString == null) {
            return null;
        }
        WarehouseVersionResModel model = null;
        try {
            model = JsonUtil.fromJson(jsonString, WarehouseVersionResModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return model;
    }

    public void setWarehouseList(List<WarehouseResModel> list) {
        if (list == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("warehouse_info", JsonUtil.toJson(list));
        editor.apply();
    }

    public List<WarehouseResModel> getWarehouseList() {
        String jsonString = prefs.getString("warehouse_info", null);
        if (jsonString == null) {
            return null;
        }
        List<WarehouseResModel> list = null;
        try {
            // The anonymous TypeReference keeps the element type at runtime, so Jackson builds
            // WarehouseResModel objects instead of generic maps.
            TypeReference<List<WarehouseResModel>> typeRef =
                    new TypeReference<List<WarehouseResModel>>() {
                    };
            list = (List<WarehouseResModel>) JsonUtil.fromJsonByType(jsonString, typeRef);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    public void setOwnerSelect(UserModel model) {
        if (model == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("owner_select", JsonUtil.toJson(model));
        editor.apply();
    }

    /**
     * The selected owner is kept as a UserModel under its own key, separate from the signed-in
     * user.
     */
    public UserModel getOwnerSelect() {
        String jsonString = prefs.getString("owner_select", null);
        if (jsonString == null) {
            return null;
        }
        UserModel model = null;
        try {
            model = JsonUtil.fromJson(jsonString, UserModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return model;
    }

    public void setWarehouseSelect(WarehouseResModel model) {
        if (model == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("warehouse_select", JsonUtil.toJson(model));
        editor.apply();
    }

    public WarehouseResModel getWarehouseSelect() {
        String jsonString = prefs.getString("warehouse_select", null);
        if (jsonString == null) {
            return null;
        }
        WarehouseResModel model = null;
        try {
            model = JsonUtil.fromJson(jsonString, WarehouseResModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return model;
    }

    public void setEnterApp(boolean status) {
        // Only writes the flag; nothing in this class reads it.
        prefs.edit().putBoolean("enter_app", status).apply();
    }

}
