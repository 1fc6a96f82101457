package com.torteren.replacement.assistant.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Copies, deletes and lists files by path. */
public class FileUtils {

    public static boolean copyFile(String src, String dst) {
        File from = new File(src), to = new File(dst);
        if (!from.isFile()) return false;
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            to.delete();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Paths of all files under the folder, including those in its subfolders. */
    public static List<String> getFilePaths(String dir) {
        List<String> paths = new ArrayList<>();
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) paths.addAll(getFilePaths(child.getAbsolutePath()));
                else paths.add(child.getAbsolutePath());
            }
        }
        return paths;
    }

    public static List<String> listFiles(String dir) {
        return getFilePaths(dir);
    }
}
