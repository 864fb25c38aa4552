/*
 * Each callback is empty by default, so a dialog may fire all four events without the subclass
 * handling them.
 */
package cn.seltetia.view;

/**
 * Receives a TaskDialog's events: DialogClickListener reports the single, left and right buttons,
 * CustomDialog the back key. A subclass overrides only the events it needs.
 */
public abstract class DialogListener {

	public void onConfirm() {
	}

	public void onLeftClick() {
	}

	public void onRightClick() {
	}

	public void onCancel() {
	}
}
