/*
 * Checks the server for a newer app version, shows an upgrade dialog, and then downloads and
 * launches the installer for the new APK. checkVersion stores the context in a soft reference
 * along with the auto-update flag, and passes this single shared instance as the listener to
 * UpdateVersionLogic. onSuccess keeps the response in mUpdateVersion and posts a message, so the
 * Handler builds the dialog. Choosing download asks for storage permission, then
 * requestDownLoadPermissions and download choose between two paths. One is the system
 * DownloadManager, whose completion broadcast drives checkStatus and installAPK. The other is a
 * progress-dialog download on a background thread. The download id, the manager and the
 * registration flag are shared fields, so download must run before checkStatus or installAPK.
 */
package com.mivefen.student.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.luck.picture.lib.permissions.RxPermissions;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.updateapp.model.UpdateVersion;
import com.mivefen.student.updateapp.updateLogic.UpdateVersionLogic;
import com.mivefen.student.widget.ToastCompat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * APP版本升级
 */
public final class UpdateManager extends ResponseListener<UpdateVersion>{

    /**
     * Preferences key for the version the user chose to ignore. onSuccess reads it, and the
     * dialog's position-1 branch writes the same literal string.
     */
    private static final String IS_INGRNOR_VERSION = "is_ingrnor_version";

    private static final int WRITE_EXTERNAL_REQUEST_CODE = 0x04;

    private static final int REQUEST_INSTALL_PACKAGES = 2 * 3;
    /**
     * Request code passed to startActivityForResult when the unknown-app-sources settings screen
     * is opened, so the host activity can match the result.
     */
    public static final int CODE_UPDATE = 8;

    /**
     * Fixed file name used by the DownloadManager path under the public "download" directory, so
     * each download reuses the same name.
     */
    private static final String APK_NAME = "sdoaa.apk";

    //Download Id/
    private long refernece;

    /**
     * When true, onSuccess drops a version equal to the stored ignored one. A check with false
     * still shows the dialog for it.
     */
    private boolean isAutoUpdate;

    /**
     * Context from the latest checkVersion call. Every later step reads it through get(), and
     * several places cast it to Activity, so those paths need an Activity here.
     */
    private SoftReference<Context> mReference;

    /**
     * Private, so the only instance is the one created by UpdateManagerHolder.
     */
    private UpdateManager(){
    }

    /**
     * The static field is initialised when the holder class is first loaded, which happens on the
     * first newInstance call.
     */
    static class UpdateManagerHolder{
        private static UpdateManager updateManager = new UpdateManager();
    }

    /**
     * Returns the same instance on every call, so the context, download id and mUpdateVersion
     * carry over between checks.
     */
    public static UpdateManager newInstance(){

        return UpdateManagerHolder.updateManager;
    }

    /**
     * Replaces the stored context and auto-update flag, then starts the version request. The
     * result comes back later through onSuccess or onFailed on this instance.
     */
    public void checkVersion(Context context, boolean isAutoUpdate){
        mReference = new SoftReference<>(context);
        this.isAutoUpdate = isAutoUpdate;

        //检测是否有新版本
        UpdateVersionLogic logic = new UpdateVersionLogic(context);
        logic.checkVersion(this);
    }

    private void showSystemParameter(){
        Log.e("系统参数：","手机厂商：" + DisplayUtil.getDeviceBrand());
        Log.e("系统参数：","手机型号：" + DisplayUtil.getSystemModel());
        Log.e("系统参数：","Android系统版本号：" + DisplayUtil.getSystemVersion());
    }
    /**
     * 请求安装和读写权限
     */
    private void requestDownLoadPermissions() {

        // From Android 8.0, installing a downloaded package needs the user's per-app permission,
        // so that is checked first. Older versions go straight to download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //兼容8.0
            boolean hasInstallPermission = mReference.get().getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {

                download();
            } else {
                // Without install permission, storage permission is requested through
                // RxPermissions, and the result arrives in onNext.
                new RxPermissions(((Activity)mReference.get())).request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>(){
                        @Override
                        public void onSubscribe(Disposable d){

                        }

                        @Override
                        public void onNext(Boolean granted){
                            // If granted, the download starts. If denied, the system screen for
                            // allowing installs from this package opens, addressed by a "package:"
                            // URI, and the result returns under CODE_UPDATE.
                            if(granted){
                                download();
                            } else{
                                Uri packageUri = Uri.parse("package:"+ SoftApplication.newInstance().getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
                                ((Activity)mReference.get()).startActivityForResult(intent, CODE_UPDATE);
                            }
                        }

                        @Override
                        public void onError(Throwable e){

                        }

                        @Override
                        public void onComplete(){

                        }
                    });
            }
        } else {

            download();
        }
    }

    /**
     * Needs mUpdateVersion, which onSuccess sets. Without external storage, only a toast is shown.
     * Otherwise the download goes either to the progress-dialog path or to the system
     * DownloadManager in the background.
     */
    public void download(){
        if(AppUtils.isSdCardExist()){
            // An exact brand-string match sends these devices to the progress-dialog path whatever
            // isMandatory says.
            if(DisplayUtil.getDeviceBrand().equals("xiaolajiao")){

                forceOrSpecielDownLoadApk(mReference.get());
            } else{
                // A mandatory update ("1") uses the progress dialog, which
                // forceOrSpecielDownLoadApk makes impossible to dismiss.
                if(mUpdateVersion.isMandatory.equals("1")){

                    forceOrSpecielDownLoadApk(mReference.get());
                } else{
                    ToastCompat.show(mReference.get(), "正在下载...",Toast.LENGTH_LONG);
                    // Downloads from the server-provided url in mUpdateVersion.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUpdateVersion.url));
                    // The file lands in the public "download" directory under APK_NAME.
                    request.setDestinationInExternalPublicDir("download", APK_NAME);
                    //3G、4G、WiFi都可以下载
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    //通知栏设置
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    //设置MimeType
                    request.setMimeType("application/vnd.android.package-archive");
                    request.allowScanningByMediaScanner();
                    //设置显示下载View
                    request.setVisibleInDownloadsUi(true);
                    // Kept in a field because checkStatus and installAPK query this same manager
                    // later.
                    dManager = (DownloadManager) mReference.get().getSystemService(Context.DOWNLOAD_SERVICE);
                    // enqueue returns the id that later queries filter on. It is also saved in
                    // preferences under a fixed key.
                    refernece = dManager.enqueue(request);
                    SharedPreferencesUtil.newInstance(mReference.get()).putLong("plato",refernece);//储存下载Id

                    // On each completion broadcast, the receiver calls checkStatus, which queries
                    // only refernece, so the status it reads is always this download's.
                    mReference.get().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                    // Lets unregisterReceiver and installAPK tell whether the receiver is
                    // currently registered.
                    isRegister = true;
                }
            }
        } else{
            ToastCompat.show(mReference.get(), "未检测到SD卡",Toast.LENGTH_LONG);
        }


    }

    /**
     * True from registration in download until installAPK or unregisterReceiver clears it.
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
     * flag guards the call.
     */
    private boolean isRegister;
    /**
     * Assigned only in download's DownloadManager branch. checkStatus and installAPK use it, so
     * they depend on that branch having run.
     */
    private DownloadManager dManager;

    /**
     * 检测下载状态
     */
    private void checkStatus(){
        // Filters by the stored id. If no such row exists, moveToFirst is false and nothing
        // happens.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(refernece);
        Cursor c = dManager.query(query);
        if(c.moveToFirst()){
            int statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int status = c.getInt(statusIndex);
            // Pending, running and paused do nothing and wait for a later broadcast. Success
            // starts installation, and failure shows a toast.
            switch(status){
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                break;
            //下载完成
            case DownloadManager.STATUS_SUCCESSFUL:
                installAPK();
                break;
            case DownloadManager.STATUS_FAILED:
                Toast.makeText(mReference.get(), "下载失败", Toast.LENGTH_SHORT).show();
                break;
            }
        }
        // The cursor is closed whether or not a row was found.
        c.close();
    }

    /**
     * 取消下载
     */
    public void unregisterReceiver(){
        if(isRegister){
            if(receiver != null){
                mReference.get().unregisterReceiver(receiver);
            }
            isRegister = false;
        }

    }

    /**
     * Ignores the intent's extras and re-reads the status of refernece on every download-complete
     * broadcast.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            checkStatus();
        }
    };

    /**
     * 下载到本地后执行安装
     */
    private void installAPK(){
        // The local file is needed to build the FileProvider URI on Android 7.0 and later.
        File apkFile = queryDownloadedApk(mReference.get(), refernece);
        Uri downloadUri = dManager.getUriForDownloadedFile(refernece);
        // A null URI means there is no completed file for this id, so no installer starts and the
        // receiver stays registered.
        if(downloadUri != null){
            Intent install = new Intent(Intent.ACTION_VIEW);
            // Needed to start an activity from a context that may not be an Activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android 7.0, file URIs cannot be handed to another app, so the file is wrapped
            // in a content URI from the FileProvider authority and the installer gets a read
            // grant.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                downloadUri = FileProvider.getUriForFile(mReference.get(), "com.mivefen.student.fileprovider", apkFile);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(downloadUri, "application/vnd.android.package-archive");
            } else{
                install.setDataAndType(downloadUri, "application/vnd.android.package-archive");
            }
            mReference.get().startActivity(install);
            // Unregistering after launch stops later completion broadcasts from starting the
            // installer again. Clearing the flag keeps unregisterReceiver consistent.
            mReference.get().unregisterReceiver(receiver);
            isRegister = false;
        }
    }

    /**
     * 获取本地存储的应用位置
     *
     * @param context      this
     * @param downloadedId refrence
     * @return 应用
     */
    public static File queryDownloadedApk(Context context, long downloadedId){
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is treated as "no download", and no query is made.
        if(downloadedId != -1){
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadedId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if(cur != null){
                if(cur.moveToFirst()){
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if(!TextUtils.isEmpty(uriString)){
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }


    /**
     * Set by onSuccess only when the server reports update "1". The dialog, download and
     * forceOrSpecielDownLoadApk all read it, so they depend on a successful check first.
     */
    private UpdateVersion mUpdateVersion;
    /**
     * The no-argument Handler binds to the Looper of the thread that first created this singleton,
     * so the dialog is built on that thread whatever thread calls onSuccess.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            if(mReference != null){
                // The soft reference may have been cleared since checkVersion. In that case no
                // dialog is built.
                if(mReference != null && mReference.get() == null){//activity为空,则不执行以下操作

                    return;
                }
                Dialog dialog = new CommonDialogUtils().showUpVersion(mReference.get(),
                    mUpdateVersion.version,
                    mUpdateVersion.description,
                    mUpdateVersion.isMandatory,
                    new CommonDialogUtils.OnDialogItemClickListener(){
                        @Override
                        public void onItemClickPositon(int position){
                            // Position 0 exits the process for a mandatory update and otherwise
                            // does nothing here. Position 1 saves this version as ignored, so
                            // automatic checks skip it. Position 2 asks for storage permission and
                            // then moves to the install-permission step.
                            switch(position){
                            case 0:
                                if(mUpdateVersion.isMandatory.equals("1")){

                                    System.exit(0);
                                }
                                break;
                            case 1:

                                // This literal is the same key as IS_INGRNOR_VERSION, which
                                // onSuccess reads.
                                SharedPreferencesUtil.newInstance(mReference.get()).putString("is_ingrnor_version",
                                    mUpdateVersion.version);
                                break;
                            case 2:
                                // Storage permission is requested first, and
                                // requestDownLoadPermissions runs only when it is granted.
                                new RxPermissions(((Activity)mReference.get())).request(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Observer<Boolean>(){
                                        @Override
                                        public void onSubscribe(Disposable d){

                                        }

                                        @Override
                                        public void onNext(Boolean granted){
                                            if(granted){
                                                requestDownLoadPermissions();
                                            } else{
                                                // On denial, nothing downloads. The toast tells the
                                                // user how to enable storage in the app settings.
                                                ToastCompat.show(mReference.get(),
                                                    "手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)",Toast.LENGTH_LONG);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e){

                                        }

                                        @Override
                                        public void onComplete(){

                                        }
                                    });
                                break;
                            default:
                                break;
                            }
                        }
                    });

                // For a mandatory update, the dialog cannot be closed by an outside touch or by
                // back, so the user must pick one of the buttons.
                if(mUpdateVersion.isMandatory.equals("1")){
                    dialog.setCanceledOnTouchOutside(false);// 点击屏幕不，取消升级
                    dialog.setCancelable(false);
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
                            // Consumes back-key down events by returning true. Every other key
                            // returns false and is handled normally.
                            return keyCode == KeyEvent.KEYCODE_BACK?event.getAction() == KeyEvent.ACTION_DOWN:false;
                        }
                    });
                }
            }
        }
    };

    /**
     * A failed check is ignored, and no dialog or message appears.
     */
    @Override
    public void onFailed(String content){

    }

    /**
     * Acts only when the response's update is "1". For example, if the stored ignored version and
     * the response are both "2.1.0", an automatic check returns here, while a non-automatic one
     * keeps the response and posts message 0 to show the dialog.
     */
    @Override
    public void onSuccess(int totalSize, UpdateVersion response){
        if(response.update.equals("1")){
            String version = SharedPreferencesUtil.newInstance(mReference.get()).getString(IS_INGRNOR_VERSION);
            if(response.version.equals(version) && isAutoUpdate){

                return;
            }
            mUpdateVersion = response;
            mHandler.obtainMessage(0).sendToTarget();
        }
    }

    /**
     * 显示下载进度并下载安装新版本
     */
    protected void forceOrSpecielDownLoadApk(Context context){
        final ProgressDialog pd = new ProgressDialog(context); // 进度条对话框
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_horizontal));
        pd.setMessage("正在下载更新");
        pd.show();
        new Thread(){
            @Override
            public void run(){
                try{
                    File file = HttpAgentUtil.getFileFromServer(pd);
                    sleep(1000);
                    installApk(file, context);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch(Exception e){
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }.start();

        // These settings are applied after the thread has started and make a mandatory download
        // impossible to dismiss. Back-key down events are consumed as in the upgrade dialog.
        if(mUpdateVersion.isMandatory.equals("1")){
            pd.setCanceledOnTouchOutside(false);// 点击屏幕，不取消下载
            pd.setCancelable(false);
            pd.setOnKeyListener(new DialogInterface.OnKeyListener(){
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
                    return keyCode == KeyEvent.KEYCODE_BACK?event.getAction() == KeyEvent.ACTION_DOWN:false;
                }
            });
        }
    }

    // 安装apk
    private void installApk(File file, Context context){
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        //兼容7.0
        if(Build.VERSION.SDK_INT >= 24){
            Uri apkUri = FileProvider.getUriForFile(context, "com.mivefen.student.fileprovider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else{
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
