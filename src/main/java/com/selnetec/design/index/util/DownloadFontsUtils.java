/*
 * Works out which fonts a local template needs but does not yet have. getNeedFonts collects the
 * font names of every text scene in the template's worklist, then scans the global App.fonts list
 * and keeps entries whose file under App.fontDir is missing. Names that appear in no App.fonts
 * entry are dropped without notice. The singleton holds no state, so getInstance only provides a
 * shared access point.
 */
package com.selnetec.design.index.util;

import android.content.Context;

import com.selnetec.design.App;
import com.selnetec.design.index.bean.FontsNewBean;
import com.selnetec.design.index.bean.LocalVideoEditBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 找出本地模板的文字场景需要、但还没下载到 App.fontDir 的字体
 */
public class DownloadFontsUtils {

    /**
     * volatile is required for the double-checked locking in getInstance, so that no thread can
     * see a partly constructed instance.
     */
    private static volatile DownloadFontsUtils instance;

    private DownloadFontsUtils() {
    }

    public static DownloadFontsUtils getInstance() {
        if (instance == null) {
            synchronized (DownloadFontsUtils.class) {
                if (instance == null) {
                    instance = new DownloadFontsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 按字体名在 App.fonts 里找（跳过没有下载地址的分类标题），
     * 文件 App.fontDir + 名字 + 地址的扩展名 不存在的才返回，每个字体只返回一次
     */
    public List<FontsNewBean.ListBean.FontlistBean> getNeedFonts(Context context, LocalVideoEditBean localVideoEditBean) {
        // A set collapses font names repeated across scenes into one lookup.
        Set<String> names = new HashSet<>();
        if (localVideoEditBean.getWorklist() != null) {
            for (LocalVideoEditBean.WorklistBean worklistBean : localVideoEditBean.getWorklist()) {
                if (worklistBean.getScene() == null) {
                    continue;
                }
                for (LocalVideoEditBean.WorklistBean.SceneBean sceneBean : worklistBean.getScene()) {
                    if ("text".equals(sceneBean.getType()) && sceneBean.getFontname() != null) {
                        names.add(sceneBean.getFontname());
                    }
                }
            }
        }
        List<FontsNewBean.ListBean.FontlistBean> needFonts = new ArrayList<>();
        for (FontsNewBean.ListBean.FontlistBean font : App.fonts) {
            String url = font.getFonturl();
            // remove both tests and consumes the name, so a second App.fonts entry with the same
            // name fails here and is skipped. Because the url test comes first, an entry without a
            // url leaves the name in the set, and a later entry that has a url can still match it.
            if (url == null || url.isEmpty() || font.getName() == null || !names.remove(font.getName())) {
                continue;
            }
            // The extension is the text after the last dot of the whole url; for example, a url
            // ending in abc.ttf gives ttf. App.fontDir is concatenated directly with the name, so
            // it must end with a path separator.
            String[] split = url.split("\\.");
            File file = new File(App.fontDir + font.getName() + "." + split[split.length - 1]);
            // Only existence is checked, so a partly downloaded file with the right name counts as
            // present.
            if (!file.exists()) {
                needFonts.add(font);
            }
        }
        return needFonts;
    }
}
