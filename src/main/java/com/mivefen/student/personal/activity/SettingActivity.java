/*
 * Runs the settings screen: it shows the cache size, checks for a newer app version, and opens the
 * feedback, account security, about, privacy and logout actions. initView fills in the cache size
 * and calls UpdateVersionLogic.checkVersion, whose listener posts to handler so the version row
 * shows either the update prompt or the up-to-date text. Tapping that row, once storage permission
 * is granted, opens the update dialog only while the row shows the prompt. Confirming leads
 * through requestDownLoadPermissions to downLoadApk, which downloads on a worker thread, compares
 * package name and signature with the installed app, and passes a matching file to the system
 * installer. Cache clearing runs in CleanCacheAsyncTask, which refreshes the static tvCacheData
 * label, and onDestroy clears that label.
 */
package com.mivefen.student.personal.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.permissions.RxPermissions;
import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.base.activity.BaseActivity;
import com.mivefen.student.base.params.ResponseListener;
import com.mivefen.student.db.DBFactory;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.updateapp.model.UpdateVersion;
import com.mivefen.student.updateapp.updateLogic.UpdateVersionLogic;
import com.mivefen.student.utils.DataCleanManager;
import com.mivefen.student.utils.HttpAgentUtil;
import com.mivefen.student.utils.LoginUtils;
import com.mivefen.student.widget.messagebox.MessageBox;
import com.mivefen.student.widget.messagebox.MessageBoxInterface;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;

public class SettingActivity extends BaseActivity {
    /**
     * Request code for the unknown-app-sources settings screen opened by
     * requestDownLoadPermissions; onActivityResult matches on it.
     */
    public static final int CODE_UPDATE = 0x08;
    @ViewInject(R.id.tv_cache_data)
    private static TextView tvCacheData;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.versions)
    TextView versions;
    private RxPermissions permissions;
    /**
     * Created while the activity is set up, so its messages run on that thread's looper. The
     * download thread posts here instead of touching views itself. Message 0 means an update is
     * available, 1 means the download failed, and 2 means the app is up to date.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    versions.setText("发现新版本，请立即更新");
                    break;
                case 1:
                    showToast("下载新版本失败");
                    break;
                case 2:
                    versions.setText("当前已是最新版本");
                    break;
            }

        }
    };
    private ResponseListener<UpdateVersion> onResponseListener = new ResponseListener<UpdateVersion>() {

        @Override
        public void onSuccess(int code, UpdateVersion data) {
            // An update value of "1" posts message 0, which sets the prompt text. Any other value,
            // for example "0", posts message 2.
            if (data.update.equals("1")) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);

        }

    };

    @Override
    public void initView() {
        tvTitle.setText("设置");
        try {
            // A failure to compute the size is only printed, and the label keeps its layout text.
            tvCacheData.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // versionsClick uses this instance, so the click relies on initView having run first.
        permissions = new RxPermissions(this);

        new UpdateVersionLogic(this).checkVersion(onResponseListener);
    }

    @OnClick(R.id.versions)
    public void versionsClick(View view) {
        //申请手机存储的权限
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The dialog is offered only while the label ends with the text that
                            // message 0 sets. Changing the wording of message 0 silently turns off
                            // the update dialog.
                            if (versions.getText().toString().endsWith("立即更新")) {
                                showUpdataDialog();
                            }
                        } else {
                            //被禁止存储的权限
                            showMessageBox("手机存储的权限被禁止，是否开启该权限？(步骤：应用信息->权限->'开启'存储)");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The positive button opens this app's system details page so the user can grant storage. Any
     * exception from launching it is printed and ignored.
     */
    private void showMessageBox(String message) {
        MessageBox.Builder build = new MessageBox.Builder(this);
        build.setMessage(message);
        build.setNegativeButton(getString(R.string.cancel), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        build.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialogInterface) {
                try {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        build.create().show();
    }


    /**
     * 弹出版本升级对话框
     */
    protected void showUpdataDialog() {
        MessageBox.Builder build = new MessageBox.Builder(this);
        build.setMessage("版本升级");
        build.setNegativeButton("取消", new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        build.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialogInterface) {
                // The download flow starts before the dialog is dismissed, so the permission
                // request or progress dialog follows straight away.
                requestDownLoadPermissions();
                dialogInterface.dismiss();
            }
        });
        build.setBackPressDismissable(false);
        build.create().show();
    }

    /**
     * 下载及安装新版本锁需要存储权限
     */
    private void requestDownLoadPermissions() {
        // From Android O on, the download starts at once if installing unknown apps is already
        // allowed. Otherwise storage permission is requested: if granted the download starts, and
        // if denied the unknown-sources settings screen opens for result CODE_UPDATE. Below O the
        // download starts with no request here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //先判断是否有安装未知来源应用的权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                //有权限，开始下载并安装
                downLoadApk();
            } else {
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                        subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    downLoadApk();
                                } else {
                                    Uri packageURI = Uri.parse("package:" + SoftApplication.newInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    startActivityForResult(intent, CODE_UPDATE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else {
            downLoadApk();
        }
    }


    /**
     * 跳入 设置 授权界面后 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the CODE_UPDATE return is handled. resultCode and data are ignored, and the install
        // permission is queried again instead.
        if (requestCode == CODE_UPDATE) {
            // The download starts once the install-unknown-apps permission has been granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && getPackageManager().canRequestPackageInstalls()) {
                downLoadApk();
            }
        }
    }

    /**
     * 下载新版本
     */
    protected void downLoadApk() {
        // The progress dialog is shown on the calling thread and then handed to
        // HttpAgentUtil.getFileFromServer, which runs on a plain background Thread.
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progressbar_horizontal));
        pd.setMessage("正在下载更新");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = HttpAgentUtil.getFileFromServer(pd);
                    sleep(1000);
                    // Only a file that passes the package-name and signature check is installed. A
                    // file that fails is deleted, and message 1 shows the failure toast on the
                    // main thread.
                    if (hasSameSignatureAsApp(file)) {
                        installApk(file);
                    } else {
                        if (file != null) {
                            file.delete();
                        }
                        handler.sendEmptyMessage(1);
                    }
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    // Any exception from downloading, sleeping or installing ends here and posts
                    // message 1.
                    handler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean hasSameSignatureAsApp(File file) {
        // Returns false for a missing file, for an archive the PackageManager cannot parse, or for
        // one with no signatures. Returns true only when the archive's package name equals this
        // app's and its signature array equals the installed one element by element, in order. An
        // APK with the right name but a different signing key therefore gives false.
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装新版本
     */
    private void installApk(File file) {
        // The intent opens the APK with the package-archive MIME type so that the system installer
        // handles it.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // From Android N on, a content URI from FileProvider is needed in place of a file URI. The
        // authority string must match the FileProvider declared for the app.
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, "com.mivefen.student.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    @OnClick(R.id.back_bt)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.suggest)
    public void ideasClick(View view) {
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() != null) {
            startActivity(new Intent(this, SubmitIdeasActivity.class));
        } else {
            showToast(R.string.unlogin);
        }
    }

    @OnClick(R.id.rl_change_password)
    public void changePwdClick(View view) {
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() != null) {
            // Despite the handler's name, a logged-in user is taken to SecurityActivity, the
            // account-and-security screen.
            startActivity(new Intent(this, SecurityActivity.class));
        } else {
            showToast(R.string.unlogin);
        }
    }

    @OnClick(R.id.rl_clear_cache)
    public void clearCacheClick(View view) {
        // Passing a null listener means cancel only closes the dialog; clearing runs only from the
        // positive button.
        new MessageBox.Builder(this)
                .setMessage(R.string.clear_cash)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface messageBox) {
                        new CleanCacheAsyncTask(SettingActivity.this).execute();
                    }
                })
                .create().show();
    }

    @OnClick(R.id.about)
    public void aboutClick(View view) {
        startActivity(new Intent(this, AboutAppActivity.class));
    }

    @OnClick(R.id.privacy)
    public void onClick(View view) {
        //隐私
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "http://www.app-site.example/privacy.html").putExtra("isUserTerms", true).putExtra("isActive", true).putExtra("title", "用户协议和隐私政策"));
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.logout)
    public void logoutClick(View view) {
        // onDestroy is called on one new LoginUtils, and a second new instance then shows the
        // logout confirmation.
        new LoginUtils(this).onDestroy();
        new LoginUtils(this).loginOutDialog(getResources().getString(R.string.logout));
    }

    /**
     * An inner class, so it can call the activity's loading-dialog methods and write tvCacheData.
     * The dialog is shown before the work starts and hidden after it, and the label is refreshed
     * only when clearing returned true.
     */
    class CleanCacheAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        public CleanCacheAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Any exception counts as failure, so onPostExecute leaves the label unchanged.
                return DataCleanManager.clearAllCache(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            dismissDialog();
            if (result) {
                try {
                    tvCacheData.setText(DataCleanManager.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static view reference so that it does not outlive this activity.
        tvCacheData = null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_setting;
    }
}
