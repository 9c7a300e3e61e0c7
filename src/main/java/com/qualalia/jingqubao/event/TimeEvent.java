/*
 * A mutable event carrying a time-bar status code; the constants run from 1 to 6 and separate
 * start, end, middle, text and stop bars.
 */
package com.qualalia.jingqubao.event;

public class TimeEvent {
    public static final int START = 0x1;//开始条
    public static final int END = 0x2;//结束条
    public static final int PART = 0x3;//中间条
    public static final int POINT = 0x4;//文字条
    public static final int STOP = 0x5;//终止
    public static final int POINT_LETTER_5 = 0x6;//文字条只变5m的计算范围
    /**
     * Stored as given; the constructor does not check its range.
     */
    private int timeStatus;


    public TimeEvent(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }
}
