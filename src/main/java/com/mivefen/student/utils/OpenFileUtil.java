package com.mivefen.student.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * Opens a local file in an app that can view its type.
 */
public class OpenFileUtil {

    public static void openFile(Context context, String filePath) {
        openFile(context, new File(filePath));
    }

    public static void openFile(Context context, File file) {
        // A missing file opens nothing and shows no message.
        if (context == null || file == null || !file.exists()) {
            return;
        }
        String extension = StringUtils.getFileExtension(file.getName());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            // An unknown extension lets any app that accepts all types be offered.
            mimeType = "*/*";
        }
        // A file:// uri is handed over, so the VM policy that forbids exposing one is lifted.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles the type.
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
