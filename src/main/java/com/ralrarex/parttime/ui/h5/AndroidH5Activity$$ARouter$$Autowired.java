/*
 * Copies the "url" and "title" string extras of the target activity's launching intent into its
 * public url and title fields when ARouter injects it; either field becomes null when its extra is
 * missing.
 */
package com.ralrarex.parttime.ui.h5;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AndroidH5Activity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AndroidH5Activity substitute = (AndroidH5Activity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }

}
