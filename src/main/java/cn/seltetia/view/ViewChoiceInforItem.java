/*
 * Inflates a label and an edit box for one TagExtraInfor entry. It checks what was typed against
 * the entry's CharLimit and Rule when checkInput is called.
 */
package cn.seltetia.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltetia.R;
import cn.seltetia.model.tagPicTaskDetaileInfo;

import com.brasarel.util.ToastHelper;

/**
 * One field to fill in with the pictures: its name, its tip, and the rule and length it must keep.
 */
public final class ViewChoiceInforItem extends LinearLayout {
	private final tagPicTaskDetaileInfo.TagExtraInfor info;
	private final EditText edit;

	public ViewChoiceInforItem(Context context, tagPicTaskDetaileInfo.TagExtraInfor info) {
		super(context);
		this.info = info;
		LayoutInflater.from(context).inflate(R.layout.view_infolist_item, this);
		((TextView) findViewById(R.id.label)).setText(info.Name);
		edit = (EditText) findViewById(R.id.edit);
		edit.setHint(info.Tips);
	}

	public String getText() {
		// The text is trimmed, so surrounding spaces count neither toward the limit nor against
		// the rule.
		return edit.getText().toString().trim();
	}

	/**
	 * The text keeps the field's length and rule; when not, its Alter text tells so.
	 */
	public boolean checkInput() {
		String text = getText();
		// A CharLimit of 0 or less means no length limit, and an empty Rule means no pattern.
		// matches needs the whole text to fit: with Rule "\\d+", both "12a" and an empty text
		// fail.
		if ((info.CharLimit > 0 && text.length() > info.CharLimit) || (!TextUtils.isEmpty(info.Rule) && !text.matches(info.Rule))) {
			ToastHelper.getInstance().showText(info.Alter, Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}
}
