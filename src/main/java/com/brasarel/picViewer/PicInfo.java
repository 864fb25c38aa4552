/*
 * Plain holder for a picture's URL and its pixel width and height, used to size and load one page.
 */
package com.brasarel.picViewer;

public final class PicInfo {
    public int height;
    public String url;
    public int width;
}
