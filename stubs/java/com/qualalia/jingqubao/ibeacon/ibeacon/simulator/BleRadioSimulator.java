// Stand-in for the BLE radio (a device): the iBeacons it hears are those placed near the device with place(); none until then.
package com.qualalia.jingqubao.ibeacon.ibeacon.simulator;

import com.qualalia.jingqubao.ibeacon.ibeacon.IBeacon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleRadioSimulator implements BeaconSimulator {
	private static final List<IBeacon> nearby = new CopyOnWriteArrayList<IBeacon>();

	/** A beacon comes into range, or one in range is heard from now on at this beacon's signal strength. */
	public static void place(IBeacon beacon) {
		nearby.remove(beacon);
		nearby.add(beacon);
	}

	/** Every beacon goes out of range. */
	public static void clear() {
		nearby.clear();
	}

	@Override
	public List<IBeacon> getBeacons() {
		return new ArrayList<IBeacon>(nearby);
	}
}
