/*
 * Holds a work's settings and its pages, where each page is a list of layers carrying text style
 * values. It has the same shape as CreateVideoBean but is a separate set of classes, so an object
 * of one cannot be used as the other, and moving data between them means copying it field by
 * field. Every class implements Serializable, so any list set here must be serializable too. With
 * no serialVersionUID declared, changing the fields breaks reading of data serialized earlier.
 */
package com.selnetec.design.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 本地渲染模板编辑信息
 */

public class LocalVideoEditBean implements Serializable {
    /**
     * Both top-level fields are null until set.
     */
    private WorkinfoBean workinfo;
    private List<WorklistBean> worklist;

    public WorkinfoBean getWorkinfo() {
        return workinfo;
    }

    public void setWorkinfo(WorkinfoBean workinfo) {
        this.workinfo = workinfo;
    }

    public List<WorklistBean> getWorklist() {
        return worklist;
    }

    public void setWorklist(List<WorklistBean> worklist) {
        this.worklist = worklist;
    }

    public static class WorkinfoBean implements Serializable {
        private String works_id;
        private String title;
        /**
         * Defaults to 0.0f when never set. Nothing here limits its range.
         */
        private float rate;
        /**
         * These three ints read 0 when never set, so 0 cannot mark a missing value apart from a
         * real 0.
         */
        private int screen_type;
        private int vip_template;
        private int template_position;
        /**
         * Null until set. Nothing here checks that it names an existing file.
         */
        private String bgMusic;
        /**
         * An int that defaults to 0. Nothing here fixes its unit or checks it against the music's
         * length.
         */
        private int startMusicTime;

        public String getWorks_id() {
            return works_id;
        }

        public void setWorks_id(String works_id) {
            this.works_id = works_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public int getScreen_type() {
            return screen_type;
        }

        public void setScreen_type(int screen_type) {
            this.screen_type = screen_type;
        }

        public int getVip_template() {
            return vip_template;
        }

        public void setVip_template(int vip_template) {
            this.vip_template = vip_template;
        }

        public int getTemplate_position() {
            return template_position;
        }

        public void setTemplate_position(int template_position) {
            this.template_position = template_position;
        }

        public String getBgMusic() {
            return bgMusic;
        }

        public void setBgMusic(String bgMusic) {
            this.bgMusic = bgMusic;
        }

        public int getStartMusicTime() {
            return startMusicTime;
        }

        public void setStartMusicTime(int startMusicTime) {
            this.startMusicTime = startMusicTime;
        }
    }

    public static class WorklistBean implements Serializable {
        private List<SceneBean> scene;
        private String thumb;
        /**
         * A plain String here, whereas CreateVideoBean wraps the same idea in GifInfoBean. Code
         * moving data between the two must unwrap it with getFile.
         */
        private String gif;

        public List<SceneBean> getScene() {
            return scene;
        }

        public void setScene(List<SceneBean> scene) {
            this.scene = scene;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getGif() {
            return gif;
        }

        public void setGif(String gif) {
            this.gif = gif;
        }

        /**
         * One layer; s is its file in the unzipped package, w/h its size.
         */
        public static class SceneBean implements Serializable {
            private String type;
            /**
             * Kept as a string, so a path can be built from it only after checking it is not null.
             */
            private String s;
            /**
             * Width and height are strings, so parse them before computing any ratio. For example,
             * "720" and "1280" give 720/1280 = 0.5625. A null or non-numeric value throws.
             */
            private String w;
            private String h;
            private String content;
            /**
             * Stored beside content so the unedited text stays available. Setting one field never
             * changes the other.
             */
            private String content_new;
            /**
             * The two font fields are independent. Setting fontname leaves defaultFontName
             * unchanged, so the default survives any number of font changes.
             */
            private String fontname;
            private String defaultFontName;
            /**
             * Colour, size, alignment, spacing, stroke and shadow values are all strings. Each
             * must be parsed before drawing, and null means it was never set.
             */
            private String color;
            private String size;
            private String align;
            private String space;
            private String lineheight;
            private String strokecolor;
            private String strokewidth;
            private String shadowcolor;
            private String shadowalpha;
            private String shadowoffset;
            /**
             * An odd name, used as it stands. It is a String that stays null until set.
             */
            private String originalS;
            /**
             * Defaults to false when never set.
             */
            private boolean hasReplace;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getS() {
                return s;
            }

            public void setS(String s) {
                this.s = s;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent_new() {
                return content_new;
            }

            public void setContent_new(String content_new) {
                this.content_new = content_new;
            }

            public String getFontname() {
                return fontname;
            }

            public void setFontname(String fontname) {
                this.fontname = fontname;
            }

            public String getDefaultFontName() {
                return defaultFontName;
            }

            public void setDefaultFontName(String defaultFontName) {
                this.defaultFontName = defaultFontName;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getAlign() {
                return align;
            }

            public void setAlign(String align) {
                this.align = align;
            }

            public String getSpace() {
                return space;
            }

            public void setSpace(String space) {
                this.space = space;
            }

            public String getLineheight() {
                return lineheight;
            }

            public void setLineheight(String lineheight) {
                this.lineheight = lineheight;
            }

            public String getStrokecolor() {
                return strokecolor;
            }

            public void setStrokecolor(String strokecolor) {
                this.strokecolor = strokecolor;
            }

            public String getStrokewidth() {
                return strokewidth;
            }

            public void setStrokewidth(String strokewidth) {
                this.strokewidth = strokewidth;
            }

            public String getShadowcolor() {
                return shadowcolor;
            }

            public void setShadowcolor(String shadowcolor) {
                this.shadowcolor = shadowcolor;
            }

            public String getShadowalpha() {
                return shadowalpha;
            }

            public void setShadowalpha(String shadowalpha) {
                this.shadowalpha = shadowalpha;
            }

            public String getShadowoffset() {
                return shadowoffset;
            }

            public void setShadowoffset(String shadowoffset) {
                this.shadowoffset = shadowoffset;
            }

            public String getOriginalS() {
                return originalS;
            }

            public void setOriginalS(String originalS) {
                this.originalS = originalS;
            }

            public boolean isHasReplace() {
                return hasReplace;
            }

            public void setHasReplace(boolean hasReplace) {
                this.hasReplace = hasReplace;
            }
        }
    }
}
