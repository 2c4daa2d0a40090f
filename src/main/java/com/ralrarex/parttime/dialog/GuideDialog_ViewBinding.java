/*
 * Attaches a GuideDialog's view fields to the views with matching ids in a source view, and sets
 * them back to null on unbind. Each lookup fails if the id is missing or the view has another
 * type. The target is cleared by the first unbind, so calling unbind a second time throws.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class GuideDialog_ViewBinding<T extends GuideDialog> implements Unbinder {
    protected T target;

    public GuideDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvGuideTohome = Utils.findRequiredViewAsType(source, R.id.tv_guide_tohome, "field 'mTvGuideTohome'", TextView.class);
        target.mTvGuideContact = Utils.findRequiredViewAsType(source, R.id.tv_guide_contact, "field 'mTvGuideContact'", TextView.class);
        target.mTvGuideRob = Utils.findRequiredViewAsType(source, R.id.tv_guide_rob, "field 'mTvGuideRob'", TextView.class);
        target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mIvGuide'", ImageView.class);
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvGuideTohome = null;
        target.mTvGuideContact = null;
        target.mTvGuideRob = null;
        target.mIvGuide = null;
        target.mLlAll = null;

        this.target = null;
    }
}
