package com.ixvoro.android.tinker;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Stand-in for the maker's Tinker hot-patch manager: it keeps the patch server address; no patch
 * is fetched or loaded.
 */
public class TinkerManager {
    private static String patchUrl;

    public static void init(DefaultApplicationLike applicationLike, String patchUrl) {
        TinkerManager.patchUrl = patchUrl;
    }

    public static String getPatchInfo() {
        return "无补丁 (" + patchUrl + ")";
    }
}
