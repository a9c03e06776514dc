/*
 * For any broadcast it receives, reports the GPS position of the current waybill through
 * TransportHelper.sendGpsByCode, passing its main code, child code and 0. It returns without doing
 * anything when the network is unavailable or there is no current waybill.
 */
package com.brivono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garneno.transport.TransportHelper;
import com.garneno.transport.model.entity.ChildWaybillVo;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;

public class LocationReciever extends BroadcastReceiver {
    public LocationReciever() {
    }

    @Override
    public void onReceive( Context context, Intent intent ) {
        Logger.i("jztDriver","LocationReciever is onReceive " );
        if ( !NetworkUtils.isNetworkAvailable( context.getApplicationContext() ) ) return;
        final ChildWaybillVo childWaybillVo = TransportHelper.getInstance().getCurrentChildWaybillVo();
        if ( childWaybillVo == null )
            return;
        // The log includes the broadcast action, so the trigger can be told apart.
        Logger.i("jztDriver",intent.getAction()+" sendGpsByCode " );
        TransportHelper.getInstance().sendGpsByCode( childWaybillVo.getMain_code(), childWaybillVo.getChild_code(), 0 );
    }
}
