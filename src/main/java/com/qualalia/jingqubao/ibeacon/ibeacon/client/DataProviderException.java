/*
 * Checked exception type with no fields beyond its serialization id.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon.client;

/**
 * 信标数据同步失败时交给IBeaconDataNotifier的异常
 */
public class DataProviderException extends Exception {
	private static final long serialVersionUID = 1L;
}
