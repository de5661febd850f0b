/*
 * Plain mutable record of a video's title, position, width, height, start and end; only the title
 * has a getter, so the other values can be set but not read back here.
 */
package com.jalvomex.sexygils.dancingGirlvideo;

public class VideoItem {
    private String title;
    /**
     * These three start at 0; start and end also default to 0 until set.
     */
    private int position = 0;
    private int width = 0;
    private int height = 0;
    private int start;
    private int end;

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

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

}
