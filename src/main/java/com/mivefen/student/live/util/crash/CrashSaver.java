/*
 * Writes a crash report for a throwable into the log storage directory, one file per distinct
 * stack trace. The text trace of e and of each cause is stripped of parenthesised parts and
 * MD5-hashed to form the file name. If that file exists, its leading count is read and raised by
 * one. The file is then replaced by a fresh CrashSnapshot built from the context, caught flag,
 * time, trace and count. Nothing is written when external storage is absent.
 */
package com.mivefen.student.live.util.crash;

import android.content.Context;
import android.text.TextUtils;

import com.netease.neliveplayer.util.storage.StorageType;
import com.netease.neliveplayer.util.storage.StorageUtil;
import com.netease.neliveplayer.util.string.MD5;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 应用奔溃例外保存类
 *
 */

class CrashSaver {

    /**
     * caught is passed unchanged to CrashSnapshot; I/O and parse failures inside are printed and
     * swallowed, so they do not reach the caller.
     */
    public static final void save(final Context context, final Throwable e, final boolean caught){
        // if sdcard is not exist
        if (!StorageUtil.isExternalStorageExist()) return;

        String body = "";

        StringWriter sw = null;
        PrintWriter pw = null;
        try{
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Throwable cause = e.getCause();
            // Each cause is printed again on its own after the full trace of e, so the body grows
            // with the depth of the chain.
            while (cause != null){
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            body = sw.toString();
        }catch (Exception e1){
            e1.printStackTrace();
        }finally {
            if (sw != null){
                try{
                    sw.close();
                }catch (IOException e2){
                    e2.printStackTrace();
                }
            }
            if (pw != null){
                pw.close();
            }
        }

        // remove the line number message
        String md5Body = MD5.getStringMD5(body.replaceAll("\\([^\\(]*\\)",""));

        // e.g. "at a.B.c(B.java:12)" becomes "at a.B.c", so the same crash keeps one hash and one
        // file even when line numbers shift.
        if (TextUtils.isEmpty(md5Body)) return;

        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        BufferedWriter bw = null;
        try{
            int count = 1;
            File file = new File(StorageUtil.getWritePath(md5Body + ".crashlog", StorageType.TYPE_LOG));
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            if (file.exists()){
                LineNumberReader reader = null;
                try{
                    reader = new LineNumberReader(new FileReader(file));
                    String firstLine = reader.readLine();
                    // The first line is expected as "count: N", and "count: 3" yields 4; an empty
                    // file or a bad number throws into the catch and count stays 1.
                    if (firstLine.startsWith("count")){
                        int index = firstLine.indexOf(":");
                        if (index != -1){
                            String str = firstLine.substring(index + 1);
                            count = str != null ? Integer.parseInt(str.trim()) + 1 : 1;
                        }
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }finally {
                    if (reader != null){
                        try{
                            reader.close();
                        }catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }
                }
                // The old file is deleted, so the new one holds only the latest snapshot plus the
                // running count.
                file.delete();
            }

            file.createNewFile();
            bw = new BufferedWriter(new FileWriter(file, true));
            bw.append(CrashSnapshot.snapshot(context, caught, timeStr, body, count));
            bw.flush();
        }catch (Exception e3){
            e3.printStackTrace();
        }finally {
            if (bw != null){
                try{
                    bw.close();
                }catch (IOException e4){
                    e4.printStackTrace();
                }
            }
        }
    }
}
