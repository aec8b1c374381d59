// Stand-in for the NetEase QiYu customer-service SDK (com.qiyukf.unicorn, not served): a product card sent into the
// chat, built with ProductDetail.Builder.
package com.qiyukf.unicorn.api;

import java.util.ArrayList;
import java.util.List;

public class ProductDetail {
    private String title;
    private String desc;
    private String picture;
    private String url;
    private String note;
    private int show;
    private String ext;
    private List<Tag> tags = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    /** A labelled link shown under the card. */
    public static class Tag {
        private String label;
        private String url;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        /** 1: the card is shown to the visitor too, 0: only to the agent. */
        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public Builder setExt(String ext) {
            detail.ext = ext;
            return this;
        }

        public Builder setTags(List<Tag> tags) {
            detail.tags = tags == null ? new ArrayList<>() : new ArrayList<>(tags);
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
