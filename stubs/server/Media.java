// Stand-in for the app's server: the files it serves (PNG covers made in code, the shipped MP4/MP3/TTF, Lottie template packages).
package server;

import com.google.gson.Gson;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Media {
    private Media() {
    }

    /** A file shipped beside this class (sample.mp4, sample.mp3, the font). */
    static byte[] resource(String name) {
        try (InputStream in = Media.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A w x h PNG of one solid colour (rgb = 0xRRGGBB). */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A minimal Lottie animation (fr 25, 2 s) with one image layer per replaceable scene; the
     * image files are images/img_N.png, the same files the scenes' "s" name.
     */
    static String lottie(int w, int h, List<int[]> sceneSizes) {
        List<Object> assets = new ArrayList<>();
        List<Object> layers = new ArrayList<>();
        for (int i = 0; i < sceneSizes.size(); i++) {
            int sw = sceneSizes.get(i)[0], sh = sceneSizes.get(i)[1];
            assets.add(AppServer.m("id", "image_" + i, "w", sw, "h", sh, "u", "images/", "p", "img_" + i + ".png", "e", 0));
            Map<String, Object> ks = AppServer.m("o", still(100), "r", still(0), "p", still(List.of(w / 2, h / 2, 0)),
                    "a", still(List.of(sw / 2, sh / 2, 0)), "s", still(List.of(100, 100, 100)));
            layers.add(AppServer.m("ddd", 0, "ind", i + 1, "ty", 2, "nm", "img_" + i + ".png", "refId", "image_" + i,
                    "sr", 1, "ks", ks, "ao", 0, "ip", 0, "op", 50, "st", 0, "bm", 0));
        }
        return new Gson().toJson(AppServer.m("v", "5.5.2", "fr", 25, "ip", 0, "op", 50, "w", w, "h", h, "nm", "template",
                "ddd", 0, "assets", assets, "layers", layers));
    }

    private static Map<String, Object> still(Object k) {
        return AppServer.m("a", 0, "k", k);
    }

    /**
     * The local template package: an AES-256 zip (password md5(zipname[2..12))) holding folder/
     * with encode.json (Base64 of AES/CBC of the Lottie JSON, key/IV from md5(zipname)), the
     * mv videos, the background music and the scene images.
     */
    static byte[] templateZip(String zipname, String folder, String lottieJson, Map<String, byte[]> images) {
        try {
            String k = md5(zipname.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(k.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
            String encoded = Base64.getEncoder().encodeToString(cipher.doFinal(lottieJson.getBytes(StandardCharsets.UTF_8)));
            Map<String, byte[]> files = new LinkedHashMap<>();
            files.put("encode.json", encoded.getBytes(StandardCharsets.UTF_8));
            files.put("mvColor.mp4", resource("sample.mp4"));
            files.put("mvMask.mp4", resource("sample.mp4"));
            files.put("backgroundAudio.mp3", resource("sample.mp3"));
            files.putAll(images);
            char[] password = md5(zipname.substring(2, 12).getBytes(StandardCharsets.UTF_8)).toCharArray();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes, password)) {
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    ZipParameters p = new ZipParameters();
                    p.setFileNameInZip(folder + "/" + f.getKey());
                    p.setEncryptFiles(true);
                    p.setEncryptionMethod(EncryptionMethod.AES);
                    p.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
                    zip.putNextEntry(p);
                    zip.write(f.getValue());
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
