/*
 * A BaseRequest that stores rid, spid, lat and lng unchanged as body parameters. The coordinates
 * are strings formatted by the caller, and a null argument is stored as a null map value rather
 * than skipped.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * 领取优惠券结果
 */
public class ReqGetBonusTicketResult extends BaseRequest {
    private static final String FILED_RID = "rid";
    private static final String FILED_SPID = "spid";
    private static final String FILED_LAT = "lat";
    private static final String FILED_LNG = "lng";

    /**
     * mod=Bonus, act=pick_ticket_bonus, with rid, spid and a position.
     */
    public ReqGetBonusTicketResult(Context context, String rid, String spid, String lat, String lng) {
        super(context, "Bonus", "pick_ticket_bonus");
        addParameter(FILED_RID, rid);
        addParameter(FILED_SPID, spid);
        addParameter(FILED_LAT, lat);
        addParameter(FILED_LNG, lng);
    }

}
