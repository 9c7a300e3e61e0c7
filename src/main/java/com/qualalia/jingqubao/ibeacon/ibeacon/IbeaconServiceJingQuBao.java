/*
 * An Android service that checks Bluetooth LE support, binds to the iBeacon manager and ranges
 * beacons that share one fixed UUID. Ranging callbacks add RSSI readings to a shared map while
 * holding rangedLock. Every ten seconds, logToDisplay swaps that map for an empty one, commits and
 * sorts the collected beacons by average accuracy, logs them, and posts an IbeaconEvent for the
 * nearest beacon if it is close enough. If Bluetooth cannot be used, nothing is bound and onCreate
 * posts an IbeaconEvent with an error act type instead. isScan gates the ten-second loop and
 * onDestroy clears it.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.qualalia.jingqubao.event.IbeaconEvent;
import com.qualalia.jingqubao.ibeacon.ibeacon.service.RangedIBeacon;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IbeaconServiceJingQuBao extends Service implements IBeaconConsumer {
	private final IBeaconManager iBeaconManager = IBeaconManager.getInstanceForApplication(this);
	
	final Handler handler = new IncomingHandler();
	final Messenger mMessenger = new Messenger(handler);

	/**
	 * Becomes true only when the adapter is already on or enable() succeeds; it decides both the
	 * bind in onCreate and the unBind in onDestroy, which keeps them paired.
	 */
	boolean isOK = false;//默认蓝牙有问题

	/**
	 * Checked at the start of every logToDisplay pass; clearing it stops the loop from
	 * rescheduling.
	 */
	volatile boolean isScan = false;

    private volatile Map<IBeacon, RangedIBeacon> rangedIBeacons = new ConcurrentHashMap<IBeacon, RangedIBeacon>();
    // 换集合和收集测量结果用同一把锁（集合本身会被换掉）
    private final Object rangedLock = new Object();

	@Override
	public void onCreate() {
		super.onCreate();
		IbeaconEvent event = new IbeaconEvent();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {//版本低关闭
			event.setActType(1);

		}
		
		final PackageManager packageManager =
        		getApplicationContext().getPackageManager();
		if (!packageManager.hasSystemFeature(
                    PackageManager.FEATURE_BLUETOOTH_LE)) {
			// Act type 1 marks a device without the Bluetooth LE feature.
			event.setActType(1);
        } else {
			final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        	BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        	// If the adapter is already on, scanning can start without asking to enable it.
        	if (bluetoothAdapter.isEnabled()) {
				isOK = true;
			} else {
        		//尝试打开蓝牙开关
        		if (bluetoothAdapter.enable()) {
					// Per the Android API, enable() returning true means switching on has started,
					// not that the adapter is already running.
					isOK = true;
				} else {
					// Act type 2 separates a failed enable from the missing-feature case, which
					// uses 1.
					event.setActType(2);
				}
        	}
        }
		
		if (isOK) {
			// isScan must be set before the first logToDisplay call, or that call would return at
			// once and the ten-second loop would never be scheduled.
			isScan = true;
			iBeaconManager.bind(this);
			// Starts the cycle right away; this first pass may find an empty map because ranging
			// has only just been requested.
			logToDisplay();
		} else {
			// Only the failure path posts the event built above.
			EventBus.getDefault().post(event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A logToDisplay call that is already queued still runs once, sees false and returns
		// without rescheduling, which ends the cycle.
		isScan = false;
		if (isOK) {
			iBeaconManager.unBind(this);
		}
	}

	/**
	 * Runs one collection window. It takes the current map, replaces it, then turns the taken
	 * readings into a sorted, logged list and possibly a proximity event, and finally queues
	 * itself to run again.
	 */
	private void logToDisplay() {
		if (isScan) {
            Map<IBeacon, RangedIBeacon> collected;
            //取出已收集的测量结果，换上新的集合继续收集
            synchronized (rangedLock) {
                collected = rangedIBeacons;
                rangedIBeacons = new ConcurrentHashMap<IBeacon, RangedIBeacon>();
			}
            StringBuffer sbBuffer = new StringBuffer();

            // The taken map receives no more writes, because the notifier only writes to whichever
            // map is current while holding rangedLock.
            List<RangedIBeacon> ibsList = new ArrayList<RangedIBeacon>(collected.values());
            for (RangedIBeacon rangedIBeacon : ibsList) {
                // Committing happens before sorting because the comparator and the log lines both
                // read getAverageAccuracy.
                rangedIBeacon.commitMeasurements();
            }
            Collections.sort(ibsList, new Comparator<RangedIBeacon>() {
                @Override
                public int compare(RangedIBeacon r0, RangedIBeacon r1) {
                    // Sorts in ascending order, so index 0 holds the smallest average accuracy;
                    // for example, 3.2, 0.8 and 12 sort to 0.8, 3.2, 12.
                    BigDecimal data1 = new BigDecimal(r0.getAverageAccuracy());
                    BigDecimal data2 = new BigDecimal(r1.getAverageAccuracy());
                    return data1.compareTo(data2);
                }
            });

            for (RangedIBeacon rangedIBeacon : ibsList) {

                sbBuffer.append(rangedIBeacon.bluetoothAddress).append("  ");
                sbBuffer.append(rangedIBeacon.proximityUuid).append("  ");
                sbBuffer.append(rangedIBeacon.major).append("  ");
                sbBuffer.append(rangedIBeacon.minor).append("  ");
                sbBuffer.append(rangedIBeacon.txPower).append("  ");
                sbBuffer.append(rangedIBeacon.rssi).append("  ");
                sbBuffer.append(rangedIBeacon.runningAverageRssi).append("  ");
                sbBuffer.append(rangedIBeacon.getAccuracy()).append("  ");
                sbBuffer.append(rangedIBeacon.getAverageAccuracy()).append("  ");
                sbBuffer.append("========" + rangedIBeacon.measurementsSize() + "==========").append("\n");
            }
            //最近的一个信标在范围内时通知
            if (ibsList.size() > 0) {
                RangedIBeacon rangedIBeacon = ibsList.get(0);
                // The test is strict, so an average of exactly 50 posts nothing; only the first
                // beacon is tested, and since the list is sorted, if it fails no other beacon
                // would pass.
                if (rangedIBeacon.getAverageAccuracy() < 50) {
                    // Act type 3 marks this proximity notice, apart from the error codes 1 and 2
                    // sent from onCreate.
                    IbeaconEvent ie = new IbeaconEvent(3, rangedIBeacon.getProximityUuid(), rangedIBeacon.getMajor(), rangedIBeacon.getMinor());
                    EventBus.getDefault().post(ie);
                }
            }


                Log.e("111111111113333333333", sbBuffer.toString());
			// Reschedules itself after 10000 ms; each window's readings stay separate because the
			// map was swapped at the start of the pass.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					logToDisplay();
				}
			}, 10000);//每10秒处理一次
		}
	}

	@Override
	public void onIBeaconServiceConnect() {
		iBeaconManager.setRangeNotifier(new RangeNotifier() {
			
			@Override
			public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region) {
                synchronized (rangedLock) {
                        Log.e("11111111111", (new Date().getSeconds()) + "  " + iBeacons.size());

                    for (IBeacon iBeacon : iBeacons) {
						// Repeat sightings fall on the same entry through IBeacon's equality, and
						// the new RSSI is added as another measurement.
						if (rangedIBeacons.containsKey(iBeacon)) {
							final RangedIBeacon rangedIBeacon = rangedIBeacons.get(iBeacon);
							rangedIBeacon.addRangeMeasurement(iBeacon.getRssi());
						} else {
							// A newly seen beacon gets a RangedIBeacon built from it, with no
							// separate addRangeMeasurement call.
							rangedIBeacons.put(iBeacon, new RangedIBeacon(iBeacon));
						}
					}
                }
			}
		});

		try {
			// Starts ranging in a region with a fixed identifier and proximity UUID, passing null
			// for major and minor.
			iBeaconManager.startRangingBeaconsInRegion(new Region("123", "FDA50693-A4E2-4FB1-AFCF-C6EB07647823", null, null));
		} catch (RemoteException e) {
		}
	}

	/**
	 * Client messages sent through mMessenger are received and ignored; the same handler also runs
	 * the delayed logToDisplay posts.
	 */
	static class IncomingHandler extends Handler {
		// 处理从client发来的消息.
		@Override
		public void handleMessage(Message msg) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Bound clients receive the binder of the Messenger that wraps the handler.
		return mMessenger.getBinder();
	}


}
