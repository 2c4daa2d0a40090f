package com.ralrarex.parttime.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * The host's part of ARouter.init: on a device ARouter finds its generated route tables by reading
 * the app's dex files. A JVM has none, so this lists the classes of the route package from the
 * class path instead. ARouter itself filters the names and loads the tables as usual.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) {
        return Shadow.newInstanceOf(DexFile.class);
    }

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        List<String> names = new ArrayList<String>();
        URL dir = ShadowDexFile.class.getClassLoader().getResource(ROUTES.replace('.', '/'));
        if (dir != null) {
            for (File file : new File(dir.toURI()).listFiles()) {
                String name = file.getName();
                if (name.endsWith(".class")) {
                    names.add(ROUTES + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }
}
