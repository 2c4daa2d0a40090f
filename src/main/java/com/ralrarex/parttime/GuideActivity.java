/*
 * Shows a three-page swipeable introduction, each page a GuideFragment with its own image, and
 * keeps a row of page dots in step with the selected page. Only the third page is created with the
 * true flag.
 */
package com.ralrarex.parttime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralrarex.parttime.Fragment.GuideFragment;
import com.ralrarex.parttime.adapter.GuideViewPagerAdapter;
import com.ralrarex.parttime.framework.base.BaseFragmentActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseFragmentActivity {
    private ViewPager viewPager;
    /**
     * Four slots are allocated, but only indices 0 to 2 are filled and read.
     */
    private ImageView[] pointViews = new ImageView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        ArrayList<Fragment> data = new ArrayList<>();
        data.add(GuideFragment.newInstance(R.drawable.img_teach_1, false));
        data.add(GuideFragment.newInstance(R.drawable.img_teach_2, false));
        data.add(GuideFragment.newInstance(R.drawable.img_teach_3, true));

        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(data);
        viewPager.setAdapter(adapter);

        for (int i = 0; i != 3; i++) {
            // Each dot is found by adding i to iv_point_1's id, so the second and third dot ids
            // must directly follow it in sequence.
            pointViews[i] = (ImageView) findViewById(R.id.iv_point_1 + i);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change redraws all three dots; for example, position 1 marks dot 1
                // selected and resets dots 0 and 2.
                for (int i = 0; i != 3; i++) {
                    if (i == position) {
                        pointViews[i].setImageResource(R.drawable.img_point_selected);
                    } else {
                        pointViews[i].setImageResource(R.drawable.img_point);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
