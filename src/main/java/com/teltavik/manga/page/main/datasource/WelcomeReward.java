package com.teltavik.manga.page.main.datasource;

/**
 * Reward given on coming back. emailRecallAward is null when there is none to show.
 */
public class WelcomeReward {
    /**
     * Integer rather than int, so a missing reward reads as null rather than 0.
     */
    public Integer emailRecallAward;
}
