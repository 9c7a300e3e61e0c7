/*
 * A BaseRequest that carries a single body parameter, rid, stored unchanged, and adds nothing
 * beyond mod and act to the URL.
 */
package com.qualalia.jingqubao.netframwork.request;

import android.content.Context;

/**
 * 根据设备编号获取优惠券
 */
public class ReqGetBonusTicket extends BaseRequest {
    private static final String FILED_RID = "rid";

    /**
     * mod=Bonus, act=get_ticket_bonus, with rid.
     */
    public ReqGetBonusTicket(Context context, String rid) {
        super(context, "Bonus", "get_ticket_bonus");
        addParameter(FILED_RID, rid);
    }

}
