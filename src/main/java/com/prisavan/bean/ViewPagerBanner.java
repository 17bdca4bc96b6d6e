/*
 * Holds one banner's link data and image. Setters let code build a banner by hand as well as from
 * parsed JSON.
 */
package com.prisavan.bean;

import com.growingio.android.sdk.gtouch.widget.banner.BannerItemData;

import java.io.Serializable;

/**
 * A top banner: from the server's "adList" or from a GrowingTouch banner item.
 */
public class ViewPagerBanner implements Serializable {

    private String urlType;
    private String link;
    private String position;
    private String title;
    private String img;
    /** The GrowingTouch item it was made from; not part of the JSON. */
    private transient BannerItemData bannerItemData;

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * position is kept as text exactly as received, not as an index.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The field is transient, so serializing a banner, for example into a Bundle, drops the item
     * and it comes back null.
     */
    public void setBannerItemData(BannerItemData bannerItemData) {
        this.bannerItemData = bannerItemData;
    }
}
