/*
 * Serves ready-made menu page fragments from a fixed list to a ViewPager, with the count equal to
 * the list size. Pages are never built here; getItem returns the listed instance.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 首页菜单图标分页适配器
 */
public class IconPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> pages;

    public IconPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
