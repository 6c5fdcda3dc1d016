// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.FileDownloadUtils): downloads one
// file to a path with FileDownloader (com.liulishuo.filedownloader, which the caller sets up) and
// reports progress, completion or error to the callback.
package com.luck.picture.lib.tools;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadUtils {

    private static volatile FileDownloadUtils instance;

    private FileDownloadUtils() {
    }

    public static FileDownloadUtils getInstance() {
        if (instance == null) {
            synchronized (FileDownloadUtils.class) {
                if (instance == null) {
                    instance = new FileDownloadUtils();
                }
            }
        }
        return instance;
    }

    public void startDownLoadFileSingle(String url, String path, final FileDownLoaderCallBack callBack) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        callBack.downLoadProgress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        callBack.downLoadCompleted(task);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callBack.downLoadError(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    public interface FileDownLoaderCallBack {
        void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void downLoadCompleted(BaseDownloadTask task);

        void downLoadError(BaseDownloadTask task, Throwable e);
    }
}
