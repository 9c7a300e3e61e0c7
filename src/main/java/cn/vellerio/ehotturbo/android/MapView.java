/*
 * Android layout that hosts the map window eMyMapWnd over its full area and sends touch input to
 * gesture handling. Each intercepted touch first runs the window's update callback, then goes to a
 * GestureDetector. Events the detector does not consume go to eMyGestureListener, followed by a
 * second update callback. An optional InfoWindow is built on demand by either setInfoWindow
 * overload.
 */
package cn.vellerio.ehotturbo.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.vellerio.ehotturbo.android.callout.InfoWindow;
import cn.vellerio.ehotturbo.android.event.Gesture;
import cn.vellerio.ehotturbo.android.event.UpdateMapEvent;
import cn.vellerio.ehotturbo.android.event.eMyGestureHandle;
import cn.vellerio.ehotturbo.android.event.eMyGestureListener;

public class MapView extends RelativeLayout{
    int nativeLogValue = 90;

    /**
     * Only writes the given count and nativeLogValue to the debug log.
     */
    public void onNativeCallback(int param) {
        Log.d("Native", "onNativeCallback count=" + param);
        Log.d("Native", "aaaaaaaaaaaaaaa=" + nativeLogValue);
    }

	protected final eMyGestureListener mGestureListener;
	protected final GestureDetector mGestureDetector;
	protected eMyMapWnd mapWnd;
	
	
	protected InfoWindow infoWindow;	
	
	public MapView(Context context) {
		 this(context,null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mapWnd=new eMyMapWnd(context);
		RelativeLayout.LayoutParams l=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		this.addView(mapWnd,l);
				
		mGestureListener=new eMyGestureListener(this);
		mGestureDetector=new GestureDetector(context,new eMyGestureHandle(this));
	}
	public void setInfoWindow(int layoutID,int buttonID){
		infoWindow=new InfoWindow(layoutID,buttonID,this);
	}
	public void setInfoWindow(View view){
		infoWindow=new InfoWindow(view,this);
	}
	public InfoWindow getInfoWindow(){
		return infoWindow;
	}
	protected UpdateMapEvent updateMapEvent;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Fetched on each touch and null-checked, since the window may have no update callback
        // set.
        updateMapEvent = mapWnd.getOnUpdateMapEvent();
        if (updateMapEvent != null) {
            updateMapEvent.updateMapEvent();
        }

		if(!mGestureDetector.onTouchEvent(ev)){
			mGestureListener.onTouch(null, ev);
            updateMapEvent = mapWnd.getOnUpdateMapEvent();
            if (updateMapEvent != null) {
                updateMapEvent.updateMapEvent();
            }
		}
		
		// Never intercepts, so child views still receive every touch.
		return false;
	}
	/**
	 * Forwards to the gesture listener and returns whether it handled the gesture.
	 */
	public boolean handleGesture(Gesture g,MotionEvent e){
		System.out.println("eMyMapWnd-->handleGesture");
		return mGestureListener.onGesture(g, e);
	}
	public eMyMapWnd getMapWnd(){
		return mapWnd;
	}
}
