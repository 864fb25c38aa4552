/*
 * Every field is final except tag. reqWidth decides whether loadImage takes the cached full-size
 * path or decodes the file sampled.
 */
package com.brasarel.image;

/**
 * An image to load from url. tag is the caller's, handed back with the result; reqWidth is
 * the width to decode to (0 keeps the original); height is unused by the loader.
 */
public final class ImageRequest {
    public final String url;
    public int tag;
    public final int reqWidth;
    public final int height;

    public ImageRequest(String url, int tag, int reqWidth, int height) {
        this.url = url;
        this.tag = tag;
        this.reqWidth = reqWidth;
        this.height = height;
    }
}
