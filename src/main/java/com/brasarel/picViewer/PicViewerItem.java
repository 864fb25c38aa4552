/*
 * One page of the picture viewer. The constructor inflates the page layout, routes clicks on it to
 * the viewer and sizes the image view to fit the picture within the given bounds. loadImage
 * requests the bitmap through ImageManager. ImageLoadListener then sets loaded and passes the
 * bitmap to setPic, which stretches it to the precomputed size.
 */
package com.brasarel.picViewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;
import com.brasarel.util.ResourceLookup;

public class PicViewerItem extends RelativeLayout {
    private ImageView imageView;
    /**
     * Set only by ImageLoadListener on success; while it is false, every loadImage call starts a
     * new request with a new listener.
     */
    boolean loaded;
    private int maxHeight;
    private int maxWidth;
    private PicInfo info;

    public PicViewerItem(Context context, PicViewer viewer, PicInfo info, int maxWidth, int maxHeight) {
        super(context);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.info = info;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceLookup.getInstance().getLayoutId("fc_view_pic_viewer_item"), this);
        this.imageView = (ImageView) findViewById(ResourceLookup.getInstance().getViewId("pic"));
        findViewById(ResourceLookup.getInstance().getViewId("rl")).setOnClickListener(new ItemClickListener(this, viewer));
        int rawWidth = this.info.width;
        int rawHeight = this.info.height;
        int width = this.maxWidth;
        int height = this.maxHeight;
        // Fit the picture into the maximum bounds, keeping its aspect ratio
        if (1.0d * height / width > 1.0d * rawHeight / rawWidth) {
            height = (int) (1.0d * width / rawWidth * rawHeight);
        } else {
            width = (int) (1.0d * height / rawHeight * rawWidth);
        }
        // setWH takes the height first, then the width.
        setWH(height, width);
    }

    public final void loadImage() {
        if (!this.loaded) {
            // The requested width is capped at maxWidth; for example, a 2000-pixel-wide picture
            // with maxWidth 1080 is requested at 1080.
            ImageManager.getInstance().loadImage(new ImageRequest(this.info.url, 0, this.info.width >= this.maxWidth ? this.maxWidth : this.info.width, 0), new ImageLoadListener(this));
        }
    }

    public void setPic(Bitmap pic) {
        // FIT_XY stretches the bitmap to the view size that setWH set, so the on-screen
        // proportions come from that computation rather than from the bitmap.
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setImageBitmap(pic);
    }

    public void setWH(int height, int width) {
        // The inflated image view must sit in a RelativeLayout, since its params are cast to
        // RelativeLayout.LayoutParams.
        LayoutParams params = (LayoutParams) this.imageView.getLayoutParams();
        params.height = height;
        params.width = width;
        this.imageView.setLayoutParams(params);
    }
}
