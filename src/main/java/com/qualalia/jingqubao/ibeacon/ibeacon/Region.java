/*
 * Filter that a ranging request uses to name its beacons; matching ignores uniqueId.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

/**
 * 一组信标：uuid、major、minor为null的项匹配任何值
 */
public class Region {
	private final String uniqueId;
	private final String proximityUuid;
	private final Integer major;
	private final Integer minor;

	public Region(String uniqueId, String proximityUuid, Integer major, Integer minor) {
		this.uniqueId = uniqueId;
		this.proximityUuid = proximityUuid;
		this.major = major;
		this.minor = minor;
	}

	public boolean matchesIBeacon(IBeacon iBeacon) {
		// Each part must match on its own: the uuid ignoring case, major and minor by value. For
		// example, major 5 with minor null takes any minor under major 5.
		return (proximityUuid == null || proximityUuid.equalsIgnoreCase(iBeacon.getProximityUuid()))
				&& (major == null || major == iBeacon.getMajor())
				&& (minor == null || minor == iBeacon.getMinor());
	}
}
