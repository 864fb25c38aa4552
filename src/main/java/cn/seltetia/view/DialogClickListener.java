/*
 * Routes clicks from dialog views to a DialogListener by view id: one id goes to onConfirm, two
 * others go to onLeftClick and onRightClick, and other ids are ignored.
 * TaskDialog.bindClickListeners attaches one instance to the buttons or the list.
 */
package cn.seltetia.view;

import android.view.View;
import android.widget.AdapterView;

final class DialogClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    private DialogListener callback;

    public DialogClickListener(final DialogListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final View view) {
        // These ids are the same views that TaskDialog's setSingleButton*, setLeftButton* and
        // setRightButton* methods write to.
        switch (view.getId()) {
            case 2131296326:
                this.callback.onConfirm();
                return;
            case 2131296336:
                this.callback.onLeftClick();
                return;
            case 2131296337:
                this.callback.onRightClick();
                return;
            default:
                return;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case 2131296331:
		default:
			return;
		}
	}
    
}
