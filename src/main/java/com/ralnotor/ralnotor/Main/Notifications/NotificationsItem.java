/*
 * Holds one notification: its title, text, link, date, image, username, camp_method and a
 * RedirectType. It is either filled through setters after the default constructor or built with
 * only an id. Fields that are never set stay null.
 */
package com.ralnotor.ralnotor.Main.Notifications;

import com.ralnotor.ralnotor.Main.Notifications.DataCore.RedirectType;

/**
 * One notification and where tapping it leads. An empty id marks a placeholder (loading) row.
 */
public class NotificationsItem {
    private String id;
    private String title;
    private String dec;
    private String link;
    private String date;
    private String image;
    private String username;
    private String camp_method;
    /**
     * Null until setRedirectType is called. This includes every row built with the one-argument
     * constructor, so code that follows a tap can receive a null here.
     */
    private RedirectType redirectType;

    public NotificationsItem() {
    }

    public NotificationsItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCamp_method() {
        return camp_method;
    }

    public void setCamp_method(String camp_method) {
        this.camp_method = camp_method;
    }

    public RedirectType getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(RedirectType redirectType) {
        this.redirectType = redirectType;
    }
}
