// Stand-in for the share platform's share data.
package com.yy.socialplatformbase.data;

public class ShareData {
    private final HagoShareData hagoShareData;

    private ShareData(Builder builder) {
        hagoShareData = builder.hagoShareData;
    }

    public HagoShareData getHagoShareData() {
        return hagoShareData;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private HagoShareData hagoShareData;

        public Builder hagoShareData(HagoShareData hagoShareData) {
            this.hagoShareData = hagoShareData;
            return this;
        }

        public ShareData build() {
            return new ShareData(this);
        }
    }
}
