/*
 * A callback that receives the collection of beacons ranged in a region.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

import java.util.Collection;

public interface RangeNotifier {
	public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region);
}
