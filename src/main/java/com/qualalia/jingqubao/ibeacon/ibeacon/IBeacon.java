/*
 * Holds the fields of one sighting, and its copy constructor lets subclasses start from an earlier
 * sighting while keeping the same identity rules.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

/**
 * 一次收到的iBeacon信标：proximityUuid、major、minor标识信标，txPower是信标在1米处的信号强度，
 * rssi是这次收到的信号强度（dBm）。同一信标的两次收听相等，可作Map的键。
 */
public class IBeacon {
	protected String proximityUuid;
	protected int major;
	protected int minor;
	protected int txPower;
	protected int rssi;
	protected String bluetoothAddress;

	public IBeacon(String proximityUuid, int major, int minor, int txPower, int rssi, String bluetoothAddress) {
		this.proximityUuid = proximityUuid;
		this.major = major;
		this.minor = minor;
		this.txPower = txPower;
		this.rssi = rssi;
		this.bluetoothAddress = bluetoothAddress;
	}

	/**
	 * Copies every field, rssi included, so a subclass starts from exactly that sighting.
	 */
	protected IBeacon(IBeacon other) {
		this(other.proximityUuid, other.major, other.minor, other.txPower, other.rssi, other.bluetoothAddress);
	}

	public String getProximityUuid() {
		return proximityUuid;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getRssi() {
		return rssi;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IBeacon)) {
			return false;
		}
		IBeacon other = (IBeacon) o;
		// The uuid is compared ignoring case; rssi, txPower and the address play no part.
		return proximityUuid.equalsIgnoreCase(other.proximityUuid) && major == other.major && minor == other.minor;
	}

	@Override
	public int hashCode() {
		// Upper-cases the uuid so ids that differ only in case hash alike, which keeps hashCode
		// consistent with equals.
		return (proximityUuid.toUpperCase().hashCode() * 31 + major) * 31 + minor;
	}
}
