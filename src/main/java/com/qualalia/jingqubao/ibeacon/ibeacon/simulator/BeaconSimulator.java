/*
 * Supplies a list of beacons through one method with no arguments.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon.simulator;

import com.qualalia.jingqubao.ibeacon.ibeacon.IBeacon;

import java.util.List;

public interface BeaconSimulator {
	public List<IBeacon> getBeacons();
}
