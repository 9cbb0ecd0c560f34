package com.teltavik.manga.base.beans;

/**
 * The app settings common/init returns at start, kept in SpUtils: the config version and its
 * update flag, the service contacts, the reader's interstitial spacing and the download switch.
 */
public class ConfigBean implements ViewBean {
    private String version;
    private int update;
    private String serviceEmail;
    private String facebookHomepage;
    /**
     * Like the other flags, it is false when the field is missing from the answer.
     */
    private boolean interShow;
    /**
     * Page turns between two interstitials.
     */
    private int interAdGap;
    /**
     * Least seconds between two interstitials.
     */
    private int adGapSeconds;
    /**
     * True hides downloading. A missing field leaves it false, so downloading stays shown.
     */
    private boolean downloadHidden;

    public String getVersion() {
        return version;
    }

    public int getUpdate() {
        return update;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public String getFacebookHomepage() {
        return facebookHomepage;
    }

    public boolean isInterShow() {
        return interShow;
    }

    public int getInterAdGap() {
        return interAdGap;
    }

    public int getAdGapSeconds() {
        return adGapSeconds;
    }

    public boolean isDownloadHidden() {
        return downloadHidden;
    }
}
