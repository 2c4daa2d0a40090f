/*
 * Both counts read 0 when missing from the source.
 */
package com.ralrarex.parttime.bean;

/** 分页信息：当前页和总页数 */
public class PageBean {

    private int page;
    private int pageCount;

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
