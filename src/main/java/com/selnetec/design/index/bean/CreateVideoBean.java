/*
 * Holds one work (workinfo) and its template pages (worklist), where each page carries a list of
 * scenes. The work's own scene list uses the same SceneBean type as the pages, so one scene object
 * can sit in both lists at once. Every class implements Serializable, so the whole tree can be
 * written with Java serialization, for example as an Intent extra. Any list placed in it must be
 * serializable too, as ArrayList is, or writing throws NotSerializableException. None of the
 * classes declares serialVersionUID, so adding or removing a field changes the computed id, and
 * data serialized before the change will no longer read back.
 */
package com.selnetec.design.index.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 创建视频（模板场景与作品信息）
 */

public class CreateVideoBean implements Serializable {
    /**
     * Both top-level fields are null until set, so callers must check them before use.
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

    /**
     * The work; scene holds only the edited scenes and is sent back when saving.
     */
    public static class WorkinfoBean implements Serializable {
        private String id;
        /**
         * Defaults to 0.0f when never set. Nothing here limits its range.
         */
        private float rate;
        private ParamBean param;
        /**
         * Shares its element type with WorklistBean.scene. If the same SceneBean objects are
         * placed in both lists, an edit made through one list also shows in the other.
         */
        private List<WorklistBean.SceneBean> scene;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        public List<WorklistBean.SceneBean> getScene() {
            return scene;
        }

        public void setScene(List<WorklistBean.SceneBean> scene) {
            this.scene = scene;
        }

        public static class ParamBean implements Serializable {
            /**
             * Kept as text, so it must be parsed before any arithmetic. A null or non-numeric
             * value makes Float.parseFloat or Integer.parseInt throw.
             */
            private String duration;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }

    /**
     * One page of the template.
     */
    public static class WorklistBean implements Serializable {
        private List<SceneBean> scene;
        private String path;
        private String thumb;
        /**
         * A nested object that may be null. Reading the file therefore needs a null check on this
         * field before calling getFile.
         */
        private GifInfoBean gif_info;

        public List<SceneBean> getScene() {
            return scene;
        }

        public void setScene(List<SceneBean> scene) {
            this.scene = scene;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public GifInfoBean getGif_info() {
            return gif_info;
        }

        public void setGif_info(GifInfoBean gif_info) {
            this.gif_info = gif_info;
        }

        public static class GifInfoBean implements Serializable {
            private String file;

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }
        }

        /**
         * One scene; type is image, video or text. The *_new fields hold the user's edits.
         */
        public static class SceneBean implements Serializable {
            /**
             * A String, so compare it with equals rather than ==. Strings from different sources
             * are not guaranteed to be the same object.
             */
            private String type;
            private String aeid;
            private String content;
            /**
             * Kept beside content so the unedited value stays available. Nothing in this class
             * copies one field into the other.
             */
            private String content_new;
            private String source;
            /**
             * Separate from source in the same way as content_new. Setting one never changes the
             * other.
             */
            private String source_new;
            private String originalS;
            /**
             * Duration, width and height are strings. Parse them before any maths, for example
             * Integer.parseInt("1080") gives 1080. A null or non-numeric value throws.
             */
            private String duration;
            private String width;
            private String height;
            /**
             * An int that defaults to 0 when never set.
             */
            private int size_content;
            private String workarea;
            private String originType;
            /**
             * Start and end are kept as text, and nothing here checks that start comes before end.
             */
            private String start;
            private String end;
            /**
             * Defaults to 0.0f when never set, so check it before using it as a divisor.
             */
            private float ratio;
            /**
             * A long that defaults to 0 when never set.
             */
            private long mt;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getAeid() {
                return aeid;
            }

            public void setAeid(String aeid) {
                this.aeid = aeid;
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

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getSource_new() {
                return source_new;
            }

            public void setSource_new(String source_new) {
                this.source_new = source_new;
            }

            public String getOriginalS() {
                return originalS;
            }

            public void setOriginalS(String originalS) {
                this.originalS = originalS;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public int getSize_content() {
                return size_content;
            }

            public void setSize_content(int size_content) {
                this.size_content = size_content;
            }

            public String getWorkarea() {
                return workarea;
            }

            public void setWorkarea(String workarea) {
                this.workarea = workarea;
            }

            public String getOriginType() {
                return originType;
            }

            public void setOriginType(String originType) {
                this.originType = originType;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public float getRatio() {
                return ratio;
            }

            public void setRatio(float ratio) {
                this.ratio = ratio;
            }

            public long getMt() {
                return mt;
            }

            public void setMt(long mt) {
                this.mt = mt;
            }
        }
    }
}
