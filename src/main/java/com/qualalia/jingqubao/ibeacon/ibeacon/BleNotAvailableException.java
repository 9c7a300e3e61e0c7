/*
 * An unchecked exception meaning Bluetooth LE is not available; because it extends
 * RuntimeException, callers do not have to declare it.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

/**
 * Exception thrown when the device does not support BLE advertised ibeacon
 *
 */
public class BleNotAvailableException extends RuntimeException {
	private static final long serialVersionUID = 2242747823097637729L;

	public BleNotAvailableException(String message) {
        super(message);
    }

}
