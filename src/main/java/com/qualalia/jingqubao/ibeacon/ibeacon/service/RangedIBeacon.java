/*
 * Extends a sighting with a list of rssi readings and turns them into distance estimates. Readings
 * pile up through addRangeMeasurement, commitMeasurements averages them, and the two accuracy
 * methods give a distance from the latest reading or from that average.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon.service;

import com.qualalia.jingqubao.ibeacon.ibeacon.IBeacon;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个信标在一段时间内的测距：每次收到的rssi记为一次测量，commitMeasurements后
 * runningAverageRssi为这些测量的平均值。
 */
public class RangedIBeacon extends IBeacon {
	/** 路径损耗指数：自由空间为2 */
	private static final double PATH_LOSS_EXPONENT = 2.0;

	public double runningAverageRssi;
	private final List<Integer> measurements = new ArrayList<Integer>();

	public RangedIBeacon(IBeacon iBeacon) {
		super(iBeacon);
		// The first sighting counts as the first measurement.
		addRangeMeasurement(iBeacon.getRssi());
	}

	public void addRangeMeasurement(Integer rssi) {
		this.rssi = rssi;
		measurements.add(rssi);
	}

	/**
	 * 把已收集的测量平均为runningAverageRssi
	 */
	public void commitMeasurements() {
		double sum = 0;
		for (Integer measurement : measurements) {
			sum += measurement;
		}
		// -60 and -70 average to -65; the measurements are never cleared here.
		runningAverageRssi = measurements.isEmpty() ? rssi : sum / measurements.size();
	}

	public int measurementsSize() {
		return measurements.size();
	}

	/**
	 * 按最近一次rssi估算的距离（米）
	 */
	public double getAccuracy() {
		return distance(rssi);
	}

	/**
	 * 按平均rssi估算的距离（米）
	 */
	public double getAverageAccuracy() {
		return distance(runningAverageRssi);
	}

	/**
	 * 对数距离路径损耗：rssi = txPower - 10·n·lg(d)
	 */
	private double distance(double rssi) {
		// n is 2: txPower -59 with rssi -69 gives 10^(10/20), about 3.16 m, and an rssi equal to
		// txPower gives 1 m.
		return Math.pow(10, (txPower - rssi) / (10 * PATH_LOSS_EXPONENT));
	}
}
