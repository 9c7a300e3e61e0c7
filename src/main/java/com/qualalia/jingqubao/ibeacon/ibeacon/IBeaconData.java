/*
 * Key-value data attached to a beacon, with a dirty flag and a sync that reports to an
 * IBeaconDataNotifier.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

public interface IBeaconData {
    public String get(String key);

    public void set(String key, String value);

    public boolean isDirty();

    public void sync(IBeaconDataNotifier notifier);
    
    
    /**
     * The coordinates are boxed Doubles, so they can be null.
     */
    public void setLongitude(Double longitude);
    public Double getLongitude();
    
    
	public void setLatitude(Double latitude);
	public Double getLatitude();
}
