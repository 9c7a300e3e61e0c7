/*
 * Adds a single amount field, kept as a String, to the base entity.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class RespGetBonusRainResult extends BaseResponseEntity<RespGetBonusRainResult> {
    public String amount;
}
