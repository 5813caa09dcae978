package com.pelnolia.model;

/**
 * One choice of the read / unread filter: its id (numeric text) and its title.
 */
public class ReadStatusItem {

    private final String id;
    private final String title;

    public ReadStatusItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
