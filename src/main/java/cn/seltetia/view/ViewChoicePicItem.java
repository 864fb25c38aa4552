/*
 * ChoicePicActivity builds one of these per example. It starts loading the example picture through
 * PicLoadCallback, which reaches the sample fields through their package visibility. Taps on the
 * choose button go to OpenFilterListener and taps on the chosen picture to
 * ChoiceItemClickListener. The item keeps the path of the picked local file, and isChosen and
 * getPictureUrl let the activity check and collect it.
 */
package cn.seltetia.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltetia.R;
import cn.seltetia.model.tagPic;
import cn.seltetia.ui.ChoicePicActivity;

import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;

/**
 * One picture to submit: its example, and the picture chosen for it from the phone (tap to
 * choose, tap the chosen one to see it large).
 */
public final class ViewChoicePicItem extends LinearLayout {
	final ChoicePicActivity activity;
	/**
	 * index: which example the choice is for.
	 */
	final Bundle extras = new Bundle();
	/**
	 * Stays null until setChosen runs; isChosen tests exactly that.
	 */
	String pictureUrl;
	TextView sampleHint;
	View sampleIcon;
	ImageView sampleImage;
	private final ImageView chosenImage;

	public ViewChoicePicItem(ChoicePicActivity activity, tagPic example, int index) {
		super(activity);
		this.activity = activity;
		extras.putInt("index", index);
		LayoutInflater.from(activity).inflate(R.layout.view_piclist_item, this);
		sampleHint = (TextView) findViewById(R.id.tip);
		sampleIcon = findViewById(R.id.icon);
		sampleImage = (ImageView) findViewById(R.id.pic);
		chosenImage = (ImageView) findViewById(R.id.pic1);
		chosenImage.setOnClickListener(new ChoiceItemClickListener(this));
		findViewById(R.id.choosePic).setOnClickListener(new OpenFilterListener(this));
		ImageManager.getInstance().loadImage(new ImageRequest(example.Src, 0, 0, 0), new PicLoadCallback(this));
	}

	public boolean isChosen() {
		return pictureUrl != null;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setChosen(String path) {
		pictureUrl = path;
		// The path is decoded at once for the preview with the library's sampled decoder, using
		// argument 200; a later call replaces both the path and the preview.
		chosenImage.setImageBitmap(ImageManager.getInstance().decodeLocalFileSampled(path, 200));
	}
}
