/*
 * Holds a balance alert setting for one owner site, switched on by default.
 */
package com.ixvoro.android.sfawin.config.model;

/**
 * 站点余额提醒信息
 */
public class AlertBalanceModel {
    public boolean isOpen = true;
    public Long ownerSiteId; //ownerId
    public double balance;
}
