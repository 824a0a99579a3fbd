/*
 * Shows a web page from the "url" intent extra in a WebView with a title bar, a close button and a
 * toolbar of back, forward and refresh buttons. onCreate reads the address, initViews looks up the
 * views, initWebView installs the web and touch callbacks and starts loading, and setListener
 * wires the close and refresh buttons. The WebView callbacks never change widgets themselves; they
 * post message codes to mHandler, which sets the toolbar visibility, the title text and the back
 * and forward button images. Vertical drags over the page hide or show the toolbar.
 */
package com.meldelix.basic.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldelix.basic.core.BasicSDK;
import com.meldelix.basic.core.BasicSDKLog;
import com.meldelix.basicsdk.R;

/**
 * 网页界面，带标题
 * 
 */
public class MeldelixWebViewActivity extends Activity {
	// 隐藏工具栏布局
	private static final int HIDE_MSG = 1;
	// 显示工具栏布局
	private static final int VIEW_VISIBLE = 2;
	// 更新标题
	private static final int UPDATE_TITLE = 3;
	// 前进按钮可用
	private static final int WEBVIEW_FORWAR = 4;
	// 后退按钮可用
	private static final int WEBVIEW_BACK = 5;
	// 后退按钮不可用
	private static final int WEBVIEW_BACK_NO = 6;
	// 前进按钮不可用
	private static final int WEBVIEW_FORWAR_NO = 7;

	/**
	 * Finishes the activity when clicked; wired in setListener.
	 */
	private View mBackButton;

	WebView mWebView;
	// 后退按钮
	ImageButton webviewBackBut;
	// 前进按钮
	ImageButton webviewForwardBut;
	// 刷新按钮
	private ImageButton webviewRefreshBut;
	// 加载地址
	private String url = "";

	// 标题 title
	TextView webViewTitle;
	/**
	 * Toolbar container whose visibility the HIDE_MSG and VIEW_VISIBLE messages toggle.
	 */
	View webview_linearlayout_02;

	/**
	 * Y of the last ACTION_DOWN over the WebView; each ACTION_MOVE compares y2 against it.
	 */
	float y1 = 0;
	float y2 = 0;

	/**
	 * Must run after setContentView and before initWebView and setListener, which use these
	 * fields.
	 */
	private void initViews() {
		mWebView = (WebView) findViewById(R.id.mst_webview);
		mBackButton = findViewById(R.id.mst_back_linearlayout);

		webview_linearlayout_02 = findViewById(R.id.mst_webview_linearlayout_02);
		webviewBackBut = (ImageButton) findViewById(R.id.mst_webview_back);
		webviewForwardBut = (ImageButton) findViewById(R.id.mst_webview_forward);
		webviewRefreshBut = (ImageButton) findViewById(R.id.mst_webview_refresh);
		webViewTitle = (TextView) findViewById(R.id.mst_webview_title);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initWebView() {

		mWebView.getSettings().setJavaScriptEnabled(true);
		// 加载进度条
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				if (newProgress == 100) {// 在加载完成后执行的代码
					BasicSDKLog.i("progress  stop");
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {

			/**
			 * 页面加载完成
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				// 判断是否可使后退按钮变黑
				if (mWebView.canGoBack()) {
					BasicSDKLog.d("设置后退按钮显示");
					// The back image is recomputed from the WebView history after every finished
					// page; a click still calls goBack whatever image is showing.
					mHandler.sendEmptyMessage(WEBVIEW_BACK);
				} else {
					BasicSDKLog.d("设置后退按钮隐藏");
					mHandler.sendEmptyMessage(WEBVIEW_BACK_NO);
				}

				// 判断是否使前进按钮变黑
				if (mWebView.canGoForward()) {
					mHandler.sendEmptyMessage(WEBVIEW_FORWAR);
					BasicSDKLog.d("设置前进按钮显示");
				} else {
					mHandler.sendEmptyMessage(WEBVIEW_FORWAR_NO);
					BasicSDKLog.d("设置前进按钮隐藏");
				}
				super.onPageFinished(view, url);

				// 设置标题
				String title = view.getTitle();
				// obtainMessage targets mHandler, so sendToTarget delivers there; the title
				// travels in the Bundle under "title", the same key handleMessage reads for
				// UPDATE_TITLE.
				Message message = mHandler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("title", title);
				message.setData(data);
				message.what = UPDATE_TITLE;
				message.sendToTarget();
			}

			/**
			 * 页面开始
			 */
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				BasicSDKLog.d("onReceivedError...");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				BasicSDKLog.i("shouldOverrideUrlLoading...:" + url);
				// Every navigation from inside the page brings the toolbar back.
				mHandler.sendEmptyMessage(VIEW_VISIBLE);
				// Any URL not starting with "http" (so "https" stays here too), such as a "tel:"
				// or "mailto:" link, is handed to another app via ACTION_VIEW; if that fails the
				// exception is only printed and the load is still cancelled by returning true.
				if (!url.startsWith("http")) {
					// webview can't handle this.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent); // open external app
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true; // force the system to stop processing the
									// original url
				} else {
					return false; // force the webView to handle the open url
									// itself
				}
			}
		});
		webviewBackBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.goBack();
			}
		});
		webviewForwardBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.goForward();
			}
		});
		mWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Direction is measured from the press point: down at y=500 then a move to y=420
				// gives 80 > 0, an upward drag, so the toolbar hides; a move to y=560 gives -60
				// and shows it, as does a move with no change.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					y1 = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					y2 = event.getY();
					if (y1 - y2 > 0) {
						mHandler.sendEmptyMessage(HIDE_MSG);
					} else {
						mHandler.sendEmptyMessage(VIEW_VISIBLE);
					}
					break;
				}
				// Returning false leaves the event to the WebView, so scrolling and taps keep
				// working.
				return false;
			}
		});
		// Loading starts only after both clients are set, so the first page's callbacks reach
		// them.
		mWebView.loadUrl(url);
	}

	private void setListener() {
		mBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webviewRefreshBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});
	}

	/**
	 * Created during field initialisation on the thread that builds the activity, so messages
	 * posted from WebView callbacks are handled there and may change views. Back and forward use
	 * the "selector" image when the move is possible and the "press" image when it is not.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_MSG:
				webview_linearlayout_02.setVisibility(View.GONE);
				break;
			case VIEW_VISIBLE:
				webview_linearlayout_02.setVisibility(View.VISIBLE);
				break;
			case UPDATE_TITLE:
				String title = msg.getData().getString("title");
				webViewTitle.setText(title);
				break;
			case WEBVIEW_FORWAR:
				webviewForwardBut
						.setImageResource(R.drawable.mst_webview_forwart_selector);
				break;
			case WEBVIEW_FORWAR_NO:
				webviewForwardBut
						.setImageResource(R.drawable.mst_webview_forwart_press);
				break;
			case WEBVIEW_BACK_NO:
				webviewBackBut
						.setImageResource(R.drawable.mst_webview_back_press);
				break;
			case WEBVIEW_BACK:
				webviewBackBut
						.setImageResource(R.drawable.mst_webview_back_selector);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation comes from the shared BasicSDK setting and is applied before the layout is
		// set.
		setRequestedOrientation(BasicSDK.orientation);
		setContentView(R.layout.mst_webview_act_main);
		// The starting intent must carry extras with a "url" string; initWebView later loads
		// whatever is read here.
		url = getIntent().getExtras().getString("url");
		initViews();
		initWebView();
		setListener();
	}

}
