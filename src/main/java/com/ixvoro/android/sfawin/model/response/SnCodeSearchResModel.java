/*
 * SN-code lookup result: how many codes are needed and the SN-code entries returned.
 */
package com.ixvoro.android.sfawin.model.response;

import com.ixvoro.android.sfawin.model.request.SnCodeDataModel;

import java.util.List;

public class SnCodeSearchResModel {
    public double needSnCodeCount;
    public List<SnCodeDataModel> snCodeDataDto;
}
