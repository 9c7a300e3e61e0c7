/*
 * Callbacks for entering, leaving and determining the state of a region; the state argument uses
 * INSIDE, which is 1, or OUTSIDE, which is 0.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

public interface MonitorNotifier {
    public static final int INSIDE = 1;
    public static final int OUTSIDE = 0;

    public void didEnterRegion(Region region);
    public void didExitRegion(Region region);
    public void didDetermineStateForRegion(int state, Region region);
}
