/*
 * Posts a START or STOP TimeEvent on the default EventBus; whatever subscribers are registered do
 * the timing, and this class keeps no state.
 */
package com.qualalia.jingqubao.view.active;

import com.qualalia.jingqubao.event.TimeEvent;

import de.greenrobot.event.EventBus;

public class BonusManager {
    /**
     * 开始定时
     */
    public static void startTimer() {
        EventBus.getDefault().post(new TimeEvent(TimeEvent.START));
    }

    /**
     * 结束定时
     */
    public static void stopTimer() {
        EventBus.getDefault().post(new TimeEvent(TimeEvent.STOP));
    }
}
