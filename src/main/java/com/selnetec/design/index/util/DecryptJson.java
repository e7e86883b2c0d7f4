/*
 * Decrypts the Base64 text of a template package's encode.json, using a key and an IV that are
 * both derived from the package's zip name through Md5Utils3.backMD5.
 */
package com.selnetec.design.index.util;

import android.util.Base64;

import com.selnetec.design.app.util.Md5Utils3;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密本地模板包里的 encode.json
 */
public class DecryptJson {

    /**
     * content 是 Base64 的 AES/CBC/PKCS5Padding 密文；k = md5(zipname)，
     * 密钥取 k 的前 16 位，IV 取后 16 位。失败返回 null
     */
    public static String decryptJson(String content, String zipname) {
        try {
            String k = Md5Utils3.backMD5(zipname);
            // substring(0, 16) and substring(16, 32) need at least 32 characters from backMD5; a
            // shorter result throws and ends in the catch, returning null. Sixteen ASCII
            // characters encode to 16 bytes, which makes the key AES-128.
            SecretKeySpec key = new SecretKeySpec(k.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec iv = new IvParameterSpec(k.substring(16, 32).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            // Base64.DEFAULT tolerates line breaks in the text. A wrong zip name usually shows up
            // as a padding failure during doFinal.
            byte[] plain = cipher.doFinal(Base64.decode(content.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every exception becomes a null return, so callers must check for null before parsing
            // the result.
            e.printStackTrace();
            return null;
        }
    }
}
