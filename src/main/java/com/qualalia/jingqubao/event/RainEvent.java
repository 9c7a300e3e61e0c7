/*
 * A mutable event carrying a single int named rain, set in the constructor and changeable
 * afterwards.
 */
package com.qualalia.jingqubao.event;

public class RainEvent {
    private int rain;

    public RainEvent(int rain) {
        this.rain = rain;
    }

    public int getRain() {
        return rain;
    }

    public void setRain(int rain) {
        this.rain = rain;
    }
}
