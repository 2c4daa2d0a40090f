/*
 * Shows a two-page pager under a tab strip for one bill. start packs a bill period and bill id
 * into the launching Intent, and onCreate inflates the layout, binds the views and calls
 * setupViews, which reads those extras back and wires the pager. The inner adapter reads the
 * activity's billPeriod and billId fields when it builds page 0, so setupViews must assign them
 * before the adapter is attached. tabTitles supplies both the page count and each tab's label, and
 * the back image finishes the activity.
 */
package com.ralrarex.parttime.ui.settlementcenter.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.new_view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票管理
 */
public class InvoiceManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the "bill_period" extra in setupViews; getStringExtra yields null when the
     * caller left it out, and that value is passed unchanged to the first page.
     */
    private String billPeriod;
    private String      billId;
    /**
     * Its size is the adapter's page count, so its order must match getItem, where index 0 is the
     * invoice page.
     */
    private List<String> tabTitles      = new ArrayList<>();
    private InvoicePagerAdapter pagerAdapter;
    @BindView(R.id.invoice_manage_back) ImageView                mInvoiceManageBack;
    @BindView(R.id.tabLayout)           PagerSlidingTabStrip     mTabLayout;
    @BindView(R.id.ViewPager)           ViewPager                mViewPager;




    /**
     * These extra keys must match the ones read in setupViews, otherwise billPeriod and billId
     * stay null.
     */
    public static void start(Context context, String billPeriod, String billId) {
        Intent intent = new Intent(context, InvoiceManageActivity.class);
        intent.putExtra("bill_period", billPeriod);
        intent.putExtra("bill_id", billId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_manage);
        // Binding must come before setupViews, which uses the bound pager, tab strip and back
        // image.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        billPeriod = getIntent().getStringExtra("bill_period");
        billId = getIntent().getStringExtra("bill_id");
        mInvoiceManageBack.setOnClickListener(this);
        // Clearing first keeps the list at two entries instead of appending duplicates.
        tabTitles.clear();
        tabTitles.add("发票管理");
        tabTitles.add("发票模板");
        pagerAdapter = new InvoicePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoice_manage_back:
                finish();
                break;
        }
    }

    /**
     * A non-static inner class, so getItem can read the outer billPeriod and billId when a page is
     * first created.
     */
    class InvoicePagerAdapter extends FragmentPagerAdapter {
        public InvoicePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the template page; with two titles, only position 1
            // reaches that branch.
            if (position == 0) {
                return NewInvoiceManageFragment.newInstance(billPeriod, billId);
            } else {
                return InvoiceTemplateFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // With the two titles added in setupViews, this returns 2.
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }
}
