/*
 * Pages a ViewPager through a caller-supplied list of fragments. The page count is the list size.
 * destroyItem does not call the superclass, so pages that scroll off screen are not detached by
 * this adapter.
 */
package com.ralrarex.parttime.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuideViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public GuideViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This setter does not call notifyDataSetChanged, so a ViewPager already showing this adapter
     * is not told about the new list.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        } else {
            // Null is returned only when the list is empty, where getCount is 0 and no page is
            // requested.
            return null;
        }
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        } else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive; nothing is destroyed here.
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment that the FragmentManager already holds for this
        // position and calls getItem only when there is none.
        return super.instantiateItem(container, position);
    }
}
