/*
 * Kinds of touch gesture that MapView.handleGesture receives from the detector.
 */
package cn.vellerio.ehotturbo.android.event;

/**
 * Gestures the gesture detector recognises and hands to MapView.handleGesture.
 */
public enum Gesture {
	/** one tap, confirmed as not the first of a double tap */
	TAP,
	DOUBLE_TAP
}
