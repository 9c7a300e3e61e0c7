/*
 * Defines what a component must provide to use the iBeacon service. It exposes the Context binding
 * calls so the service machinery can bind and unbind it, and it receives onIBeaconServiceConnect
 * once the service is ready.
 */
package com.qualalia.jingqubao.ibeacon.ibeacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * IbeaconServiceJingQuBao implements this interface as an Android Service, so its inherited
 * Context methods already supply bindService, unbindService and getApplicationContext.
 */
public interface IBeaconConsumer {

    /**
     * Called when the iBeacon service is ready to be used.
     */
    public void onIBeaconServiceConnect() ;

    /**
     * Method that wraps the implementation of Context.unbindService.
     *
     *  @see android.content.Context#unbindService
     */
    public void unbindService(ServiceConnection connection);

    /**
     * Method that wraps the implementation of Context.bindService.
     *
     * @see android.content.Context#bindService
     */
    public boolean bindService(Intent intent, ServiceConnection connection, int mode);

    /**
     * see {@link Context}
     */
    public Context getApplicationContext();
}
