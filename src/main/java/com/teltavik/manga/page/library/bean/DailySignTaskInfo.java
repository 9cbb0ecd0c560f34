package com.teltavik.manga.page.library.bean;

import java.util.List;

/**
 * The daily sign-in panel: how many days in a row the user has signed in, whether today is done
 * and the bonus today's sign-in gives.
 */
public class DailySignTaskInfo {
    private int signDays;
    private boolean todaySigned;
    /**
     * The bonus of today's sign-in; the panel is offered only while todaySigned is false.
     */
    private int todayBonus;
    /** Bonus of each day of the sign-in week, day 1 first. */
    private List<Integer> weekBonus;

    public int getSignDays() {
        return signDays;
    }

    public int getTodayBonus() {
        return todayBonus;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public List<Integer> getWeekBonus() {
        return weekBonus;
    }
}
