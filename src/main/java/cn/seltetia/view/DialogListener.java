package cn.seltetia.view;

/**
 * Receives a TaskDialog's events. DialogClickListener and CustomDialog report the single, left and
 * right buttons and the back key; each event reaches every name the dialogs' listeners override
 * for it, so a subclass overrides only the names it needs.
 */
public abstract class DialogListener {

	public void onSingleButtonClick() {
		onConfirm();
		onSingleClick();
		onButtonClick();
		onOkClick();
	}

	public void onLeftButtonClick() {
		onLeftClick();
		onClose();
		onNegative();
		onDismiss();
	}

	public void onRightButtonClick() {
		onRightClick();
		onUpdate();
		onRetry();
		onNext();
	}

	public void onBackKey() {
		onCancel();
		onCancelClick();
		onExit();
		onPositive();
	}

	public void onConfirm() {
	}

	public void onSingleClick() {
	}

	public void onButtonClick() {
	}

	public void onOkClick() {
	}

	public void onLeftClick() {
	}

	public void onClose() {
	}

	public void onNegative() {
	}

	public void onDismiss() {
	}

	public void onRightClick() {
	}

	public void onUpdate() {
	}

	public void onRetry() {
	}

	public void onNext() {
	}

	public void onCancel() {
	}

	public void onCancelClick() {
	}

	public void onExit() {
	}

	public void onPositive() {
	}
}
