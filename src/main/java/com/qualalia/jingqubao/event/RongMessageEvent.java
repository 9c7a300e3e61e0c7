package com.qualalia.jingqubao.event;

import io.rong.imlib.model.Message;

public class RongMessageEvent {
    public Message message;
    public int i;

    public RongMessageEvent(Message message, int i) {
        this.message = message;
        this.i = i;
    }
}
