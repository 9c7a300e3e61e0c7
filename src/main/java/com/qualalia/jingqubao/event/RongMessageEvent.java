/*
 * An event that pairs a Rong IM message with an int named left; both fields are public and are set
 * in the constructor.
 */
package com.qualalia.jingqubao.event;

import io.rong.imlib.model.Message;

public class RongMessageEvent {
    public Message message;
    public int left;

    public RongMessageEvent(Message message, int left) {
        this.message = message;
        this.left = left;
    }
}
