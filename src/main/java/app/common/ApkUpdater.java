/*
 * Drives an in-app update from a download URL. startUpdate stores the activity and URL, then
 * compares the installed version code with the one in any APK already at the fixed download path:
 * it installs a newer APK, and otherwise deletes the file and downloads again. A download is
 * handed to the system DownloadManager, and its id is saved in preferences. A completion receiver
 * is registered, a progress dialog is shown, and progress is polled every 100 ms on a one-thread
 * scheduler that posts to a main-thread handler. When the matching completion broadcast arrives,
 * polling stops and installApk checks the archive's package name and signing certificates against
 * the running app before launching the installer. All state lives in static fields, and
 * startUpdate must run first because it sets activityRef and apkUrl.
 */
package app.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.privatia.framework.R;
import com.privatia.framework.base.BaseApp;


import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ApkUpdater {


    /**
     * Delegates to installApk, which may delete the file instead of installing it when the
     * signature check fails.
     */
    public static void installNewVersion(File file) {
        installApk(file);
    }

    public static long getDownloadId() {
        return downloadId;
    }

    public static ScheduledExecutorService getProgressExecutor() {
        return progressExecutor;
    }

    public static boolean isActivityGone() {
        return isActivityGone2();
    }

    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public static String getApkPath() {
        return apkPath;
    }


    public static void installFromFile(File file) {
        installApk(file);
    }

    /**
     * Returns false when the system downloads provider package is disabled in any of the three
     * disabled states. In that case it first opens that package's settings screen, or the browser
     * if no screen handles the request. Any other failure while checking also falls back to the
     * browser and returns false, so enqueueDownload enqueues nothing in either case.
     */
    public static boolean isDownloadManagerEnabled() {
        try {
            String packageName = "com.android.providers.downloads";
            int state = BaseApp.getAppContext().getPackageManager().getApplicationEnabledSetting(packageName);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                try {
                    openDownloadSettings();
                } catch (android.content.ActivityNotFoundException ae) {
                    openInBrowser();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            openInBrowser();
            return false;
        }
        return true;
    }


    /**
     * The result of delete is ignored, so a missing file is not treated as an error.
     */
    public static void deleteFile(File file) {
        file.delete();
    }


    public static void startDownload() {
        enqueueDownload();
    }

    /**
     * Preference key for the id of the last enqueued download.
     */
    public static final String downloadIdKey = "download_id";
    /**
     * Id returned by DownloadManager.enqueue; updateProgress queries this row and downloadReceiver
     * compares each completion broadcast against it.
     */
    public static long downloadId;
    public static String apkUrl;
    public static final String apkFileName = "forum.apk";
    /**
     * Resolved once when the class loads; concatenating with "" turns the File into its path
     * string, or into "null" if getExternalFilesDir returns null.
     */
    public static final String downloadDir = BaseApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "";
    /**
     * Must match the destination given to DownloadManager in enqueueDownload (same directory type
     * and apkFileName), because version checks and installation read from this path.
     */
    public static final String apkPath = downloadDir + "/" + apkFileName;

    /**
     * Weak so the static field does not keep a closed activity alive; get() then returns null,
     * which isActivityGone2 treats as gone.
     */
    public static WeakReference<Activity> activityRef;

    /**
     * The what codes understood by messageHandler.
     */
    public static final int msgNetworkError = 0x01;
    public static final int msgShowDialog = 0x02;
    public static final int msgUpdateProgress = 0x03;


    public static PrefsStore preferences = new PrefsStore(BaseApp.getAppContext());
    /**
     * Replaced for each enqueued download and shut down by downloadReceiver when that download
     * completes.
     */
    public static ScheduledExecutorService progressExecutor;

    public static ProgressDialog progressDialog;
    public static final String apkMimeType = "application/vnd.android.package-archive";


    /**
     * Throws NullPointerException if called before startUpdate has set activityRef.
     */
    public static Activity getCurrentActivity() {
        return activityRef.get();
    }


    /**
     * Returns 0 when the package lookup fails, so any readable downloaded APK with a positive
     * version code counts as newer.
     */
    public static int getInstalledVersionCode() {
        try {
            return BaseApp.getAppContext().getPackageManager().getPackageInfo(BaseApp.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses the file at apkPath without installing it; -1 means the file is missing or not a
     * readable package, which startUpdate treats as a broken download.
     */
    public static int getApkVersionCode() {
        PackageInfo info = BaseApp.getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return info != null ? info.versionCode : -1;
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    public static void installApk(File file) {
        Activity activity = getCurrentActivity();
        if (isActivityGone2()) {
            return;
        }
        if (!matchesInstalledSignature(file)) {
            Logger.e("installApk signature mismatch->", file.getAbsolutePath());
            deleteFile(file);
            return;
        }
        Logger.e("installApk->", file.getAbsolutePath());
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Logger.e("installApkaa->", file.getAbsolutePath());
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider declared in the manifest; getUriForFile
                // throws IllegalArgumentException for a file outside that provider's configured
                // paths, which is caught below.
                Uri apkUri = FileProvider.getUriForFile(activity, BaseApp.getAppContext().getPackageName() + ".fileprovider", file);
                install.setDataAndType(apkUri, apkMimeType);
            } else {
                Logger.e("installApkbb->", file.getAbsolutePath());
                install.setDataAndType(Uri.fromFile(file), apkMimeType);
            }
            activity.startActivity(install);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        activity.finish();
    }

    /**
     * True only when the archive parses, declares the running app's package name, and has the same
     * set of signing certificates as the installed app. Comparing as sets ignores order. For
     * example, archive {A} against installed {A} passes, while archive {B} fails, and installApk
     * then deletes the file. A null or empty certificate array on either side gives false.
     */
    private static boolean matchesInstalledSignature(File file) {
        try {
            PackageManager pm = BaseApp.getAppContext().getPackageManager();
            String packageName = BaseApp.getAppContext().getPackageName();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !packageName.equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every UI step checks this before touching the dialog or starting an intent; a collected,
     * finishing or destroyed activity all count as gone.
     */
    public static boolean isActivityGone2() {
        Activity activity = getCurrentActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Decision table: if the file exists but cannot be parsed (-1), redownload. If it exists with
     * a higher version (installed 5, file 6), install it. If it exists with the same or a lower
     * version (installed 6, file 6), it is stale, so delete it and download again. If there is no
     * file, download.
     */
    public static void startUpdate(Activity currentActivity, String url) {
        activityRef = new WeakReference<>(currentActivity);

        apkUrl = url;

        int installCode = getInstalledVersionCode();
        int uninstallCode = getApkVersionCode();

        Logger.e("installCode", installCode + "uninstallCode" + uninstallCode + apkPath);
        File file = new File(apkPath);
        if (fileExists(file)) {
            if (uninstallCode == -1) {
                redownloadApk(file);
            } else if (installCode < uninstallCode) {
                installNewVersion(file);
            } else {
                discardApk(file);
            }
        } else {
            startDownload();
        }
    }


    /**
     * Reloads the last saved id before enqueueDownload replaces it with the new request's id.
     */
    public static void redownloadApk(File file) {
        downloadId = preferences.getLong(downloadIdKey, 0L);
        deleteFile(file);
        enqueueDownload();
    }

    public static void discardApk(File file) {
        deleteFile(file);
        enqueueDownload();
    }

    /**
     * Latch, so one outage posts only one error message and reconnecting posts only one request to
     * show the dialog again.
     */
    public static boolean networkErrorShown = false;


    /**
     * Sends the user to the downloads provider's app details screen so it can be re-enabled.
     * Throws ActivityNotFoundException when no screen handles the intent, and
     * isDownloadManagerEnabled catches that.
     */
    public static void openDownloadSettings() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }


    /**
     * Bound to the main looper, so dialog changes requested from the polling thread run on the UI
     * thread.
     */
    public static Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgNetworkError:
                    if (!isActivityGone() && getProgressDialog() != null && getProgressDialog().isShowing()) {
                        getProgressDialog().dismiss();
                    }

                    ToastUtil.INSTANCE.show("网络异常，请连接网络继续加载");
                    break;
                case msgShowDialog:
                    if (!isActivityGone()) {
                        // Shows the dialog again after the network-error case dismissed it.
                        getProgressDialog().show();
                    }
                    break;
                case msgUpdateProgress:
                    Logger.e("PROGRESS", "PROGRESS");
                    int progress = msg.getData().getInt("progress");
                    int total = msg.getData().getInt("total");
                    if (!isActivityGone() && getProgressDialog() != null && getProgressDialog().isShowing()) {
                        getProgressDialog().setProgress(progress);
                        // Max is always 100, because updateProgress sends percentages.
                        getProgressDialog().setMax(total);
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the progress executor thread every 100 ms. It first updates the connectivity latch,
     * then reads the row for downloadId and posts the percentage. Nothing is posted when the row
     * no longer exists.
     */
    public static void updateProgress(DownloadManager downloadManager) {
        Logger.e("query->", "downloadManager->");
        if (!NetworkUtils.isConnected(BaseApp.getAppContext())) {
            if (!networkErrorShown) {
                networkErrorShown = true;
                if (!isActivityGone2()) {
                    messageHandler.sendEmptyMessage(msgNetworkError);
                }
            }
        } else {
            if (networkErrorShown) {
                networkErrorShown = false;
                if (!isActivityGone2()) {
                    messageHandler.sendEmptyMessage(msgShowDialog);
                }
            }
        }
        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(downloadId);

        Cursor cursor = downloadManager.query(q);

        if (cursor != null && cursor.moveToFirst()) {
            int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

            long total = cursor.getLong(totalColumn);
            long current = cursor.getLong(currentColumn);

            // Percentage of the total. For example, 2,500,000 of 10,000,000 bytes gives 25. It is
            // computed in long, so large files don't overflow before the division. The total is
            // unknown (0 or -1) until the download starts; progress stays 0 until then.
            int progress = total > 0 ? (int) ((current * 100) / total) : 0;

            Message msg = new Message();
            msg.what = msgUpdateProgress;
            Bundle b = new Bundle();
            b.putInt("progress", progress);
            b.putInt("total", 100);
            msg.setData(b);
            messageHandler.sendMessage(msg);
        }
        // Closed on every tick, because a new cursor is opened about ten times a second.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Receives every completion broadcast while registered and ignores ids other than downloadId.
     * On a match it stops polling, dismisses the dialog and installs from apkPath. A file that
     * does not parse fails the signature check there and is deleted.
     */
    public static BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == getDownloadId()) {
                if (getProgressExecutor() != null && !getProgressExecutor().isShutdown()) {
                    getProgressExecutor().shutdown();
                }
                if (!isActivityGone() && getProgressDialog() != null && getProgressDialog().isShowing()) {
                    getProgressDialog().dismiss();
                }
                installFromFile(new File(getApkPath()));
            }
        }
    };

    /**
     * Tied to the current activity's context; with no activity nothing is registered, and the
     * completion broadcast goes unhandled.
     */
    public static void registerCompleteReceiver() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        activity.registerReceiver(downloadReceiver, completeFilter);
    }

    /**
     * Creates a new non-cancelable horizontal dialog on each call; its progress and max are set
     * later by messageHandler.
     */
    public static void showProgressDialog() {
        Activity activity = getCurrentActivity();
        if (isActivityGone2()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }


    /**
     * Order matters. The id is saved right after enqueue so redownloadApk can read it later, and
     * the receiver is registered before polling starts. Any exception, such as a URL that is not
     * http or https (the Request constructor throws IllegalArgumentException) or a null apkUrl,
     * falls back to the browser.
     */
    public static void enqueueDownload() {
        if (isDownloadManagerEnabled()) {
            try {
                DownloadManager downloadManager = (DownloadManager) BaseApp.getAppContext().getSystemService(Activity.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationInExternalFilesDir(BaseApp.getAppContext(), Environment.DIRECTORY_DOWNLOADS, apkFileName);
                String extension = MimeTypeMap.getFileExtensionFromUrl(apkUrl);
                // The MIME type comes from the URL's file extension and is null when the extension
                // is not recognized.
                request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setTitle(BaseApp.getAppContext().getResources().getString(R.string.app_name));
                request.setVisibleInDownloadsUi(true);
                downloadId = downloadManager.enqueue(request);

                preferences.putLong(downloadIdKey, downloadId);

                registerCompleteReceiver();

                if (!isActivityGone2()) {
                    showProgressDialog();
                }

                final DownloadManager downloadManagerInstance = downloadManager;
                Runnable progressTask = new Runnable() {
                    @Override
                    public void run() {
                        updateProgress(downloadManagerInstance);
                    }
                };

                // Stops any earlier poller so that only one thread polls the shared downloadId.
                if (progressExecutor != null && !progressExecutor.isShutdown()) {
                    progressExecutor.shutdown();
                }
                progressExecutor = Executors.newScheduledThreadPool(1);
                // First run after 100 ms, then every 100 ms until downloadReceiver shuts the
                // executor down.
                progressExecutor.scheduleAtFixedRate(progressTask, 100, 100, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Logger.e("exception", e.getMessage());
                openInBrowser();
            }
        }
    }

    /**
     * Fallback when DownloadManager is unavailable or enqueueing fails: lets the user choose an
     * app to open apkUrl. Does nothing without an activity.
     */
    public static void openInBrowser() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(apkUrl));
            activity.startActivity(Intent.createChooser(browserIntent, null));
        }
    }
}
