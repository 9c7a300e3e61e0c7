/*
 * Adds a single amount value, held as a String, to the base entity.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class RespGetBonusTicketResult extends BaseResponseEntity<RespGetBonusTicketResult>{
	public String amount;
}
