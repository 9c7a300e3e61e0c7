/*
 * Plain event carrying the outcome of a beacon scan; uuid, major and minor mean something only
 * when actType is 3.
 */
package com.qualalia.jingqubao.event;

/**
 * iBeacon服务发出的事件：actType 1 设备不支持BLE，2 蓝牙未打开，3 最近的信标（uuid/major/minor）
 */
public class IbeaconEvent {
    private int actType;
    private String uuid;
    private int major;
    private int minor;

    /**
     * Leaves actType at 0, which is none of the listed kinds, until setActType is called.
     */
    public IbeaconEvent() {
    }

    public IbeaconEvent(int actType, String uuid, int major, int minor) {
        this.actType = actType;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
