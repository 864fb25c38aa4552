/*
 * Decodes the source picture, sampled against AppConfig.screenWidth, and hands it with the wanted
 * size to CropImageView. The turn and confirm buttons share one CropButtonListener, which reaches
 * cropView and outputUri through their package visibility. When decoding fails, the screen ends at
 * once through onSaveFailed.
 */
package cn.seltetia.ui.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cn.seltetia.R;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.FileBitmapUtil;

/**
 * Crops a picture (extras resdata: its Uri, outputX/outputY: the size wanted) into the output Uri;
 * it can be turned first. The result's data is the output Uri.
 */
public class ImgCutActivity extends Activity {
	CropImageView cropView;
	Uri outputUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_cut);
		outputUri = getIntent().getParcelableExtra("output");
		cropView = (CropImageView) findViewById(R.id.myCanvas);
		Bitmap bitmap = FileBitmapUtil.decodeSampledBitmap((Uri) getIntent().getParcelableExtra("resdata"), AppConfig.screenWidth);
		if (bitmap == null) {
			onSaveFailed();
			// The buttons are never wired on this path; the activity is already finishing.
			return;
		}
		// Missing size extras default to 1 × 1, which gives a square frame.
		cropView.setImage(bitmap, getIntent().getIntExtra("outputX", 1), getIntent().getIntExtra("outputY", 1));
		CropButtonListener listener = new CropButtonListener(this);
		findViewById(R.id.cutRotate).setOnClickListener(listener);
		findViewById(R.id.cutEnsure).setOnClickListener(listener);
	}

	/** Hands back the output Uri with nothing saved there, so the picker reports a failed crop. */
	final void onSaveFailed() {
		setResult(RESULT_CANCELED, new Intent().setData(outputUri));
		finish();
	}
}
