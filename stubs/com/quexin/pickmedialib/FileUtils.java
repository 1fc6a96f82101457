// Stand-in for the unserved pickmedialib library: file and folder create/copy/move/delete helpers.
package com.quexin.pickmedialib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() { }

    /** Makes the folder and its parents; returns its path, or null when it cannot be made. */
    public static String createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }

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

    /** Copies a folder with everything in it. */
    public static boolean copyDir(String src, String dst) {
        File[] children = new File(src).listFiles();
        if (children == null || !new File(dst).isDirectory() && !new File(dst).mkdirs()) return false;
        boolean ok = true;
        for (File c : children) {
            String target = dst + File.separator + c.getName();
            ok &= c.isDirectory() ? copyDir(c.getAbsolutePath(), target) : copyFile(c.getAbsolutePath(), target);
        }
        return ok;
    }

    /** Moves a file or folder to the target path, copying and deleting when a rename is not possible. */
    public static boolean moveTo(File src, String dst) {
        if (!src.exists()) return false;
        File to = new File(dst);
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        if (src.renameTo(to)) return true;
        boolean copied = src.isDirectory() ? copyDir(src.getAbsolutePath(), dst) : copyFile(src.getAbsolutePath(), dst);
        return copied && (src.isDirectory() ? deleteDir(src.getAbsolutePath()) : deleteFile(src.getAbsolutePath()));
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        return f.isFile() && f.delete();
    }

    /** Deletes a folder with everything in it. */
    public static boolean deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isDirectory()) deleteDir(c.getAbsolutePath());
                else c.delete();
            }
        }
        return dir.delete();
    }
}
