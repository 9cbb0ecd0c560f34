package com.teltavik.manga.page.author.model.bean;

/**
 * The signed-in author's profile and earnings. totalIncome and cashOut are always sent, so they
 * are not null. emailVerify is 0 while the author's email is not verified.
 */
public class AuthorProfile {
    /**
     * The id updateProfile sends when the author form saves.
     */
    private int authorId;
    private String authorRealName;
    private String avatar;
    private String email;
    public int emailVerify;
    private String totalReader;
    private Double totalIncome;
    private Double cashOut;

    public int getAuthorId() {
        return authorId;
    }

    public String getAuthorRealName() {
        return authorRealName;
    }

    /**
     * May be null; the author form turns null into an empty string.
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * Boxed, so unboxing into a double throws if the value is null.
     */
    public Double getCashOut() {
        return cashOut;
    }

    public String getEmail() {
        return email;
    }

    public Double getTotalIncome() {
        return totalIncome;
    }

    public String getTotalReader() {
        return totalReader;
    }
}
