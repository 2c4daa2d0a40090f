/*
 * Holds one image's file path, pixel width and height, and MIME type; every field is set once by
 * the constructor and only read through getters.
 */
package com.ralrarex.framework.selectPic;

/**
 * 相册中的一张图片
 */
public class LocalPictureBean {

    private String path;
    private int width;
    private int height;
    // MIME 类型，如 image/jpeg
    private String pictureType;

    public LocalPictureBean(String path, int width, int height, String pictureType) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPictureType() {
        return pictureType;
    }
}
