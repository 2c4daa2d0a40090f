/*
 * Copies the url and title string extras of the launching Intent into LoadH5Activity's public
 * fields. LoadH5Activity.onCreate triggers it through ARouter.inject, before initWebView reads
 * both fields; an absent extra leaves the field null.
 */
package com.ralrarex.global.h5;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoadH5Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoadH5Activity substitute = (LoadH5Activity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
