/*
 * Empty common supertype for the request parameter objects.
 */
package com.qualalia.jingqubao.model.request;

public class BaseRequest {
}
