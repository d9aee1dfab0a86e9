// Stand-in for the share platform's share data.
package com.yy.socialplatformbase.data;

public class ShareData {
    private final HagoShareData hagoShareData;
    private final String text;
    private final String imageUrl;

    private ShareData(Builder builder) {
        hagoShareData = builder.hagoShareData;
        text = builder.text;
        imageUrl = builder.imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public HagoShareData getHagoShareData() {
        return hagoShareData;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private HagoShareData hagoShareData;
        private String text;
        private String imageUrl;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder hagoShareData(HagoShareData hagoShareData) {
            this.hagoShareData = hagoShareData;
            return this;
        }

        public ShareData build() {
            return new ShareData(this);
        }
    }
}
