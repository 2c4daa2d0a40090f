/*
 * Holds a callback string, a URL string and a long min_time for a photo action. min_time starts at
 * 0 when its setter is never called.
 */
package com.ralrarex.parttime.bean;

public  class  PhotoBean {

    private String callback;
    private String setURL;
    private long min_time=0;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getSetURL() {
        return setURL;
    }

    public void setSetURL(String setURL) {
        this.setURL = setURL;
    }

    public long getMin_time() {
        return min_time;
    }

    public void setMin_time(long min_time) {
        this.min_time = min_time;
    }
}
