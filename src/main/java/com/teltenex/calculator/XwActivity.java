/*
 * Shows a blank white screen and, on the first run, a HhDialog that must be confirmed before
 * MainActivity opens. Confirming stores isFirst as 1 in the loginUser preferences, so later
 * launches skip the dialog. Cancelling closes the activity and leaves the flag unset, so the
 * dialog shows again next time.
 */
package com.teltenex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class XwActivity extends Activity{
    private void openMainActivity() {
         Intent mAct = new Intent();
         // MainActivity is started by its class name as a string, so moving or renaming that class
         // must be matched here.
         mAct.setClassName(getApplicationContext(),"com.teltenex.calculator.MainActivity");
         startActivity(mAct);
         finish();
    }
    private SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout mLayout = new RelativeLayout(this);
		mLayout.setBackgroundColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mLayout.setLayoutParams(mLayoutParams);
		setContentView(mLayout);
		prefs = getSharedPreferences("loginUser", MODE_PRIVATE);
    	if(prefs.getInt("isFirst", 0) == 0) {
    		final HhDialog dialog = new HhDialog(this);
    		dialog.setListener(new HhDialog.OnDialogActionListener() {
				
				@Override
				public void onConfirm() {
					SharedPreferences.Editor edit = prefs.edit();
    				edit.putInt("isFirst", 1);
    				// commit writes synchronously, so the flag is saved before this activity
    				// finishes.
    				edit.commit();
    				openMainActivity();
				}

				@Override
				public void onCancel() {
					XwActivity.this.finish();
				}
			});
			dialog.show();
    	}else {
    		openMainActivity();
    	}
	}
}
