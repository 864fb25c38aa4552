/*
 * Backs a grid of ImageItem rows. getView binds a reused ImageHolder and shows either a
 * memory-cached bitmap or a loading placeholder, tagging the icon with the item url when nothing
 * is cached. The holder later runs loadBitmap on that url, which decodes, rotates and caches the
 * sampled bitmap, then posts delivery through the handler. Both paths build the cache key as the
 * url followed by the sample size, so both must compute the same size.
 */
package cn.seltetia.tasklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import cn.seltetia.R;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.ImagePicker;
import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageManager;

public final class ImageAdapter extends BaseAdapter {
	private List<ImageItem> items;
	private Context context;
	private Handler handler;

	public ImageAdapter(Context context) {
		this.context = context;
		// The no-argument Handler binds to the constructing thread's looper, so the adapter must
		// be built on a thread that has one, and deliveries run there.
		handler = new Handler();
	}

	public final void loadBitmap(String localPath, int sampledSize,
			ImageCallback callback, int rotate) {
		Bitmap bitmap = ImageManager.getInstance().getMemoryCached(
				localPath + sampledSize);
		if (bitmap == null) {
			bitmap = ImageManager.getInstance().decodeLocalFileSampled(
					localPath, sampledSize);
			if (bitmap != null) {
				// Only a positive rotate value rotates; zero or negative leaves the decoded bitmap
				// as is.
				if (rotate > 0) {
					bitmap = ImagePicker.rotateBitmap(rotate, bitmap);
				}
				// The rotated bitmap is what gets cached, so later cache hits skip both the
				// decoding and the rotation.
				ImageManager.getInstance().cacheBitmap(localPath + sampledSize,
						bitmap);
			}
		}
		// Delivery is posted even when decoding returned null; the runnable then does nothing.
		handler.post(new BitmapDeliverRunnable(this, callback, bitmap));
	}

	public final void setItems(List<ImageItem> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		ImageHolder holder = null;
		if (v == null) {
			holder = new ImageHolder(this);
			v = View.inflate(context, R.layout.view_imageitem, null);
			holder.icon = (ImageView) v.findViewById(R.id.image_icon);
			holder.iconBackup = (ImageView) v.findViewById(R.id.image_icon_b);
			v.setTag(holder);
		} else {
			holder = (ImageHolder) v.getTag();
		}
		ImageItem item = items.get(position);
		holder.item = item;
		ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
		// sz is a third of (screenWidth - 36), while the icon side is half of it. For example,
		// screenWidth 720 gives sz 228 and a side of 342. sz becomes both the sample size and part
		// of the cache key.
		int sz = (AppConfig.screenWidth - 36) / 3;
		params.height = (AppConfig.screenWidth - 36) / 2;
		params.width = params.height;
		holder.icon.setLayoutParams(params);
		// The holder's position field carries the sample size, not the row index; ImageHolder
		// hands it back to loadBitmap so the cache key matches.
		holder.position = sz;
		Bitmap bitmap = ImageManager.getInstance().getMemoryCached(
				item.url + sz);
		if (bitmap != null) {
			// A null tag makes ImageHolder.execute skip loading, while the url tag on a miss tells
			// it what to fetch later.
			holder.icon.setTag(null);
			holder.icon.setImageBitmap(bitmap);
		} else {
			holder.icon.setTag(item.url);
			holder.icon.setImageResource(R.drawable.image_loading);
		}
		return v;
	}
}
