/*
 * Keeps a silent raw audio file looping while a waybill is active and, on O and later, holds a
 * foreground notification. onCreate builds the looping MediaPlayer only if a waybill exists at
 * creation time. onStartCommand posts the notification on O and later, then either starts playback
 * on a new thread or stops the player and the service. As in BgLocationService, a five-second
 * thread sends what=1 to MyHandler, which calls stopSelf(1). onDestroy stops and releases the
 * player, then either starts the service again while a waybill exists or removes the notification.
 */
package com.brivono;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.garneno.transport.R;
import com.garneno.transport.TransportHelper;
import com.util.android.logger.Logger;

public class PlayerMusicService extends Service {
    private static final String TAG = "PlayerMusicService";
    /**
     * Null when no waybill existed at onCreate; startPlayMusic and stopPlayMusic then do nothing
     * until the service is created again.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Different from BgLocationService's 1000, so both notifications can be shown at once.
     */
    public final static int NOTICE_ID = 1001;
    private MyHandler handler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i("jztDriver","PlayerMusicService---->onCreate,启动服务" + TransportHelper.getInstance().getCurrentChildWaybillVo());
        handler = new MyHandler();
        if (TransportHelper.getInstance().getCurrentChildWaybillVo() != null) {
            //初始化音乐资源
            mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
            //设置循环播放
            mMediaPlayer.setLooping(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        Logger.i("jztDriver","PlayerMusicService onStartCommand" + TransportHelper.getInstance().getCurrentChildWaybillVo());
        // Below O no notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createContentNotice(startId);
        }
        if (TransportHelper.getInstance().getCurrentChildWaybillVo() != null) {
            //开启一个线程去播放
            new Thread(new Runnable() {
                @Override
                public void run() {

                    startPlayMusic();
                }
            }).start();
        } else {
            stopPlayMusic();
            // stopSelf leads to onDestroy, where the player is released and, with no waybill, the
            // notification removed.
            stopSelf();
        }
        //如果Service被终止,系统会尝试重建
        return START_STICKY;
    }

    /**
     * stopSelf(msg.what) stops the service only if what matches the latest start id; the delay
     * thread always sends 1.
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
        Notification.Builder builder = new Notification.Builder(this, channel.getId())
                .setSmallIcon(R.drawable.launcher_icon)
                .setContentTitle("运输助手")
                .setContentText("Location is runing...");

        startForeground(NOTICE_ID, builder.build());

        // Five seconds after startForeground, posts what=1 to handler on the main thread.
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
     * 开启播放音乐
     */
    private void startPlayMusic() {
        if (mMediaPlayer != null) {
            Logger.i("jztDriver","启动后台播放音乐");
            // Runs on the worker thread started in onStartCommand, one thread per start command.
            mMediaPlayer.start();
        }
    }

    /**
     * 停止播放音乐
     */
    private void stopPlayMusic() {
        if (mMediaPlayer != null) {
            Logger.i("jztDriver","关闭后台播放音乐");
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayMusic();
        // Frees the player's native resources; the field is not cleared afterwards.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        Logger.i("jztDriver", "PlayerMusicService---->onDestroy,停止服务");
        // Only the restart branch keeps the notification; without a waybill, stopForeground(true)
        // removes it.
        if (TransportHelper.getInstance().getCurrentChildWaybillVo() != null) {
            //重新启动服务,把自己启动起来
            Logger.i("jztDriver", "PlayerMusicService---->onDestroy,重启自己");
            Intent musicIntent = new Intent(getApplicationContext(), PlayerMusicService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(musicIntent);
            } else {
                startService(musicIntent);
            }
        } else {
            stopForeground(true);
        }
    }
}
