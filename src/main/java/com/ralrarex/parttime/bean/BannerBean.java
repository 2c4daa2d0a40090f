/*
 * Banner response: a status and a list of image and link pairs.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class BannerBean {

    /**
     * Only a status; there is no message field here.
     */
    private int status;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /** 一张轮播图：图片地址和点击打开的地址 */
    public static class DataEntity {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
