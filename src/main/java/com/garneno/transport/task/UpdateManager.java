/*
 * Fetches an APK from a given URL into the app's private files folder and offers to install it
 * through dialogs on the activity held by TransportHelper. checkUpdateInfo picks one of three
 * paths: a silent automatic download that runs only on Wi-Fi, an install prompt when the file for
 * this version is already saved, or a download prompt that leads to a progress dialog. The
 * download runs on its own thread. It writes to a temp file, renames the file when done, and posts
 * progress and completion messages to a Handler. The Handler moves the progress bar and starts the
 * install. The URL, version, flags and progress live in fields shared by the thread and the
 * Handler.
 */
package com.garneno.transport.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import com.garneno.transport.TransportApp;
import com.garneno.transport.TransportHelper;
import com.garneno.transport.util.AppUtil;
import com.garneno.transport.widgets.CustomDialog;
import com.util.android.NetworkUtils;
import com.util.android.logger.Logger;
import com.util.common.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <br/><b>Description:</b><br/>
 *      自动更新
 *
 */
public class UpdateManager {

    // 是否取消下载
    private boolean interceptFlag = false;
    // 服务器端的版本信息
    private String version;

    // 下载过程状态及安装完成状态
    private static final int DOWN_UPDATE = 1;
    /**
     * Message codes for mHandler: DOWN_UPDATE refreshes the bar, DOWN_OVER closes the dialogs and
     * installs.
     */
    private static final int DOWN_OVER = 2;

    private CustomDialog noticeDialog;// 安装确认对话框
    private CustomDialog downloadDialog;// 下载对话框

    private ProgressBar mProgress;
    /**
     * Written by the download thread and read by the Handler; it ranges from 0 to 100, and stays 0
     * while the server length is unknown.
     */
    private int progress;// 下载进度
    private Thread downLoadThread;// 下载线程

    private String apkUrl;

    private static String savePath = String.format("/%s/%s/", Environment.getExternalStorageDirectory(), "jztDriver");
    private static String saveFileNameTemp = String.format("%s%s", savePath, String.format("%s_android.apk.temp", "jztDriver"));

    /**
     * When this and isFromAuto are both true, the download shows no UI and does not ask to install
     * when it finishes.
     */
    private boolean isSlient;

    private boolean isFromAuto;

    /**
     * 初始化下载保存路径
     *
     * @param context
     */
    public UpdateManager(Context context) {
        // Both static paths are replaced here, so every instance uses the files folder of the last
        // context passed in.
        File file = new File(context.getFilesDir(), "jztDriver");
        savePath = file.getAbsolutePath() + File.separator;
        Logger.e("jztDriver", "savePathFile is" + "----"+file.getAbsolutePath());
        saveFileNameTemp = String.format("%s%s", savePath, String.format("%s_android.apk.temp", "jztDriver"));
    }

    /**
     * Returns false when the URL is blank, in silent automatic mode (even after a download
     * starts), and when a saved file exists but there is no activity; otherwise it returns true.
     */
    public boolean checkUpdateInfo(final Context context, String current_version, String apk_url, String upgradeDesc, String upgradeVersion, final boolean forceUpgrade, boolean slient, boolean comeFromAuto) {
        if (StringUtils.isBlank(apk_url)) {
            return false;
        }

        // The value passed as current_version names the saved APK through getSaveFile, so it must
        // be stored before the existing-file check.
        version = current_version;
        apkUrl = apk_url;
        isSlient = slient;
        isFromAuto = comeFromAuto;

        // Silent automatic mode needs a network and Wi-Fi. It starts the download with no dialogs
        // and leaves the file for a later call to find.
        if (comeFromAuto && slient) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return false;
            }

            if (!NetworkUtils.isWifi(context)) {
                return false;
            }

            downloadApk();

            return false;
        }

        //再检查是否有已经下载的文件，有的话，直接展示
        if (AppUtil.fileExsitAndIsOk(context, getSaveFile())) {
            // Reached only when the versioned APK already exists and AppUtil accepts it. Without
            // an activity no prompt can be shown.
            if (TransportHelper.getInstance().mActivity == null) return false;

            String message = "新版本 " + upgradeVersion + " 已下载，是否现在就安装?";
            noticeDialog = new CustomDialog(TransportHelper.getInstance().mActivity, "软件版本更新", message, "安装", "以后再说");
            //强制使用对话框无法取消掉
            if (forceUpgrade) {
                noticeDialog.setCancelable(false);
            }
            noticeDialog.setOnDialogButtonClickListener(new CustomDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(int which) {
                    // 以后再说
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        noticeDialog.dismiss();
                        // When the upgrade is forced, declining ends the whole process, so the old
                        // version cannot keep running.
                        if (forceUpgrade) {
                            System.exit(0);
                        }
                    }
                    // 确定安装
                    else if (which == DialogInterface.BUTTON_POSITIVE) {
                        noticeDialog.dismiss();
                        // Installs the file already on disk, with no new download.
                        installApk();
                    }
                }
            });

            // The dialog is still built when the activity is finishing, but it is not shown.
            if (!TransportHelper.getInstance().mActivity.isFinishing()) {
                noticeDialog.show();
            }
        } else {
            // No usable saved file: ask first, and download only if the user agrees.
            showNoticeDialog(upgradeDesc, upgradeVersion, forceUpgrade);
        }


        // True means one of the prompt paths was taken, even if showNoticeDialog returned early
        // because there is no activity.
        return true;
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog(String upgradeDesc, String upgradeVersion, final boolean forceUpgrade) {
        if (TransportHelper.getInstance().mActivity == null) return;

        String message = "有最新版本 " + upgradeVersion + " 可供下载，是否现在就下载?\n\n" + upgradeDesc;
        noticeDialog = new CustomDialog(TransportHelper.getInstance().mActivity, "软件版本更新", message, "下载", "以后再说");
        //强制使用对话框无法取消掉
        if (forceUpgrade) {
            noticeDialog.setCancelable(false);
        }

        noticeDialog.setOnDialogButtonClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(int which) {
                // 以后再说
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    noticeDialog.dismiss();
                    if (forceUpgrade) {
                        System.exit(0);
                    }
                }
                // 确定升级
                else if (which == DialogInterface.BUTTON_POSITIVE) {
                    noticeDialog.dismiss();
                    showDownloadDialog(forceUpgrade);
                }
            }
        });

        if (!TransportHelper.getInstance().mActivity.isFinishing()) {
            noticeDialog.show();
        }
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog(final boolean forceUpgrade) {
        if (TransportHelper.getInstance().mActivity == null) return;

        // Only a negative button is passed, so in practice the user can only cancel; the positive
        // branch below is handled all the same.
        downloadDialog = new CustomDialog(TransportHelper.getInstance().mActivity, "软件版本更新中...", null, null, "取消");
        //强制使用对话框无法取消掉
        if (forceUpgrade) {
            downloadDialog.setCancelable(false);
        }

        // The bar is taken from this dialog so mHandler can move it while the download runs.
        downloadDialog.showProgress(true);
        mProgress = downloadDialog.getProgressBar();

        downloadDialog.setOnDialogButtonClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Setting interceptFlag stops the download loop after the chunk in progress is
                    // written. The temp file is then never renamed, so no install follows.
                    downloadDialog.dismiss();
                    // 设置取消状态
                    interceptFlag = true;

                    if (forceUpgrade) {
                        System.exit(0);
                    }
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    downloadDialog.dismiss();
                    if (forceUpgrade) {
                        System.exit(0);
                    }
                }
            }
        });

        // The download starts whether or not the dialog is shown.
        if (!TransportHelper.getInstance().mActivity.isFinishing()) {
            downloadDialog.show();
        }

        // 下载文件
        downloadApk();
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Logger.e("jztDriver", "slient is" + isSlient);
                URL url = new URL(apkUrl);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Can be -1 when the server sends no length, which keeps progress at 0.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdir();
                }

                File fileTemp = new File(saveFileNameTemp);
                // FileOutputStream then cuts any earlier temp file to empty, so each download
                // starts from zero bytes.
                fileTemp.createNewFile();
                FileOutputStream fos = new FileOutputStream(fileTemp);

                Logger.e("jztDriver", "saveFileNameTemp is" + saveFileNameTemp);

                byte buf[] = new byte[1000];
                int count = 0;
                do {
                    // Reads up to 1000 bytes; returns -1 at end of stream.
                    int numread = is.read(buf);
                    // Math.max keeps the -1 end marker from lowering the count. Example: 2500
                    // bytes of a 10000-byte file gives (2500f/10000)*100 = 25. The float cast
                    // stops integer division from giving 0.
                    count += Math.max(numread, 0);

                    //计算进度条位置
                    progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                    //更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    if (numread <= 0) {
                        //下载完成通知安装
                        File saveFile = getSaveFile();
                        // The file is saved under the temp name until it is complete, so
                        // getSaveFile only ever finds a finished download.
                        fileTemp.renameTo(saveFile);
                        Logger.e("jztDriver", "saveFileName is" + saveFile.getAbsolutePath());

                        //静默自动更新时不通知安装
                        if (!(isSlient && isFromAuto)) {
                            // Skipped in silent automatic mode; the renamed file is then offered
                            // for install by a later checkUpdateInfo call.
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }
                        break;
                    }
                    // Only reached when numread is positive, so only real bytes are written.
                    fos.write(buf, 0, numread);
                    fos.flush();

                } while (!interceptFlag);// 点击取消就停止下载.

                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                Logger.e("jztDriver", e.getMessage());
            } catch (IOException e) {
                Logger.e("jztDriver", e.getMessage());
            }
        }
    };

    public File getSaveFile() {
        // Depends on version being set by checkUpdateInfo; each version gets its own file name.
        String saveFileName = savePath + "ihefei_" + version + ".apk";
        return new File(saveFileName);
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Every call starts a new thread running the same Runnable, and all of them share the same
        // fields.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();

    }

    /**
     * 安装apk
     */
    private void installApk() {
        File saveFileName = getSaveFile();

        // Returns with nothing done when no finished file is saved for this version.
        if (!saveFileName.exists()) {
            return;
        }

        Logger.e("jztDriver", "installApk saveFileName is" + saveFileName.getAbsolutePath());

        Intent i = new Intent(Intent.ACTION_VIEW);
        // The intent is started from the application context, not an activity, so a new task is
        // required.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the installer gets a content URI from FileProvider, with the
            // authority package name plus ".fileProvider", and a read grant, instead of a file
            // path.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri contentUri = FileProvider.getUriForFile(TransportApp.INSTANCE, TransportApp.INSTANCE.getPackageName() + ".fileProvider", saveFileName);
            // Grants write access on the URI to the app's own package name.
            TransportApp.INSTANCE.grantUriPermission(TransportApp.INSTANCE.getPackageName(), contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before N the installer reads the file by path: it may read, not write, the APK in the app's own folder.
            saveFileName.getParentFile().setExecutable(true, false);
            // Makes the APK readable by everyone, so the installer can open it by path.
            saveFileName.setReadable(true, false);
            i.setDataAndType(Uri.fromFile(saveFileName), "application/vnd.android.package-archive");
        }

        TransportApp.INSTANCE.startActivity(i);
    }

    /**
     * 处理下载进度及下载完成
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was built with no Looper given, so messages from the download thread run
            // on the thread that created this UpdateManager.
            switch (msg.what) {
                case DOWN_UPDATE:
                    // mProgress is null in silent mode, where no download dialog was created.
                    if (mProgress != null) {
                        mProgress.setProgress(progress);
                    }
                    break;
                case DOWN_OVER:
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }

                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }

                    // Each dialog still open is dismissed before the installer is launched.
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
}
