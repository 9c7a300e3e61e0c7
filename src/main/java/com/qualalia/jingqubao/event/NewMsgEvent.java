/*
 * Immutable event carrying the count of new messages to show.
 */
package com.qualalia.jingqubao.event;

/**
 * 新消息数
 */
public class NewMsgEvent {
    private int num;

    public NewMsgEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
