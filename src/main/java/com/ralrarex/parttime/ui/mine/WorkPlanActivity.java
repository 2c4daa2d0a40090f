/*
 * Shows two tabs of work plans, each backed by its own WorkPlanFragment. initViewPager creates one
 * fragment per title. The inner adapter serves those fragments to the ViewPager, giving the first
 * page a "type" argument of 1 and every other page 2. TabLayout takes its tab labels from the
 * adapter's page titles. The titles array and the fragments list share indexes, so they must stay
 * the same length.
 */
package com.ralrarex.parttime.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.fragment.WorkPlanFragment;
import com.ralrarex.parttime.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/work_plan")
public class WorkPlanActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.vp_work_plan)
    ViewPager mVpWorkPlan;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;

    private WorkPlanPagerAdapter pagerAdapter;

    /**
     * Tab labels; their count also sets the number of pages and fragments.
     */
    private String[] titles = new String[]{"本期出工计划", "未来出工计划"};
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_plan);
        ButterKnife.bind(this);
        initViewPager();
        initData();
    }

    private void initViewPager() {
        // Clearing first keeps the list in step with titles if initViewPager runs again.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(new WorkPlanFragment());
        }

        pagerAdapter = new WorkPlanPagerAdapter(getSupportFragmentManager());

        //ViewPager
        mVpWorkPlan.setOffscreenPageLimit(1);
        // The adapter must be in place before setupWithViewPager, which builds the tabs from its
        // count and page titles.
        mVpWorkPlan.setAdapter(pagerAdapter);

        //TabLayout : 依赖ViewPager
        mTablayout.setupWithViewPager(mVpWorkPlan);
        // The background panel is made visible once the pager and tabs are ready.
        mLlBg.setVisibility(View.VISIBLE);
    }

    private void initData() {
    }

    private class WorkPlanPagerAdapter extends FragmentPagerAdapter{

        private WorkPlanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment comes from the prebuilt list rather than being created here.
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // already attached.
            BaseFragment fragment = fragments.get(position);
            Bundle args = new Bundle();
            // Position 0 gets type 1 and position 1 gets type 2; WorkPlanFragment receives this
            // value through its arguments.
            if (position == 0){
                args.putInt("type", 1);
            }else{
                args.putInt("type", 2);
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows titles, so two titles give pages 0 and 1.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
