/*
 * Declares a single asynchronous request for data about a given beacon, whose result goes to the
 * passed notifier.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon.client;

import com.qualalia.jingqubao.ibeacon.ibeacon.IBeacon;
import com.qualalia.jingqubao.ibeacon.ibeacon.IBeaconDataNotifier;

public interface IBeaconDataFactory {
	public void requestIBeaconData(final IBeacon syncedBeacon, final IBeaconDataNotifier notifier);
}
