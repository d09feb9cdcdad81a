/*
 * Nine independent boolean flags: an all, assign and mine scope for each of the rfConfirmCheck,
 * rfPick and rfPickCheck groups.
 */
package com.ixvoro.android.sfawin.model.view;

public class MainPermissionModel {
    public boolean rfConfirmCheckAll;
    public boolean rfConfirmCheckAssign;
    public boolean rfConfirmCheckMine;
    public boolean rfPickAll;
    public boolean rfPickAssign;
    public boolean rfPickMine;
    public boolean rfPickCheckAll;
    public boolean rfPickCheckAssign;
    public boolean rfPickCheckMine;
}
