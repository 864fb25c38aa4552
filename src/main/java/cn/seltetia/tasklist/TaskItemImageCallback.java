package cn.seltetia.tasklist;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageRequest;

final class TaskItemImageCallback implements ImageCallback {
    final TaskItemHolder holder;
    
    TaskItemImageCallback(TaskItemHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
	public final void onLoaded(ImageRequest request, Bitmap bitmap) {
        // The tag carries the position at request time. A bitmap that arrives after the holder
        // was rebound to another row is dropped.
        if (bitmap != null && request.tag == this.holder.position) {
            this.holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.holder.logoView.setImageBitmap(bitmap);
        }
    }
    
    @Override
	public final void onFailed() {
    }
}
