/*
 * Shows a web page in a WebView with back, forward, reload, stop and close buttons. The start
 * address is the default in url unless the launching intent has extras, in which case the "url"
 * extra replaces it. The button listeners read wb only when clicked, after onCreate has assigned
 * it, so they can be wired before the WebView is looked up. An inner WebViewClient shows a
 * progress bar around each page load and passes load errors to the activity's onReceivedError,
 * which shows a toast. The hardware back key walks the WebView history before leaving the
 * activity.
 */
package in.Galvelin.RailwayTimetable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class Status extends Activity {

	private Button backbtn;
	private Button forwardbtn;
	private Button refreshbtn;
	private Button stopbtn;
	private ImageButton menubtn;
	TextView hint1;
	WebView wb ;

	/**
	 * Default page, loaded when the intent carries no extras.
	 */
	String url="http://enquiry.indianrail.gov.in/mntes/";
	String text;
	

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_status);
		Intent iin = getIntent();
		Bundle b=iin.getExtras();
		// If extras exist but have no "url" key, b.get returns null and loadUrl later receives
		// null.
		if (b!= null) {
	        url = (String) b.get("url");
	    }
		menubtn= (ImageButton) findViewById(R.id.menubtn);
		menubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The close button ends this activity, returning to the one below it in the back
				// stack.
				finish();
			}
		});
		
		forwardbtn= (Button) findViewById(R.id.forward);
		forwardbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				wb.goForward();
			}
		});
		
		refreshbtn= (Button) findViewById(R.id.refresh);
		refreshbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				wb.reload();
			}
		});

		stopbtn= (Button) findViewById(R.id.stop);
		stopbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				wb.stopLoading();
			}
		});
		
		backbtn= (Button) findViewById(R.id.back);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				wb.goBack();
			}
		});
		
		if (b!= null) {
	        text = (String) b.get("text");
	    }
		
		wb=(WebView)findViewById(R.id.webView1);
		// Setting a WebViewClient keeps link navigation inside wb rather than handing it to
		// another app.
		wb.setWebViewClient(new myWebViewClient());
		wb.getSettings().setBuiltInZoomControls(true);
		wb.getSettings().setPluginState(WebSettings.PluginState.ON);
		wb.setWebChromeClient(new WebChromeClient());
		wb.getSettings().setJavaScriptEnabled(true);
		// Every request from wb sends this fixed mobile-browser user-agent string.
		wb.getSettings().setUserAgentString("Opera/9.80 (Android; Opera Mini/7.5.33361/34.1445; U; en) Presto/2.8.119 Version/11.10");
		wb.loadUrl(url);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.status, menu);
		return true;
	}
	
	private class myWebViewClient extends WebViewClient
	{
		@Override
		public  void onPageStarted(WebView view,
				String  url,
				Bitmap  favicon){

			super.onPageStarted(view, url, favicon);

			// Shown at the start of each page load and hidden again in onPageFinished.
			findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);


		}

		@Override
		public void onPageFinished(WebView view, String url) {

			findViewById(R.id.progressBar1).setVisibility(View.GONE);
			// Also makes the WebView visible once a page has finished loading.
			findViewById(R.id.webView1).setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The Status.this qualifier is needed: this inner method has the same signature, so an
			// unqualified call would call itself.
			Status.this.onReceivedError(view, errorCode, description, failingUrl);
		}
	}



	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, the back key moves one page back and the event is consumed; otherwise
		// default handling runs, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wb.canGoBack()) {
			wb.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onReceivedError(WebView view,  int errorCod,  String description,  String failingUrl) {

		// The platform's error description is appended to a fixed hint about connectivity.
		Toast.makeText(this, "Your Internet Connection May not be active Or "+description, Toast.LENGTH_LONG).show();
	}



}
