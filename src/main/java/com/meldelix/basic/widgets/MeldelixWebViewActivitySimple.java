/*
 * Opens a URL from the intent extras in a WebView built in code, either full screen or in a
 * centred box, with an exit button above the page and a progress dialog while it loads. onCreate
 * builds the view tree, installs clients that keep every link inside the WebView and dismiss the
 * dialog at full progress, then loads the page and shows the dialog. The back key steps through
 * page history before closing the activity.
 */
package com.meldelix.basic.widgets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meldelix.basic.core.BasicSDK;
import com.meldelix.basic.core.BasicSDKLog;
import com.meldelix.basicsdk.R;

public class MeldelixWebViewActivitySimple extends Activity {
	private WebView webView;
	private RelativeLayout relativeLayout;
	// 自定义进度条
	private ProgressDialog mDialog;

	/**
	 * Dismisses only while showing, so repeated 100% progress callbacks do nothing further.
	 */
	public void dissProgress() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Extras must be present; a missing "type" falls back to 0, full screen.
		int type = bundle.getInt("type", 0); // 0 表示满屏
		String url = bundle.getString("url");
		BasicSDKLog.d("type:" + type);
		BasicSDKLog.d("url:" + url);
		setRequestedOrientation(BasicSDK.orientation);
		relativeLayout = new RelativeLayout(this);
		ViewGroup.LayoutParams rl_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		setContentView(relativeLayout, rl_param);// 全屏
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		webView = new WebView(this);
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("loading. please wait…");
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout exitRl = new RelativeLayout(this);
		RelativeLayout.LayoutParams params;
		// Any non-zero type gives a centred box of (width - 80) by (height - 200) pixels; on a
		// 1080x1920 display that is 1000x1720.
		if (type != 0) {
			params = new RelativeLayout.LayoutParams(width - 80, height - 200);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		} else {
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		relativeLayout.addView(ll, params);
		ImageButton exit = new ImageButton(this);
		// The exitRl row is added before the WebView, so the exit button sits above the page,
		// aligned to its right edge.
		ll.addView(exitRl, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		RelativeLayout.LayoutParams params_exit = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params_exit.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		exitRl.addView(exit, params_exit);
		exit.setBackgroundResource(R.drawable.mst_exit);
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 加载进度条
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {// 在加载完成后执行的代码
					dissProgress();
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			// Every link, whatever its scheme, is loaded in this same view and never passed to
			// another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
		// The dialog is shown after loadUrl and closed by dissProgress when the progress callback
		// reaches 100.
		showProgress();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back steps one page and consumes the key; without it the activity finishes
		// and the key still goes on to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showProgress() {
		if (mDialog != null && mDialog.isShowing()) {
		} else {
			mDialog.show();
		}
	}

}
