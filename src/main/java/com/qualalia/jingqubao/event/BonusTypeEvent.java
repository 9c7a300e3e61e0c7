/*
 * An event saying which bonus list to open: red packets, tickets, or both together, as one of the
 * three constants.
 */
package com.qualalia.jingqubao.event;

public class BonusTypeEvent {
    public static final int BONUS_RAIN = 1;// 1为领取红包 （从悬浮球点费“我的红包”进入 领取红包）
    public static final int BONUS_TICKET = 2;// 2为领取奖券  （从悬浮球点费“我的红包”进入 领取奖券）
    public static final int BONUS_ALL = 3;// 3为全部      （VIP荣誉馆）

    /**
     * Holds 1 to 3 when built from the constants; any other int is accepted without a check.
     */
    private int actType;

    public BonusTypeEvent(int actType) {
        this.actType = actType;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }
}
