package com.qualalia.jingqubao.event;

/**
 * 宝箱（卡券红包）下来
 */
public class TicketEvent {
}
