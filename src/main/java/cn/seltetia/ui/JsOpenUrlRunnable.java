/*
 * Opens a URL from a web page with an ACTION_VIEW intent on the JsObject's activity. If starting
 * the activity throws, it shows a dismissable failure dialog instead.
 */
package cn.seltetia.ui;

import android.content.Intent;
import android.net.Uri;

import cn.seltetia.view.TaskDialog;

final class JsOpenUrlRunnable implements Runnable {

    private final JsObject jsObject;
    private final String url;
    
    JsOpenUrlRunnable(JsObject obj,String invite){
        url = invite;
        jsObject = obj;
    }
        
    @Override
    public void run() {
        // Any exception, for example when no installed app handles the URL's scheme, falls to the
        // dialog, whose text asks the user to install the latest QQ.
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);               
            jsObject.activity.startActivity(intent);
                    
        }catch(Exception e){
            
            final TaskDialog dialog = new TaskDialog(jsObject.activity);
            dialog.show(2,new DialogDismissCallback(this,dialog));

            dialog.setTitle("联系失败");
            dialog.setContentText("请先安装最新版本QQ再打开");
            dialog.setSingleButtonLabel("好的");
            //是否可以返回true为可以
            dialog.setCancelable(true);
            dialog.setCancelableOnTouchOutside(true);
            dialog.showDialog();
        }
    }
}
