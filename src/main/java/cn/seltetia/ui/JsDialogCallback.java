/*
 * Dialog listener for a JsObject dialog: on confirm it runs the base handling, dismisses the
 * dialog, then tells JsObject statically that the dialog closed.
 */
package cn.seltetia.ui;

import cn.seltetia.view.DialogListener;
import cn.seltetia.view.TaskDialog;

final class JsDialogCallback extends DialogListener{

    private final TaskDialog dialog;
    private final JsObject jsObject;
    
    JsDialogCallback(JsObject obj, TaskDialog dlg){
        jsObject = obj;
        dialog = dlg;
        
    }
    
    @Override
    public void onConfirm() {
        super.onConfirm();
        dialog.dismissDialog();
        JsObject.onDialogClosed();
        
    }
}
