/*
 * Static helpers for app storage that create directories and files, check a zip against an
 * expected MD5 hash, read text, copy, delete recursively and sum sizes. Caught IO exceptions are
 * printed and turned into false or null. copyFile instead lets IOException reach the caller.
 */
package com.cykjlibrary.util;

import com.cykjlibrary.ChuangYingApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    /**
     * 应用内部存储的 files 目录
     */
    public static File getFilesDir() {
        // Depends on the Application instance, so it works only after that instance's onCreate has
        // run.
        return ChuangYingApplication.getInstance().getFilesDir();
    }

    /**
     * 在 parent 下建目录 name（已存在则不变）
     */
    public static void generateDirectory(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void generateDirectory(String parentPath, String name) {
        generateDirectory(new File(parentPath), name);
    }

    /**
     * 建文件：以 "/" 结尾的路径建成目录，否则先建父目录再建空文件；失败返回 null
     */
    public static File generateFile(String path) {
        File file = new File(path);
        // A trailing separator marks a directory: "a/b/" is created as a folder, while "a/b.txt"
        // becomes an empty file inside a/.
        if (path.endsWith(File.separator)) {
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // An existing file is returned untouched, not truncated.
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * zip 文件存在且其 MD5 与服务器给的 hash 相同
     */
    public static boolean judgeZipFileExits(String zipPath, String md5) {
        File file = new File(zipPath);
        // A missing path, a directory or a null hash all count as not matching, and nothing is
        // hashed.
        if (!file.isFile() || md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per digest byte give 32 characters, and the comparison
                // ignores case, so an uppercase hash still matches.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory; listFiles
        // returns null for plain files, which skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    public static void deleteAllFile(String dirPath) {
        // A path that is missing or not a directory gives null from listFiles, and then nothing is
        // deleted.
        File[] children = new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * 以 UTF-8 读出整个文件，文件不存在或读失败返回 null
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole file is buffered before decoding, so a multi-byte UTF-8 character is never
            // split across buffer reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void copyFile(String srcPath, String destPath) throws IOException {
        // Overwrites destPath if it exists; the parent directory of destPath must already exist.
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * 文件或目录（递归）的总字节数
     */
    public static long calculateFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            // A plain file contributes its length, directories add up their children recursively,
            // and an unreadable directory counts as 0.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += calculateFileSize(child);
            }
        }
        return size;
    }
}
