/*
 * Computes MD5 digests of a file's bytes or of a string's UTF-8 bytes and renders them as hex
 * through toHex.
 */
package com.selnetec.design.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5，结果为 32 位小写十六进制。
 */
public class Md5Utils3 {

    public static String getFileMD5(String path) {
        return getFileMD5(new File(path));
    }

    /**
     * 文件的 MD5，文件不存在或读失败返回 null
     */
    public static String getFileMD5(File file) {
        // A missing path or a directory returns null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // Reading in 8 KB chunks keeps memory use flat for large files while the digest
            // receives every byte.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字符串（UTF-8）的 MD5
     */
    public static String backMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x formats a byte by its unsigned value, so -1 becomes ff and 10 becomes 0a; 16
            // bytes give 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
