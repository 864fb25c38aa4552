/*
 * Confirm-button handler for ChoicePicActivity that submits screenshots only after every picture
 * slot is chosen and every info field passes its check.
 */
package cn.seltetia.ui;

import android.view.View;
import android.widget.Toast;

import cn.seltetia.view.ViewChoiceInforItem;
import cn.seltetia.view.ViewChoicePicItem;
import com.brasarel.util.ToastHelper;

/**点击确认提交**/
final class ChoicePicClickListener implements View.OnClickListener{

private final ChoicePicActivity activity;
	
	ChoicePicClickListener(ChoicePicActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		
		if(activity.picItems!=null){
			for(ViewChoicePicItem picItem:activity.picItems){
				if(!picItem.isChosen()){
					ToastHelper.getInstance().showText("请先选择所有截图！", Toast.LENGTH_SHORT);
					return;
				}			
			}
		}
		
		// Reached only when all pictures are chosen; the first field failing checkInput stops the
		// submit, and no message is shown here. A null list skips its check.
		if(activity.inforItems!=null){
			for(ViewChoiceInforItem inforItem:activity.inforItems){
				if(!inforItem.checkInput()){
					return;
				}			
			}
		}
		
		activity.submitScreenshots();
	}
}
