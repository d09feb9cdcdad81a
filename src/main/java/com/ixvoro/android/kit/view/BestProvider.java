/*
 * FileProvider that initializes BaseProfile when created, which Android does before
 * Application.onCreate.
 */
package com.ixvoro.android.kit.view;

import androidx.core.content.FileProvider;

import common.base.app.kit.core.BaseProfile;

public class BestProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        // 在 Provider 创建时初始化
        BaseProfile.init(getContext());
        return super.onCreate();
    }
}
