package com.pelnolia.model;

/**
 * One entry of an options (legend) dialog: an icon, a caption and an extra text (a colour for the caption).
 */
public class MenuOption {

    private final int icon;
    private final String title;
    private final String extra;

    public MenuOption(int icon, String title, String extra) {
        this.icon = icon;
        this.title = title;
        this.extra = extra;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }
}
