/*
 * Shows a message view as its own window through WindowManager and removes it after a delay.
 * createView inflates the next view into pendingView, showView swaps it in as currentView, and
 * showMessage schedules a what-0 message whose handling removes currentView. createView must run
 * before showView, since showView reads pendingView.
 */
package cn.seltetia.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ToastWindow implements Handler.Callback {

	protected Context context;	
	private WindowManager windowManager;
	private View currentView;
	private View pendingView;
	private Handler handler;
	public ToastMessage message;
	private WindowManager.LayoutParams layoutParams;
	private final int offset = 0; 
	
	public ToastWindow(Context ctx){
		context=ctx;
		handler = new Handler(this);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);	
		
		layoutParams = new WindowManager.LayoutParams();		
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.windowAnimations = 2131230735;
		layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;	
		// The window takes neither focus nor touches, so input keeps going to the app below, and
		// the screen stays on while the window is shown.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				                 | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				                 | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;		
	}

	private void hideView(){
		if (currentView!=null){		    
		    // Only a view that is still attached is removed, because removeView on a detached view
		    // throws; currentView is cleared in either case.
		    if (currentView.getParent() != null) {
		    	currentView.clearAnimation();	    	
		        windowManager.removeView(currentView);
		    }
		    currentView = null;		    
		}
	}
	
	public final void showView(){
		// Nothing changes when pendingView is already shown. createView inflates a new view on
		// every call, so each create-then-show sequence swaps views.
		if (currentView!=pendingView){
			hideView();			
			currentView = pendingView;			
			
		    // A freshly inflated view normally has no parent; this check keeps addView from
		    // failing if the view is still attached somewhere.
		    if (currentView.getParent() != null) {
		    	currentView.clearAnimation();		    			    	
		        windowManager.removeView(currentView);
		    }		    
		    	    		    	
		    windowManager.addView(currentView, layoutParams);		    
		}		
	}	

	public final void showMessage(int duration, String text) {
		if (message != null) {
			message.duration = duration;
			message.text = text;
		} else {
			message = new ToastMessage(this, duration, text);
		}
		// Both the old and the new message carry the same ToastMessage as obj, so this cancels the
		// earlier pending hide. For example, two calls 1 s apart hide the view 2 s after the
		// second call.
		handler.removeCallbacksAndMessages(message);
		Message msg = Message.obtain(handler, 0, message);	
		
		// duration 1 gives 3500 ms; any other value gives 2000 ms.
		long delay = 2000;
		if (message.duration == 1) {
			delay = 3500;
		}
		
		handler.sendMessageDelayed(msg, delay);
	}
	
	public final void createView(String text, int res, int iconres) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		// The layout root must be a RelativeLayout or the cast throws. Only the two handled
		// layouts get their text set, and any other res leaves the inflated view as it is.
		pendingView = (RelativeLayout) inflater.inflate(res, null, false);
		if (pendingView != null) {
			switch (res) {
			case 2130903091:
				TextView textView = (TextView) this.pendingView.findViewById(2131296385);
				textView.setText(Html.fromHtml(text));
				ImageView iconView = (ImageView) this.pendingView.findViewById(2131296264);
				// iconres 0 hides the icon with INVISIBLE, so its space in the layout is kept.
				if (iconres == 0) {
					iconView.setVisibility(View.INVISIBLE);
				} else {
					iconView.setVisibility(View.VISIBLE);
					iconView.setBackgroundResource(iconres);
				}
				break;
			case 2130903093:
				((TextView) this.pendingView.findViewById(2131296390)).setText(Html.fromHtml(text));
				break;
			default:
				break;
			}
		}		
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 0 is the hide message sent by showMessage. Returning false lets the Handler's own
		// handleMessage run afterwards.
		if (msg.what == 0) {
			hideView();
		}
		return false;
	}
}
