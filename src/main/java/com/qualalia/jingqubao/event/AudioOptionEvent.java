/*
 * A mutable event that carries an audio playback action code and a progress value; the action
 * codes are the constants below, numbered 1 to 6.
 */
package com.qualalia.jingqubao.event;

/**
 * 音频广播的接收
 */
public class AudioOptionEvent {
    public static final int PLAY = 0x1;//开始播放
    public static final int PAUSE = 0x2;//暂停
    public static final int STOP = 0x3;//停止
    public static final int PROGRESSING = 0x4;//播放中
    public static final int PREPARE = 0x5;//播放准备中
    public static final int CHANGE = 0x6;//改变地图插针

    private int option;
    /**
     * Stored exactly as passed in; nothing limits its range.
     */
    private int progress;

    /**
     * Neither argument is checked, so any int is accepted as the option, including values outside
     * the 1 to 6 constants.
     */
    public AudioOptionEvent(int option, int progress) {
        this.option = option;
        this.progress = progress;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
