/*
 * An image with its source and its real width and height.
 */
package cn.seltetia.model;

public class tagPic {
    public String Src;
    public int Width;//实际宽度
    public int High;//实际高度
}
