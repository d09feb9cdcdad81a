package com.ixvoro.android.appupdate;

/**
 * Replacement for the maker's app-update library: what AppUpdater reports while it checks.
 */
public interface UpdateListener {
    void onCheckStart();

    void onCheckError(String message, Throwable throwable);

    void onCheckResult(boolean hasNewVersion);

    void onDownloadStart();

    void onDownloadProgress(long progress);

    void onDownloadError(String message, Throwable throwable);

    void onDownloadSuccess();
}
