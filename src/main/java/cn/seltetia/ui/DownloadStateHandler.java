/*
 * Turns a Downloader's state messages into the look of one button and one progress bar. Each
 * message sets the button's tag, clickability, background and label, and the bar, from what, arg1
 * and arg2 alone, so one message fully redraws both views.
 */
package cn.seltetia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltetia.R;

/**
 * Draws a task screen's download button and progress from its Downloader's messages: 1 download,
 * 2 downloading (arg1 of arg2 bytes), 3 downloaded, 4 installing, 5 installed, 6 paused, 7 waiting.
 * The button keeps the state as its tag for its click listener.
 */
class DownloadStateHandler extends Handler {
	private static final String[] TEXTS = { "", "下载", "下载中", "安装", "安装中", "打开", "继续下载", "等待中" };
	private final TextView button;
	private final ProgressBar progress;

	DownloadStateHandler(TextView button, ProgressBar progress) {
		this.button = button;
		this.progress = progress;
	}

	@Override
	public void handleMessage(Message msg) {
		// Unknown states are dropped, which also keeps TEXTS[msg.what] in range.
		if (msg.what < 1 || msg.what >= TEXTS.length) {
			return;
		}
		// Downloading, installing and waiting are in progress, so the button is made unclickable
		// and loses its purple background.
		boolean clickable = msg.what != 2 && msg.what != 4 && msg.what != 7;
		button.setTag(Integer.valueOf(msg.what));
		button.setClickable(clickable);
		button.setBackgroundResource(clickable ? R.drawable.btn_purple_selector : 0);
		// The percent is computed in long so arg1 * 100 cannot overflow int on large files, and
		// arg2 > 0 avoids dividing by zero; e.g. 512 of 2048 bytes shows "下载中 25%".
		button.setText(msg.what == 2 && msg.arg2 > 0 ? TEXTS[2] + " " + (msg.arg1 * 100L / msg.arg2) + "%" : TEXTS[msg.what]);
		if (msg.arg2 > 0) {
			progress.setMax(msg.arg2);
			progress.setProgress(msg.arg1);
		}
		// The bar shows only while downloading or paused, and keeps the max and progress of the
		// last message that carried a size.
		progress.setVisibility(msg.what == 2 || msg.what == 6 ? View.VISIBLE : View.INVISIBLE);
	}
}
