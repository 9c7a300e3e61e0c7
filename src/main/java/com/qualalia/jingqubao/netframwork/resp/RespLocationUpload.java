/*
 * Adds no fields of its own, so only BaseResponseEntity's members apply.
 */
package com.qualalia.jingqubao.netframwork.resp;

import com.qualalia.jingqubao.netframwork.BaseResponseEntity;

public class RespLocationUpload extends BaseResponseEntity<RespLocationUpload> {

}
