/*
 * Caches one high-value row's views and its bound position, and loads the row's logo when run as a
 * PostAction.
 */
package cn.seltetia.tasklist;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltetia.view.PostAction;
import com.brasarel.image.ImageCallback;
import com.brasarel.image.ImageManager;
import com.brasarel.image.ImageRequest;

final class HighTaskViewHolder extends PostAction {

	
	HighTaskViewHolder(HighTaskAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	@Override
	public final void execute() {
		if (logo != null) {
			Object object = logo.getTag();
			// Loads only when getView left a URL containing "http" in the tag. The request carries
			// position, so HighTaskImageCallback can ignore a result meant for a row that has
			// since been rebound.
			if (object instanceof String && (object.toString().indexOf("http") != -1)) {
				ImageManager.getInstance()
					.loadImage(new ImageRequest(object.toString(), position, 0,  0), 
							imageListener);
			}					
		}
	}
	
	public int position;
    public RelativeLayout container;
    public ImageView logo;
    public TextView appNameText;
    public TextView signTag;
    public TextView finishedTag;
    public TextView lastMoreTag;
    public TextView descText;
    public TextView quotaText;
    public TextView stateText;
    public TextView feeText;
    public LinearLayout stateLayout;
	
    final HighTaskAdapter adapter;
    /**
     * One callback per holder, created with it, so loaded logos go to this holder's views.
     */
    ImageCallback imageListener = new HighTaskImageCallback(this);
}
