/*
 * Describes one banner image by id, image link and page string, all kept as text. The link is not
 * checked or loaded here, and unset fields read as null.
 */
package com.app.telefunken.model;

public class SliderImageSetGet {

    String bannerImageLink, bannerImagePage, bannerImageId;

    public String getBannerImageId() {
        return bannerImageId;
    }

    public void setBannerImageId(String bannerImageId) {
        this.bannerImageId = bannerImageId;
    }

    public String getBannerImageLink() {
        return bannerImageLink;
    }

    public void setBannerImageLink(String bannerImageLink) {
        this.bannerImageLink = bannerImageLink;
    }

    public String getBannerImagePage() {
        return bannerImagePage;
    }

    public void setBannerImagePage(String bannerImagePage) {
        this.bannerImagePage = bannerImagePage;
    }
}
