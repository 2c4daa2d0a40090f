/*
 * Shows a four-page introduction in a ViewPager, where each page is a GuideFragment built from one
 * drawable, and highlights the dot for the current page. onCreate binds the views with
 * ButterKnife, copies the four dot views into docIndicators, then builds the pager. That order
 * matters because the page listener reads docIndicators. Only the last fragment is created with
 * true.
 */
package com.ralrarex.parttime.ui.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.GuideViewPagerAdapter;
import com.ralrarex.parttime.fragment.GuideFragment;
import com.ralrarex.parttime.framework.base.BaseFragmentActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseFragmentActivity {

    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.iv_doc_01)
    ImageView mIvDoc01;
    @BindView(R.id.iv_doc_02)
    ImageView mIvDoc02;
    @BindView(R.id.iv_doc_03)
    ImageView mIvDoc03;
    @BindView(R.id.iv_doc_04)
    ImageView mIvDoc04;


    private ViewPager viewPager;
    /**
     * Its length of 4 must equal the number of fragments added in initViewPager, because
     * onPageSelected colours every entry by index.
     */
    private ImageView[] docIndicators = new ImageView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, since the mIvDoc fields are null until then.
        bindIndicators();

        initViewPager();
    }

    /**
     * 绑定页面指示器
     */
    private void bindIndicators() {
        docIndicators[0] = mIvDoc01;
        docIndicators[1] = mIvDoc02;
        docIndicators[2] = mIvDoc03;
        docIndicators[3] = mIvDoc04;
    }

    /**
     * 初始化viewpagers
     */
    private void initViewPager() {

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(GuideFragment.newInstance(R.drawable.img_teach_1, false));
        fragments.add(GuideFragment.newInstance(R.drawable.img_teach_2, false));
        fragments.add(GuideFragment.newInstance(R.drawable.img_teach_3, false));
        // The last page is the only one created with true.
        fragments.add(GuideFragment.newInstance(R.drawable.img_teach_4, true));

        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);

        //页面切换时，更新页面指示器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, position 2 turns dot 2 yellow and dots 0, 1 and 3 white. Until the
                // first page change, the dots keep whatever image the layout gives them.
                for (int i = 0; i != docIndicators.length; i++) {
                    if (i == position) {
                        docIndicators[i].setImageResource(R.drawable.shape_circle_yellow);
                    } else {
                        docIndicators[i].setImageResource(R.drawable.shape_tv_white);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
