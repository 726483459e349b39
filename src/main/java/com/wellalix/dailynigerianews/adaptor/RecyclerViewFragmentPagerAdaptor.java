/*
 * Supplies a ViewPager with one page per Category, each a RecyclerViewFragment built from the
 * category's id and titled with the category's name.
 */
package com.wellalix.dailynigerianews.adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wellalix.dailynigerianews.Fragments.RecyclerViewFragment;
import com.wellalix.dailynigerianews.model.Category;

import java.util.ArrayList;

public class RecyclerViewFragmentPagerAdaptor extends FragmentPagerAdapter{
    private ArrayList<Category> categories;
    public RecyclerViewFragmentPagerAdaptor(FragmentManager fm, ArrayList<Category> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public int getCount() {

        // The page count follows the size of the category list.
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet; the
        // category id goes in through newInstance.
        return RecyclerViewFragment.newInstance(categories.get(position).getId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
