/*
 * A BaseRequest whose constructor stores rid, lat and lng unchanged as body parameters. The
 * coordinates arrive as strings, so their format is whatever the caller supplies.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * 领取红包结果
 */
public class ReqGetBonusRainResult extends BaseRequest {
    private static final String FILED_LAT = "lat";
    private static final String FILED_LNG = "lng";
    private static final String FILED_RID = "rid";

    /**
     * mod=Bonus, act=pick_hour_bonus, with rid, lat and lng.
     */
    public ReqGetBonusRainResult(Context context, String rid, String lat, String lng) {
        super(context, "Bonus", "pick_hour_bonus");
        addParameter(FILED_RID, rid);
        addParameter(FILED_LAT, lat);
        addParameter(FILED_LNG, lng);
    }

}
