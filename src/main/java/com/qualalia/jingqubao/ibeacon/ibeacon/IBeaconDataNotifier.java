/*
 * A callback that receives the result of an IBeaconData sync: the beacon, its data and a
 * DataProviderException.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

import com.qualalia.jingqubao.ibeacon.ibeacon.client.DataProviderException;

public interface IBeaconDataNotifier {

    /**
     * Invoked when data {@link IBeaconData} already sync from remote.
     */
    public void iBeaconDataUpdate(IBeacon iBeacon, IBeaconData iBeaconData, DataProviderException e);
}
