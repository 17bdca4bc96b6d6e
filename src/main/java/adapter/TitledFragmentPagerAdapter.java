/*
 * Pages fragments from a supplied list through a FragmentStatePagerAdapter, with tab titles taken
 * from a separate list. The page count comes from the titles, so the pager shows no pages until
 * setTitles is called. The fragment list must have at least as many entries as the title list, or
 * getItem throws.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 包含标题的FragmentPagerAdapter
 */
public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * The pager is not notified here; callers must call notifyDataSetChanged for a new page count
     * to take effect.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
