package com.qualalia.jingqubao.event;

/**
 * 门票红包可领取，景点详情收到后弹出红包
 */
public class TicketEvent {
}
