// Stand-in for the GrowingIO marketing SDK's banner data: the banner service is not served;
// a plain holder of the banner items.
package com.growingio.android.sdk.gtouch.widget.banner;

import java.util.ArrayList;
import java.util.List;

public class BannerData {

    private final List<BannerItemData> items;

    public BannerData(List<BannerItemData> items) {
        this.items = new ArrayList<>(items);
    }

    public List<BannerItemData> getItems() {
        return items;
    }
}
