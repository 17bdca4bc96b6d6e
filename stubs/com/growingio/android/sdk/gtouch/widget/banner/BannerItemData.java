// Stand-in for the GrowingIO marketing SDK's banner item: the banner service is not served;
// a plain holder of one item's index, title and image address.
package com.growingio.android.sdk.gtouch.widget.banner;

public class BannerItemData {

    private final int index;
    private final String title;
    private final String imageUrl;

    public BannerItemData(int index, String title, String imageUrl) {
        this.index = index;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
