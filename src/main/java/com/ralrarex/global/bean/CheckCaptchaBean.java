/*
 * Read-only wrapper whose nested data carries the captcha flag; getData returns null when no data
 * object was filled in.
 */
package com.ralrarex.global.bean;

/**
 * 发送验证码前的检查: 是否需要先输入图形验证码
 */
public class CheckCaptchaBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 需要图形验证码 */
        private int captcha;

        public int getCaptcha() {
            return captcha;
        }
    }
}
