/*
 * Checks a Parse Cloud update record and either points the user at the store app or downloads the
 * APK into the cache and opens an update screen. checkForUpdate fetches the record, and
 * onUpdateInfo shows the store dialog when that app is installed. Otherwise it cleans up the local
 * file and routes to the force-force, force or soft path. For vcode above 80 the force and soft
 * paths query check_for_update again and may escalate; otherwise they start a download when needed
 * and launch UpdateActivity if a previous download finished. The prefs keys completedDownload and
 * v_code link the download listener to these checks across runs.
 */
package co.caldefen.driver.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.caldefen.driver.R;
import co.caldefen.driver.activity.ForceForceActivity;
import co.caldefen.driver.activity.UpdateActivity;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateDownloader {
    /**
     * Built by initTask or passed in a constructor; cancelTask, isCompleted, isTaskRunning and
     * startTask all act on it.
     */
    private DownloadTask downloadTask;
    private Context context;
    /**
     * Prefix of the downloaded APK name, which becomes <filename>_<vcode>.apk; only the (Context,
     * String) constructor sets it.
     */
    public String filename;
    public boolean isForce;
    public boolean isForceForce;
    public int vCode;
    public String title;
    public String message;
    public String versionName;
    public String url;
    /**
     * Default shared preferences, assigned in onUpdateInfo's download branch and in startTask; the
     * download paths in isForceUpdate and softUpdate read it and need that assignment first.
     */
    SharedPreferences prefs;

    public UpdateDownloader(Context context, String filename) {
        this.context = context;
        this.filename = filename;

    }

    private boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed; every exception leads to false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(UpdateDownloader.class.getSimpleName(), e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(UpdateDownloader.class.getSimpleName(), e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(UpdateDownloader.class.getSimpleName(), e.getMessage());
        }
        return false;
    }

    private void openBazaarPage(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("bazaar://details?id=" + context.getPackageName()));
        intent.setPackage("com.farsitel.bazaar");
        context.startActivity(intent);
    }

    private void onUpdateInfo(ParseObject object, ParseException e) {
        if (e == null) {
            // Records with vcode 79 or below are ignored entirely; 79 is also the default for the
            // stored v_code used further down.
            if (79 < object.getInt("vcode")) {
                Log.d("update trace", "object id" + object.getObjectId());
                boolean isBazaarInstalled = isPackageInstalled("com.farsitel.bazaar");
                Log.e("tag", String.valueOf(isBazaarInstalled));
                if (isBazaarInstalled) {
                    try {
                        Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_bazaar_update);
                        dialog.setCancelable(true);
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(dialog.getWindow().getAttributes());
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dialog.show();
                        dialog.getWindow().setAttributes(layoutParams);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // The dialog starts out cancelable. A force record locks it at once, while
                        // for vcode above 80 a second lookup may lock it later, after it is
                        // already on screen.
                        if (object.getBoolean("is_force_force") || object.getBoolean("is_force")) {
                            dialog.setCancelable(false);
                        } else if (object.getInt("vcode") > 80) {
                            ParseCloud.callFunctionInBackground("check_for_update", new HashMap<>(), (FunctionCallback<ParseObject>) (latest, latestError) -> {
                                if (latest != null) {
                                    Log.d("UpdateDownloader", "the update is force or force_force in last soft : vcode = " + latest.getInt("vcode"));
                                    if (latest.getBoolean("is_force") || latest.getBoolean("is_force_force")) {
                                        dialog.setCancelable(false);
                                    }
                                }
                            });
                        }
                        TextView titleTv = dialog.findViewById(R.id.title_tv);
                        TextView messageTv = dialog.findViewById(R.id.message_tv);
                        titleTv.setText(object.getString("title"));
                        messageTv.setText(object.getString("message"));
                        dialog.findViewById(R.id.update_btn).setOnClickListener(this::openBazaarPage);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Example: filename "driver" and vcode 86 give driver_86.apk in the external
                    // cache dir, or in the internal one when that is unavailable.
                    File file = new File(getParentFile(context), filename + "_" + object.getInt("vcode") + ".apk");
                    prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // A missing file clears completedDownload; an existing file is deleted
                    // whenever completedDownload is false, treating it as unfinished so the path
                    // below fetches it again.
                    if (!file.exists()) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("completedDownload", false);
                        editor.apply();
                    } else {
                        if (!prefs.getBoolean("completedDownload", false)) {
                            file.delete();
                        }
                    }
                    // is_force_force wins over is_force when both are set.
                    if (object.getBoolean("is_force_force")) {
                        isForceForceUpdate(object);
                    } else if (object.getBoolean("is_force")) {
                        isForceUpdate(object, file);
                    } else { // not force
                        softUpdate(object, file);
                    }
                }
            }
        }
    }

    private void onForceUpdateChecked(ParseObject object, File file, ParseObject latest, ParseException latestError) {
        // A failed second lookup leaves latest null and falls through to the plain force path.
        if (latest != null && latest.getBoolean("is_force_force")) {
            isForceForceUpdate(object);
        } else {
            Log.d("update_trace", "is force");
            // Downloads when the record is newer than the last completed download or the file is
            // gone. startDownload commits completedDownload false before enqueuing, so once a new
            // download starts the check below fails and UpdateActivity waits for a later run.
            if (object.getInt("vcode") > prefs.getInt("v_code", 79) || !file.exists()) {
                startDownload(object.getString("d_link"), filename + "_" + object.getInt("vcode") + ".apk", context);
            }
            if (prefs.getBoolean("completedDownload", false)) {
                UpdateActivity.start(context,
                        object.getInt("vcode"),
                        object.getString("title"),
                        object.getString("message"),
                        object.getBoolean("is_force"),
                        object.getString("d_link"),
                        object.getString("version_name"));
            }
        }
    }

    private void onSoftUpdateChecked(ParseObject object, File file, ParseObject latest, ParseException latestError) {
        // Escalates to the force or force-force path when the latest record asks for it; any
        // lookup error keeps the soft behaviour.
        if (latestError == null && (latest.getBoolean("is_force") || latest.getBoolean("is_force_force"))) {
            Log.d("UpdateDownloader", "the update is force or force_force in last soft : vcode = " + latest.getInt("vcode"));
            if (latest.getBoolean("is_force")) {
                // Set on the local object only, so the force path and UpdateActivity see is_force
                // true. vcode is above 80 here, so isForceUpdate queries again and ends in
                // onForceUpdateChecked.
                object.put("is_force", true);
                isForceUpdate(object, file);
            } else {
                isForceForceUpdate(object);
            }
        } else {
            if (object.getInt("vcode") > prefs.getInt("v_code", 79) || !file.exists()) {
                startDownload(object.getString("d_link"), filename + "_" + object.getInt("vcode") + ".apk", context);
            }
            // Example: stored v_code 85 with driver_85.apk present and completed, and record vcode
            // 85, means no download and UpdateActivity starts. With record vcode 86, a download
            // starts and nothing opens.
            if (prefs.getBoolean("completedDownload", false)) {
                UpdateActivity.start(context,
                        object.getInt("vcode"),
                        object.getString("title"),
                        object.getString("message"),
                        object.getBoolean("is_force"),
                        object.getString("d_link"),
                        object.getString("version_name"));
            }
        }
    }

    public void cancelTask() {
        // Does nothing when no task has been built yet.
        if (downloadTask != null)
            downloadTask.cancel();
    }

    public void checkForUpdate() {
        HashMap<String, Object> params = new HashMap<>();
        // Entry point: the result is handled asynchronously by onUpdateInfo, and nothing happens
        // on error.
        ParseCloud.callFunctionInBackground("check_for_update", params, (FunctionCallback<ParseObject>) (object, e) -> onUpdateInfo(object, e));
    }

    public File getParentFile(@NonNull Context context) {
        // External cache dir when available, otherwise the internal cache; onUpdateInfo, initTask
        // and taskEnd all use this, so they agree on the APK location.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return context.getCacheDir();
        }
        return externalCacheDir;
    }

    public void initTask(String url, String filename, Context context) {
        File parentFile = getParentFile(context);
        // setPassIfAlreadyCompleted(false) makes the task download again even if the file was
        // completed before; progress callbacks are spaced at least 16 ms apart.
        downloadTask = new DownloadTask.Builder(url, parentFile)
                .setFilename(filename)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();

    }

    public boolean isCompleted() {
        // Reads okdownload's status for downloadTask, so initTask or a constructor must have set
        // it.
        final StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        return status == StatusUtil.Status.COMPLETED;
    }

    public void isForceForceUpdate(ParseObject object) {
        Log.d("update_trace", "is force force");
        // Hands the record to ForceForceActivity without downloading anything here.
        ForceForceActivity.start(context,
                object.getInt("vcode"),
                object.getString("title"),
                object.getString("message"),
                object.getBoolean("is_force"),
                object.getString("d_link"),
                object.getString("version_name"));
    }

    public void isForceUpdate(ParseObject object, File file) {
        // Only records above vcode 80 get the second check_for_update lookup, which can escalate
        // to force-force; others follow the same download-then-open steps as onForceUpdateChecked.
        if (object.getInt("vcode") > 80) {
            HashMap<String, Object> params = new HashMap<>();
            ParseCloud.callFunctionInBackground("check_for_update", params, (FunctionCallback<ParseObject>) (latest, latestError) -> onForceUpdateChecked(object, file, latest, latestError));
        } else { // force
            Log.d("update_trace", "is force");
            if (object.getInt("vcode") > prefs.getInt("v_code", 79) || !file.exists()) {
                startDownload(object.getString("d_link"), filename + "_" + object.getInt("vcode") + ".apk", context);
            }
            if (prefs.getBoolean("completedDownload", false)) {
                UpdateActivity.start(context,
                        object.getInt("vcode"),
                        object.getString("title"),
                        object.getString("message"),
                        object.getBoolean("is_force"),
                        object.getString("d_link"),
                        object.getString("version_name"));
            }
        }

    }

    public boolean isTaskRunning() {
        final StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        // Queued counts as running, so a freshly enqueued task reports true.
        return status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING;
    }

    public void softUpdate(ParseObject object, File file) {
        // Same split as isForceUpdate: above 80 a second lookup may escalate, otherwise the soft
        // download-then-open steps run directly.
        if (object.getInt("vcode") > 80) {
            HashMap<String, Object> params = new HashMap<>();
            ParseCloud.callFunctionInBackground("check_for_update", params, (FunctionCallback<ParseObject>) (latest, latestError) -> onSoftUpdateChecked(object, file, latest, latestError));
        } else {
            if (object.getInt("vcode") > prefs.getInt("v_code", 79) || !file.exists()) {
                startDownload(object.getString("d_link"), filename + "_" + object.getInt("vcode") + ".apk", context);
            }
            if (prefs.getBoolean("completedDownload", false)) {
                UpdateActivity.start(context,
                        object.getInt("vcode"),
                        object.getString("title"),
                        object.getString("message"),
                        object.getBoolean("is_force"),
                        object.getString("d_link"),
                        object.getString("version_name"));
            }
        }
    }

    public void startDownload(String url, String filename, Context context) {
        // Replaces any previous downloadTask before enqueuing, so cancelTask and the status checks
        // then refer to the new one.
        initTask(url, filename, context);
        startTask();
    }


    public void startTask() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the flag already reads false when the callers check it
        // right after startDownload returns, and before the download can finish.
        editor.putBoolean("completedDownload", false);
        editor.commit();
        downloadTask.enqueue(new DownloadListener4WithSpeed() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {

            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {

            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // Clears the task tag on every end cause.
                task.setTag(null);
                // Only a completed download sets completedDownload and v_code; canceled or failed
                // ones leave the false written by startTask.
                if (cause == EndCause.COMPLETED) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("completedDownload", true);
                    // The version is parsed from the file name, which must have the form
                    // driver_<number>.apk, or parseInt throws NumberFormatException; driver_86.apk
                    // gives 86.
                    int vCode = Integer.parseInt(task.getFilename().replace("driver_", "").replace(".apk", ""));
                    editor.putInt("v_code", vCode);

                    editor.apply();
                    // Deletes the APK for the version just below, e.g. driver_85.apk after 86
                    // completes; any older files stay.
                    File file = new File(getParentFile(context), "driver_" + (prefs.getInt("v_code", 1) - 1) + ".apk");
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        });
    }

    public UpdateDownloader() {
    }

    /**
     * Wraps an existing task so cancelTask and the status checks work without initTask.
     */
    public UpdateDownloader(DownloadTask downloadTask, Context context) {
        this.downloadTask = downloadTask;
        this.context = context;
    }

    /**
     * Also stores the update details in the public fields; filename is not set here.
     */
    public UpdateDownloader(DownloadTask downloadTask, Context context, boolean isForce, boolean isForceForce, int vCode, String title, String message, String versionName, String url) {
        this.downloadTask = downloadTask;
        this.context = context;
        this.isForce = isForce;
        this.isForceForce = isForceForce;
        this.vCode = vCode;
        this.title = title;
        this.message = message;
        this.versionName = versionName;
        this.url = url;
    }
}
