/*
 * Turns a JSON array from the server into a list of TicketBonusEntity objects held in data.
 */
package com.qualalia.jingqubao.netframwork.resp;

import android.util.Log;

import com.google.gson.JsonArray;
import com.qualalia.jingqubao.netframwork.BaseResponseEntity;
import com.qualalia.jingqubao.netframwork.resp.entity.TicketBonusEntity;
import com.qualalia.jingqubao.netframwork.utils.JsonUtils;

import java.util.List;

public class RespGetBonusTicket extends BaseResponseEntity<RespGetBonusTicket> {
    public List<TicketBonusEntity> data;

    /**
     * On success it returns this with data filled and logs the list through
     * TicketBonusEntity.toString. If conversion throws, it prints the trace, returns null and
     * leaves data unchanged.
     */
    @Override
    public RespGetBonusTicket parseFromResp(JsonArray jsonArray) {
        try {
            data = JsonUtils.toJsonList(jsonArray, TicketBonusEntity.class);
            Log.e("www", "resp resutl===" + data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return this;
    }
}
