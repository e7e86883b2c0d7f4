package com.selnetec.design.index.util;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

public class ZipUtil {

    /**
     * 用密码把 zip 解压到 dir，成功返回 true
     */
    public static boolean unZip(File zip, String password, String dir) {
        try {
            ZipFile zipFile = new ZipFile(zip, password.toCharArray());
            if (!zipFile.isValidZipFile()) {
                return false;
            }
            zipFile.extractAll(dir);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }
}
