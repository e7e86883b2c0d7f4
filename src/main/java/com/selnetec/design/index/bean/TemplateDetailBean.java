/*
 * Models template categories: each ListBean holds its own list of TemplateListBean entries, and a
 * nested ParamBean counts the images, videos and texts an entry takes. TemplateListBean implements
 * both Serializable and Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order and with the same types, because Parcel data carries no field
 * names. param is optional and travels behind a one-byte presence flag. The category level is
 * neither Parcelable nor Serializable, so only single entries can be passed between components.
 */
package com.selnetec.design.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 模板分类及其模板列表
 */

public class TemplateDetailBean {
    /**
     * Top-level categories; this stays null if the response has no list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One category row with its templates.
     */
    public static class ListBean {
        private int id;
        private String name;
        private String descriptions;
        /**
         * Category type code, shared by name with the home-page short tags; its values are not
         * interpreted here.
         */
        private int tag_type;
        /**
         * Declared as ArrayList rather than List, so the setter must be given an ArrayList, and
         * the getter can go straight to APIs that require one.
         */
        private ArrayList<TemplateListBean> template_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public int getTag_type() {
            return tag_type;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public ArrayList<TemplateListBean> getTemplate_list() {
            return template_list;
        }

        public void setTemplate_list(ArrayList<TemplateListBean> template_list) {
            this.template_list = template_list;
        }

        /**
         * One template or work; carried between screens as Parcelable.
         */
        public static class TemplateListBean implements Serializable, Parcelable {
            private int id;
            private String title;
            private String thumb;
            private String thumb_small;
            private String url;
            private String preview_url;
            private String download_url;
            /**
             * Duration as an int; no unit is fixed in this class.
             */
            private int duration;
            private long create_time;
            private int screen_type;
            private int template_type;
            /**
             * vip_template, collect_status, is_draft, is_pay and status are int flags stored as
             * received; each is copied through the Parcel as an int.
             */
            private int vip_template;
            private int collect_status;
            private int w_size;
            private int h_size;
            private int is_draft;
            private int is_pay;
            private int status;
            /**
             * Price stays a String, so any arithmetic needs parsing first; keeping it as text
             * means the Parcel round trip preserves it exactly.
             */
            private String price;
            private String render_progress;
            private ParamBean param;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getThumb_small() {
                return thumb_small;
            }

            public void setThumb_small(String thumb_small) {
                this.thumb_small = thumb_small;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPreview_url() {
                return preview_url;
            }

            public void setPreview_url(String preview_url) {
                this.preview_url = preview_url;
            }

            public String getDownload_url() {
                return download_url;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public int getScreen_type() {
                return screen_type;
            }

            public void setScreen_type(int screen_type) {
                this.screen_type = screen_type;
            }

            public int getTemplate_type() {
                return template_type;
            }

            public void setTemplate_type(int template_type) {
                this.template_type = template_type;
            }

            public int getVip_template() {
                return vip_template;
            }

            public void setVip_template(int vip_template) {
                this.vip_template = vip_template;
            }

            public int getCollect_status() {
                return collect_status;
            }

            public void setCollect_status(int collect_status) {
                this.collect_status = collect_status;
            }

            public int getW_size() {
                return w_size;
            }

            public void setW_size(int w_size) {
                this.w_size = w_size;
            }

            public int getH_size() {
                return h_size;
            }

            public void setH_size(int h_size) {
                this.h_size = h_size;
            }

            public int getIs_draft() {
                return is_draft;
            }

            public void setIs_draft(int is_draft) {
                this.is_draft = is_draft;
            }

            public int getIs_pay() {
                return is_pay;
            }

            public void setIs_pay(int is_pay) {
                this.is_pay = is_pay;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRender_progress() {
                return render_progress;
            }

            public void setRender_progress(String render_progress) {
                this.render_progress = render_progress;
            }

            public ParamBean getParam() {
                return param;
            }

            public void setParam(ParamBean param) {
                this.param = param;
            }

            /**
             * Declaring the Parcel constructor removes the implicit default constructor, so this
             * one is needed for any code that creates an empty entry and fills it through setters.
             */
            public TemplateListBean() {
            }

            /**
             * Reads the fields in the order writeToParcel writes them.
             */
            protected TemplateListBean(Parcel in) {
                id = in.readInt();
                // readString gives back null for a string written as null, so null titles and urls
                // survive the round trip.
                title = in.readString();
                thumb = in.readString();
                thumb_small = in.readString();
                url = in.readString();
                preview_url = in.readString();
                download_url = in.readString();
                duration = in.readInt();
                create_time = in.readLong();
                screen_type = in.readInt();
                template_type = in.readInt();
                vip_template = in.readInt();
                collect_status = in.readInt();
                w_size = in.readInt();
                h_size = in.readInt();
                is_draft = in.readInt();
                is_pay = in.readInt();
                status = in.readInt();
                price = in.readString();
                render_progress = in.readString();
                // Mirrors the flag byte written before param: if it is 0, nothing more follows and
                // param stays null. Otherwise three ints follow, in the order image, video, text.
                if (in.readByte() == 1) {
                    param = new ParamBean();
                    param.setImage(in.readInt());
                    param.setVideo(in.readInt());
                    param.setText(in.readInt());
                }
            }

            /**
             * Android finds this public static field by the name CREATOR to rebuild entries from a
             * Parcel, so its name and modifiers must stay as they are. Creator resolves to
             * Parcelable.Creator because the class implements Parcelable.
             */
            public static final Creator<TemplateListBean> CREATOR = new Creator<TemplateListBean>() {
                @Override
                public TemplateListBean createFromParcel(Parcel in) {
                    return new TemplateListBean(in);
                }

                @Override
                public TemplateListBean[] newArray(int size) {
                    // Only allocates the array; every element starts as null.
                    return new TemplateListBean[size];
                }
            };

            @Override
            public int describeContents() {
                // No file descriptors are written, so no special content flags are reported.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Any field added to the class must be written here and read at the matching
                // position in the Parcel constructor. A mismatch shifts every later read and
                // corrupts all fields after it. The flags argument is not used.
                dest.writeInt(id);
                dest.writeString(title);
                dest.writeString(thumb);
                dest.writeString(thumb_small);
                dest.writeString(url);
                dest.writeString(preview_url);
                dest.writeString(download_url);
                dest.writeInt(duration);
                dest.writeLong(create_time);
                dest.writeInt(screen_type);
                dest.writeInt(template_type);
                dest.writeInt(vip_template);
                dest.writeInt(collect_status);
                dest.writeInt(w_size);
                dest.writeInt(h_size);
                dest.writeInt(is_draft);
                dest.writeInt(is_pay);
                dest.writeInt(status);
                dest.writeString(price);
                dest.writeString(render_progress);
                // param may be absent: a flag byte tells the reader
                dest.writeByte((byte) (param != null ? 1 : 0));
                // With param holding image 2, video 1 and text 3, the tail is byte 1 followed by
                // the ints 2, 1, 3. With param null, the tail is byte 0 alone, so the reader must
                // test the flag before reading any count.
                if (param != null) {
                    dest.writeInt(param.getImage());
                    dest.writeInt(param.getVideo());
                    dest.writeInt(param.getText());
                }
            }

            /**
             * How many images, videos and texts the template takes.
             */
            public static class ParamBean implements Serializable {
                /**
                 * ParamBean is Serializable, so Java serialization of an entry carries it along.
                 * It is not Parcelable, which is why writeToParcel writes its three ints inline.
                 * Unset counts default to 0.
                 */
                private int image;
                private int video;
                private int text;

                public int getImage() {
                    return image;
                }

                public void setImage(int image) {
                    this.image = image;
                }

                public int getVideo() {
                    return video;
                }

                public void setVideo(int video) {
                    this.video = video;
                }

                public int getText() {
                    return text;
                }

                public void setText(int text) {
                    this.text = text;
                }
            }
        }
    }
}
