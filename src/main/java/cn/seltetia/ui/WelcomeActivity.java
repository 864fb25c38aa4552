/*
 * Runs once at launch: it shows the welcome picture and a loading indicator, reads the battery
 * level and starts the login with it. LoginManager reports back through onLoginSuccess. That
 * method stores the login's welcome picture list and requests those pictures. It then waits out
 * whatever welcome time is left before opening MainActivity and closing this screen.
 */
package cn.seltetia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;

import cn.seltetia.R;
import cn.seltetia.base.ZKBaseActivity;
import cn.seltetia.model.tagLoginInfor;
import cn.seltetia.model.tagWelcomeData;
import cn.seltetia.state.AppConfig;
import cn.seltetia.utils.IntentUtils;
import cn.seltetia.utils.LoginManager;
import cn.seltetia.utils.SettingsPrefs;
import cn.seltetia.utils.WelcomeImageHelper;

import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;
import com.google.gson.Gson;

/**
 * The launcher: shows the welcome picture while the app logs in, then opens the main screen.
 */
public class WelcomeActivity extends ZKBaseActivity {
	private ImageView welcomeLogo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		welcomeLogo = (ImageView) findViewById(R.id.welcomeLogo);
		WelcomeImageHelper.showWelcome(welcomeLogo);
		showLoading();
		// Registering a null receiver for the sticky battery broadcast only returns its last
		// Intent; when there is none, the level sent is 0.
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		new LoginManager(this).login(battery == null ? 0 : battery.getIntExtra("level", 0));
	}

	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();
		hideLoading();
		saveWelcomeConfig(AppConfig.loginInfo);
		// The post is delayed by what is left of the welcome display time, so the picture stays up
		// for its full time even when login answers quickly.
		welcomeLogo.postDelayed(new Runnable() {
			@Override
			public void run() {
				IntentUtils.startActivity(WelcomeActivity.this, MainActivity.class, null);
				// Finishing keeps this screen out of the back stack.
				finish();
			}
		}, WelcomeImageHelper.getRemainingWelcomeMillis());
	}

	/**
	 * Keeps login's welcome pictures for the next start, where WelcomeImageHelper shows them from
	 * the image cache.
	 */
	private static void saveWelcomeConfig(tagLoginInfor loginInfo) {
		tagWelcomeData data = new tagWelcomeData();
		data.welcomeCfgList = loginInfo.welcomePicConfig;
		// The JSON is written even when the list is null, so a login without pictures replaces the
		// list kept from the previous start.
		SettingsPrefs.getInstance().putString("WelcomeCofig", new Gson().toJson(data));
		if (data.welcomeCfgList == null) {
			return;
		}
		for (tagLoginInfor.WelcomeConfig config : data.welcomeCfgList) {
			for (String pic : config.pic) {
				// Each picture is requested only for the load itself; both callbacks ignore the
				// outcome, so a failed download is simply dropped.
				ImageManager.getInstance().loadImage(new ImageRequest(pic, 0, 0, 0), new ImageCallback() {
					@Override
					public void onLoaded(ImageRequest request, Bitmap bitmap) {
					}

					@Override
					public void onFailed() {
					}
				});
			}
		}
	}
}
