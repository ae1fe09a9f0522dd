/*
 * Carries one notification record as five plain strings that are set and read through accessors.
 * Nothing here parses the date or checks the image value, so callers get back exactly what was
 * stored, and an unset field reads as null.
 */
package com.app.telefunken.model;

/**
 * One notification with its title, message, date and image.
 */
public class NotificationDetailsSetGet {
    String notify_id, title, message, date, image;

    public String getNotify_id() {
        return notify_id;
    }

    public void setNotify_id(String notify_id) {
        this.notify_id = notify_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
}
