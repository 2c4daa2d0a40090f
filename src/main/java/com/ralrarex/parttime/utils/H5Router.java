package com.ralrarex.parttime.utils;

import com.alibaba.android.arouter.launcher.ARouter;

public class H5Router {

    /**
     * 通过ARouter打开H5页面
     */
    public static void openH5 (String url, String title) {
        // Opens a web page screen through ARouter at /h5/newActivity, passing the URL and title as
        // string extras.
        ARouter.getInstance().build("/h5/newActivity").withString("url",url)
                .withString("title", title).navigation();
    }

}
