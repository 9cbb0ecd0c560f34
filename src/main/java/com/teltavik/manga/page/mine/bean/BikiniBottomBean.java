/*
 * Holds one URL and five channel groups: showOfficial, showPrimeval, patrick, spongeBob and
 * bestDeal. Each group has a flag, a priority and a ratio, all read through getters only. The
 * nested Third carries a single channel as a name, priority and ratio, filled in through its
 * setters by client code.
 */
package com.teltavik.manga.page.mine.bean;

import com.teltavik.manga.base.beans.ViewBean;

/**
 * Which payment channels the server switches on. For each channel the flag is 1 when it is shown,
 * priority orders the channels (lower first) and ratio is the channel's weight. bikiniBottomUrl is
 * the page the web channels open.
 */
public class BikiniBottomBean implements ViewBean {
    private String bikiniBottomUrl;
    /**
     * The flag, priority and ratio fields come as a triple, and the same pattern repeats for each
     * of the groups below.
     */
    private int showOfficial;
    private int showOfficialPriority;
    private int showOfficialRatio;
    private int showPrimeval;
    private int showPrimevalPriority;
    private int showPrimevalRatio;
    private int patrick;
    private int patrickPriority;
    private int patrickRatio;
    private int spongeBob;
    private int spongeBobPriority;
    private int spongeBobRatio;
    private int bestDeal;
    private int bestDealPriority;
    private int bestDealRatio;

    /**
     * The getters run alphabetically rather than in field order; each returns its field unchanged.
     */
    public int getBestDeal() {
        return bestDeal;
    }

    public int getBestDealPriority() {
        return bestDealPriority;
    }

    public int getBestDealRatio() {
        return bestDealRatio;
    }

    public String getBikiniBottomUrl() {
        return bikiniBottomUrl;
    }

    public int getPatrick() {
        return patrick;
    }

    public int getPatrickPriority() {
        return patrickPriority;
    }

    public int getPatrickRatio() {
        return patrickRatio;
    }

    public int getShowOfficial() {
        return showOfficial;
    }

    public int getShowOfficialPriority() {
        return showOfficialPriority;
    }

    public int getShowOfficialRatio() {
        return showOfficialRatio;
    }

    public int getShowPrimeval() {
        return showPrimeval;
    }

    public int getShowPrimevalPriority() {
        return showPrimevalPriority;
    }

    public int getShowPrimevalRatio() {
        return showPrimevalRatio;
    }

    public int getSpongeBob() {
        return spongeBob;
    }

    public int getSpongeBobPriority() {
        return spongeBobPriority;
    }

    public int getSpongeBobRatio() {
        return spongeBobRatio;
    }

    /**
     * One enabled channel, built on the client from the flags above.
     */
    public static class Third implements ViewBean {
        /**
         * payName is free text here; nothing in this class ties it to one of the outer flags.
         */
        private String payName;
        private int priority;
        private int ratio;

        public String getPayName() {
            return payName;
        }

        /**
         * The priority given by setPriority, which callers can use to order Third entries lowest
         * first.
         */
        public int getPriority() {
            return priority;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
    }
}
