package com.brasarel.image;

/**
 * An image to load from url. width is the caller's tag, handed back with the result; reqWidth is
 * the width to decode to (0 keeps the original); height is unused by the loader.
 */
public final class ImageRequest {
    public final String url;
    public int width;
    public final int reqWidth;
    public final int height;

    public ImageRequest(String url, int width, int reqWidth, int height) {
        this.url = url;
        this.width = width;
        this.reqWidth = reqWidth;
        this.height = height;
    }
}
