/*
 * Downloads an APK from a fixed url into a file on external storage while reporting byte progress
 * to a ProgressDialog, and formats that progress as K or M text. getFileFromServer returns the
 * written file, or null when external storage is not mounted or the server reports no content
 * length. formatSize builds the label shown beside the dialog's progress bar.
 */
package com.mivefen.student.utils;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpAgentUtil {
    public static File getFileFromServer(ProgressDialog pd) throws Exception {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            URL url = new URL("https://downloads.example/Android/client.apk");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // File trims the trailing slash, so the target is a file named download inside the
            // upgrage directory.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/upgrage/download/");
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file, true);

            conn.setRequestProperty("User-Agent", "NetFox");
            // The file was just deleted and recreated, so file.length() is 0 and the header reads
            // bytes=0-.
            conn.setRequestProperty("RANGE", "bytes=" + file.length() + "-");

            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024 * 4];
            int len;
            int total = 0;

            long responseLength = conn.getContentLength();
            pd.setMax(conn.getContentLength());
            // getContentLength gives -1 when the length is unknown; the method then returns null
            // before reading any body.
            if (responseLength == -1)
                return null;

            // total is an int byte count fed straight into setProgress, which is on the same scale
            // as the max set from the content length.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer,0,len);
                total += len;
                pd.setProgress(total);
                pd.setProgressNumberFormat(formatSize(total, responseLength));
            }
            bis.close();
            fos.close();
            is.close();

            return file;
        }

        return null;
    }

    /**
     * For 512000 of 3145728 bytes: 500 K is below 1 M, giving "500.00 K", and 3072 K is 3 M,
     * giving "3.00 M", so the result is "500.00 K / 3.00 M " with a trailing space.
     */
    public static String formatSize(long progress, long total) {
        // 0.00 M / 0.00 M
        StringBuilder builder = new StringBuilder(50);

        // 50字节肯定能保存进度字符串
        float kProgress = progress / 1024.0f;
        float mProgress = kProgress / 1024.0f;
        // Units switch to M from 1048576 bytes upward; String.format uses the default locale, so
        // the decimal mark follows it.
        if (mProgress < 1) // 以K显示进度
            builder.append(String.format("%1$.2f K", kProgress));
        else
            // 以M显示进度
            builder.append(String.format("%1$.2f M", mProgress));
        builder.append(" / ");

        float kTotal = total / 1024.0f;
        float mTotal = kTotal / 1024.0f;
        if (mTotal < 1) // 以K显示总数
            builder.append(String.format("%1$.2f K ", kTotal));
        else
            // 以M显示总数
            builder.append(String.format("%1$.2f M ", mTotal));

        return builder.toString();
    }
}
