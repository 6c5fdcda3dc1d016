/*
 * Turns a java.io.File into a FileInfo and maps a path's extension to a list icon.
 * getFileTypeImageId relies on getFileEndType, so both work with the same lowercase extension
 * without the dot.
 */
package file.utils;

import android.content.Context;

import com.mivefen.student.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import file.model.FileInfo;

/**
 * 本地文件工具：由 File 生成 FileInfo，按后缀给出类型和图标
 */
public class FileUtil {

    public static FileInfo getFileInfoFromFile(File file) {
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getPath());
        info.setFileSize(file.length());
        // A new SimpleDateFormat is built on each call, and the pattern keeps minutes but drops
        // seconds.
        info.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified())));
        return info;
    }

    /** 后缀（不含点），如 "pdf"；没有后缀时为空串 */
    public static String getFileEndType(String path) {
        if (path == null) {
            return "";
        }
        // Uses the last dot, so "a.tar.gz" yields "gz" and "Report.PDF" yields "pdf".
        int dot = path.lastIndexOf('.');
        return dot == -1 ? "" : path.substring(dot + 1).toLowerCase(Locale.getDefault());
    }

    /** 按文件类型给出图标 */
    public static int getFileTypeImageId(Context context, String path) {
        // Matches are exact lowercase strings; an empty or unlisted extension falls through to the
        // generic icon.
        String type = getFileEndType(path);
        if (type.equals("doc") || type.equals("docx")) {
            return R.mipmap.icon_file_word;
        } else if (type.equals("xls") || type.equals("xlsx")) {
            return R.mipmap.icon_file_excel;
        } else if (type.equals("ppt") || type.equals("pptx")) {
            return R.mipmap.icon_file_ppt;
        } else if (type.equals("pdf")) {
            return R.mipmap.icon_file_pdf;
        }
        return R.mipmap.icon_file_other;
    }
}
