/*
 * Switches one inflated footer view between three states by showing or hiding its image and
 * changing its text. ViewPageTask adds loadingView to its list and calls these methods as pages
 * arrive or fail.
 */
package cn.seltetia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.seltetia.R;

/**
 * The footer of a task list: loading the next page, a load that failed, or the end of the list.
 */
final class ListViewBottomLoadingUI {
	View loadingView;
	private final TextView text;

	ListViewBottomLoadingUI(Context context) {
		// Inflated without a parent, since the ListView attaches it as a footer.
		loadingView = LayoutInflater.from(context).inflate(R.layout.listview_loading_more, null);
		text = (TextView) loadingView.findViewById(R.id.loadingText);
	}

	final void showLoading() {
		loadingView.findViewById(R.id.image).setVisibility(View.VISIBLE);
		text.setText(R.string.list_loading);
		// AnimationStartRunnable runs on the view's next message-queue pass, after the visibility
		// change above has taken effect.
		loadingView.post(new AnimationStartRunnable(this));
	}

	final void showLoadFailed() {
		loadingView.findViewById(R.id.image).setVisibility(View.GONE);
		text.setText(R.string.list_load_failed);
	}

	final void showEnd() {
		loadingView.findViewById(R.id.image).setVisibility(View.GONE);
		text.setText(R.string.list_end);
	}
}
