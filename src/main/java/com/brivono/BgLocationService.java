/*
 * Runs a started-only service that shows a foreground notification on Android O and later and
 * keeps location work going while TransportHelper reports a current child waybill. With no
 * waybill, onStartCommand posts the notification, asks TransportHelper for one location fix and
 * stops the service. With a waybill, the service stays up and is sticky. On O and later,
 * createContentNotice also starts a thread that sends message 1 to MyHandler after five seconds.
 * onDestroy removes the notification and, while a waybill still exists, starts the service and
 * location updates again.
 */
package com.brivono;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.util.android.logger.Logger;

public class BgLocationService extends Service {
    /**
     * Id passed to startForeground; PlayerMusicService uses 1001, so the two notifications stay
     * separate.
     */
    public final static int NOTICE_ID = 1000;
    /**
     * Created in onCreate on the main thread, so its messages are handled there; the delay thread
     * in createContentNotice depends on it being set.
     */
    private MyHandler handler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        Logger.i("jztDriver", "BgLocationService onStartCommand" + TransportHelper.getInstance().getCurrentChildWaybillVo());
        if (TransportHelper.getInstance().getCurrentChildWaybillVo() == null) {
            //没有运单时只做一次定位,然后停止服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started with startForegroundService must call startForeground soon
                // after, which createContentNotice does; NotificationChannel exists only from API
                // 26, hence the version check.
                createContentNotice(startId);
            } else {
                createNotice();
            }
            TransportHelper.getInstance().startOnceLocService();
            stopSelf();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createContentNotice(startId);
            } else {
                createNotice();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent.
        return START_STICKY;
    }

    /**
     * msg.what is used as a start id: stopSelf(int) stops the service only when that id equals the
     * id of the latest start request, so what=1 stops it only if it has been started once since
     * creation.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopSelf(msg.what);
        }
    }

    private void createContentNotice(final int startId) {
        NotificationChannel channel = new NotificationChannel("jztDriver", "运输助手", NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        startForeground(NOTICE_ID, new Notification.Builder(this, channel.getId()).setSmallIcon(R.drawable.launcher_icon)
                .setContentTitle("运输助手").setContentText("Location is runing...").build());
        // Sleeps five seconds off the main thread, then posts what=1 to handler, which calls
        // stopSelf(1).
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Empty, so below O no notification is shown and startForeground is never called.
     */
    private void createNotice() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new MyHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消前台服务的Notification
        stopForeground(true);
        Logger.i("jztDriver", "BgLocationService---->onDestroy，前台service被杀死");
        // Restart happens only while a waybill is active; otherwise the service stays stopped.
        if (TransportHelper.getInstance().getCurrentChildWaybillVo() != null) {
            Logger.i("jztDriver", "---->onDestroy,重启自己");
            //重新启动服务,把自己启动起来
            Intent locationIntent = new Intent(getApplicationContext(), BgLocationService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O on, the new instance then reaches startForeground through onStartCommand.
                startForegroundService(locationIntent);
            } else {
                startService(locationIntent);
            }
            // 重新启动定位
            TransportHelper.getInstance().startUpLocService();
        }
    }
}
