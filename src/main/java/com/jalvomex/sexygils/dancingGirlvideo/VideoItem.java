package com.jalvomex.sexygils.dancingGirlvideo;

/**
 * Plain holder. Position, width and height start at 0.
 */
public class VideoItem {
    private String title;
    private int position = 0;
    private int width = 0;
    private int height = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
