/*
 * Read-only holder of share content sent from an H5 page: title, text, link, image address, a
 * transaction tag and the share scene flag.
 */
package com.ralrarex.global.bean;

/**
 * H5 页面传来的微信分享内容
 */
public class ShareDataBean {

    private String title;
    private String content;
    private String url;
    private String image_url;
    /** 微信分享的 transaction 标识 */
    private String transaction;
    /** 分享场景: 0 好友, 1 朋友圈 */
    private int flag;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTransaction() {
        return transaction;
    }

    public int getFlag() {
        return flag;
    }
}
