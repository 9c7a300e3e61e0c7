/*
 * Adds one package-private boolean, yes, to the base entity.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class Resp_Boolean extends BaseResponseEntity<Resp_Boolean> {
	boolean yes;
}
