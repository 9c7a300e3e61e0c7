package com.qualalia.jingqubao.model.ui;

/**
 * 音频分类. The screens read the audio categories as ResortAudio (category_id, name, clogo), so
 * nothing reads this type's members.
 */
public class AudioType {
}
