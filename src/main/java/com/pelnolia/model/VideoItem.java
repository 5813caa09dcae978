/*
 * Holds a training video filled through setters; no field carries a serialized-name annotation. id
 * and selected can be set but have no getter in this class, so nothing here reads them back.
 */
package com.pelnolia.model;

/** A training video: its title, description and link. */
public class VideoItem {

    private int id;
    private String title;
    private String description;
    private String link;
    private boolean selected;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
