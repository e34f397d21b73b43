package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities;

/**
 * One wallpaper of the grid: its name and the URL of its image.
 */
public class Wallpaper {

    private final String name;
    private final String url;

    public Wallpaper(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
