package net.priletec.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shows an AlertDialog built from strings kept in the fragment's arguments bundle. newInstance
 * creates that bundle, and the setters add more keys to it, so they only work on an instance made
 * by newInstance and take effect when the dialog is built. Button clicks and cancelling report to
 * one listener, found when the dialog is created, together with the fragment's tag and the
 * attached object.
 */
public class SBAlertDialogFragment extends DialogFragment { 
	public interface OnDialogClickListener {
		public void onDialogClick(String tag, int which , Object obj);
	}

	/**
	 * Kept in a field, not in the arguments, and handed back unchanged with every report.
	 */
	private Object mAttachedData = null;
	private OnDialogClickListener dialogClickListener;
	
	public static SBAlertDialogFragment newInstance(String title, String message) {
		SBAlertDialogFragment ctDialog = new SBAlertDialogFragment();
		
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		ctDialog.setArguments(args);
		
		return ctDialog;
	}
	
	public void setTitle(String title) {
	  // getArguments is non-null only after setArguments, which newInstance calls.
	  getArguments().putString("title", title);
	}
  
	public void setMessage(String message) {
	  getArguments().putString("message", message);
	}

  public void setPositiveButton(String text) {
    getArguments().putString("positive", text);
  }

  public void setNegativeButton(String text) {
    getArguments().putString("negative", text);
  }

	public void setAttachedData(Object obj) { 
    mAttachedData = obj;
  }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A target fragment that implements the listener wins over the activity; if neither does,
		// clicks are not reported.
		if(getTargetFragment() != null && getTargetFragment() instanceof OnDialogClickListener)
			dialogClickListener = (OnDialogClickListener) getTargetFragment();
		else if(getActivity() instanceof OnDialogClickListener)
			dialogClickListener = (OnDialogClickListener) getActivity();
		else
			dialogClickListener = null;
		
		Bundle args = getArguments();

    // デフォルトボタン
    DialogInterface.OnClickListener defOnClickLisitener = new AlertDialog.OnClickListener() {
    		// ボタンが押された
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        	if(dialogClickListener != null)
    			dialogClickListener.onDialogClick(getTag(), which, mAttachedData); 
      }};

		// ダイアログ設定
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());		
		// A missing key leaves that part out, so a button appears only when its text was set.
		if(args.containsKey("title")) builder.setTitle(args.getString("title"));
		if(args.containsKey("message")) builder.setMessage(args.getString("message"));
		if(args.containsKey("positive"))
			builder.setPositiveButton(args.getString("positive"), defOnClickLisitener);
		if(args.containsKey("negative"))
			builder.setNegativeButton(args.getString("negative"), defOnClickLisitener);

		return builder.create();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancelling is reported with BUTTON_NEGATIVE, so the listener sees it exactly as a click
		// on the negative button.
		if(dialogClickListener != null)
			dialogClickListener.onDialogClick(getTag(), DialogInterface.BUTTON_NEGATIVE, mAttachedData); 
	}
}
