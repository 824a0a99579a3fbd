/*
 * Wraps a non-cancelable AlertDialog holding an UpdateProgressView and a percentage label, built
 * from an inflated layout in the constructor. show, update and destroy each post their work
 * through runOnUiThread, so after construction they can be called from any thread.
 */
package com.meldelix.basic.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldelix.basicsdk.R;

import java.text.DecimalFormat;

public class UpdateDialog {

	private Activity gameAct;
	AlertDialog mDialog;
	UpdateProgressView uProgress;
	TextView percentCount;
	/**
	 * The ".0" pattern keeps one decimal digit: update(25, 200) computes 2500 / 200 = 12.5 and
	 * shows "12.5%".
	 */
	DecimalFormat decimalFormat=new DecimalFormat(".0");
	public UpdateDialog(Activity act, String msg){
		gameAct = act;
		RelativeLayout layout = (RelativeLayout)gameAct.getLayoutInflater().inflate(R.layout.mst_progress_dialog, null);
		uProgress = (UpdateProgressView)layout.findViewById(R.id.mProgress);
		percentCount = (TextView)layout.findViewById(R.id.percentCount);
		mDialog = new AlertDialog.Builder(gameAct).setMessage(msg).setView(layout).setCancelable(false).create();
	}
	
	public void destroy(){
		gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mDialog.dismiss();
			}
		});
	}
	
	public void show(){
		gameAct.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				mDialog.show();
			}
		});
	}
	//currentCount 当前大小 , maxCount（总大小）
	public void update(final float currentCount, final float maxCount){
		gameAct.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				uProgress.setMaxCount(maxCount);
				uProgress.setCurrentCount(currentCount);
				percentCount.setText(decimalFormat.format((currentCount * 100)/maxCount)+"%");
			}
		});
		
	}
}
