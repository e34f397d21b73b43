// Replaces the icon request library com.pkmmte.requestmanager, which no registry here serves: one
// launcher app that may be requested.
package com.pkmmte.requestmanager;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private final String name;
    private final Drawable image;
    private final String component;
    private boolean selected;

    public AppInfo(String name, Drawable image, String component) {
        this.name = name;
        this.image = image;
        this.component = component;
    }

    public String getName() {
        return name;
    }

    public Drawable getImage() {
        return image;
    }

    public String getComponent() {
        return component;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
