/*
 * Process-wide ranging loop driven by a main-thread Handler. Consumers bind and are told once they
 * are connected. Starting a region restarts the scan cycle, which each period reads the heard
 * beacons, filters them per region and hands each list to the notifier, rescheduling itself while
 * any region remains. The last unbind clears the regions and the notifier and stops the cycle.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.qualalia.jingqubao.ibeacon.ibeacon.simulator.BeaconSimulator;
import com.qualalia.jingqubao.ibeacon.ibeacon.simulator.BleRadioSimulator;

import java.util.ArrayList;
import java.util.List;

/**
 * 信标测距：bind的IBeaconConsumer连上后可以测距，每个扫描周期把蓝牙收到的、属于所测区域的信标
 * 交给RangeNotifier（主线程）。收听信标的是beaconSimulator。
 */
public class IBeaconManager {
	/** 一个扫描周期（毫秒） */
	private static final long SCAN_PERIOD = 1100;

	private static IBeaconManager client;

	private final BeaconSimulator beaconSimulator = new BleRadioSimulator();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<IBeaconConsumer> consumers = new ArrayList<IBeaconConsumer>();
	private final List<Region> rangedRegions = new ArrayList<Region>();
	private RangeNotifier rangeNotifier;

	/**
	 * 整个应用共用一个
	 */
	public static synchronized IBeaconManager getInstanceForApplication(Context context) {
		// Created once; the context is not kept.
		if (client == null) {
			client = new IBeaconManager();
		}
		return client;
	}

	private IBeaconManager() {
	}

	/**
	 * 连上后在主线程调用consumer.onIBeaconServiceConnect
	 */
	public void bind(final IBeaconConsumer consumer) {
		// A consumer bound twice is listed only once.
		if (!consumers.contains(consumer)) {
			consumers.add(consumer);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked again when the post runs, so a consumer unbound in the meantime is not
				// told it connected.
				if (consumers.contains(consumer)) {
					consumer.onIBeaconServiceConnect();
				}
			}
		});
	}

	/**
	 * 最后一个consumer解绑时停止测距
	 */
	public void unBind(IBeaconConsumer consumer) {
		consumers.remove(consumer);
		if (consumers.isEmpty()) {
			rangedRegions.clear();
			rangeNotifier = null;
			handler.removeCallbacks(scanCycle);
		}
	}

	public void setRangeNotifier(RangeNotifier notifier) {
		rangeNotifier = notifier;
	}

	/**
	 * 没有绑定的consumer时抛出RemoteException
	 */
	public void startRangingBeaconsInRegion(Region region) throws RemoteException {
		if (consumers.isEmpty()) {
			throw new RemoteException("The IBeaconManager is not bound");
		}
		rangedRegions.add(region);
		// Removed first so only one cycle is ever pending; the first scan then comes one period
		// after the latest start.
		handler.removeCallbacks(scanCycle);
		handler.postDelayed(scanCycle, SCAN_PERIOD);
	}

	/**
	 * 一个扫描周期：每个所测区域收到自己的信标（可以为空）
	 */
	private final Runnable scanCycle = new Runnable() {
		@Override
		public void run() {
			List<IBeacon> heard = beaconSimulator.getBeacons();
			// Iterates a copy, so the notifier may start ranging in another region without
			// breaking the loop.
			for (Region region : new ArrayList<Region>(rangedRegions)) {
				List<IBeacon> inRegion = new ArrayList<IBeacon>();
				for (IBeacon iBeacon : heard) {
					if (region.matchesIBeacon(iBeacon)) {
						inRegion.add(iBeacon);
					}
				}
				// Regions are still scanned when no notifier is set; their lists are simply
				// dropped.
				if (rangeNotifier != null) {
					rangeNotifier.didRangeBeaconsInRegion(inRegion, region);
				}
			}
			if (!rangedRegions.isEmpty()) {
				handler.postDelayed(this, SCAN_PERIOD);
			}
		}
	};
}
