/*
 * Keeps the bitmap being cropped and the output size, draws the crop frame over the shown picture,
 * and cuts the same centred area out of the full bitmap. cropArea serves both paths. onDraw feeds
 * it the on-screen size of the picture and getCroppedImage feeds it the bitmap's own size, so the
 * frame and the crop cover the same part. setImage must run before rotate or getCroppedImage.
 */
package cn.seltetia.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.seltetia.utils.ImagePicker;

/**
 * The picture to crop, with the crop frame: the largest centred area of the output's proportions.
 */
public final class CropImageView extends ImageView {
	private final Paint framePaint = new Paint();
	private Bitmap bitmap;
	private int outputX = 1;
	private int outputY = 1;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setColor(Color.WHITE);
	}

	final void setImage(Bitmap bitmap, int outputX, int outputY) {
		this.bitmap = bitmap;
		// Clamped to at least 1 so cropArea never divides by zero.
		this.outputX = Math.max(1, outputX);
		this.outputY = Math.max(1, outputY);
		setImageBitmap(bitmap);
	}

	final void rotate() {
		// Keeps the output size, so the frame is worked out again for the turned picture.
		setImage(ImagePicker.rotateBitmap(90, bitmap), outputX, outputY);
	}

	/**
	 * The area inside the frame, at the output's size.
	 */
	final Bitmap getCroppedImage() {
		Rect area = cropArea(bitmap.getWidth(), bitmap.getHeight());
		Bitmap cropped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
		return Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
	}

	private Rect cropArea(int width, int height) {
		// Widest width whose matching height still fits, in integer steps: a 1000×600 bitmap with
		// output 4×3 gives w = min(1000, 800) = 800 and h = 600, so the rectangle is (100, 0, 900,
		// 600).
		int w = Math.min(width, height * outputX / outputY);
		int h = w * outputY / outputX;
		return new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// The image matrix maps bitmap coordinates to where FIT_CENTER drew the picture inside
			// the view.
			getImageMatrix().mapRect(shown);
			Rect area = cropArea((int) shown.width(), (int) shown.height());
			area.offset((int) shown.left, (int) shown.top);
			canvas.drawRect(area, framePaint);
		}
	}
}
