package com.qualevan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.qualevan.R;
import com.qualevan.utils.Constants;
import com.qualevan.utils.Utils;

public class WebviewActivity extends AppCompatActivity {

    private WebView wvWebview;
    private LinearLayout banner1;

    private String name = "", link = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.FullScreenAdLoad(1,getApplicationContext());
        setContentView(R.layout.activity_webview);
        name =  getIntent().getStringExtra(Constants.name);
        link =  getIntent().getStringExtra(Constants.link);
        setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViews();

        Utils.BannerAdLoad(1, banner1, getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Utils.checkFullscreen is a shared static flag; it is set on each resume and cleared only
        // on destroy, so it stays true while the activity is paused.
        Utils.checkFullscreen = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.checkFullscreen = false;
    }

    private void findViews(){
        wvWebview = findViewById(R.id.wvWebview);
        banner1 = findViewById(R.id.banner1);

        // Because the client is set before the page loads, links on the first page already go
        // through shouldOverrideUrlLoading.
        wvWebview.setWebViewClient(new myWebClient());
        wvWebview.getSettings().setJavaScriptEnabled(true);
        wvWebview.loadUrl("file:///android_asset/" + link + ".html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action-bar Up arrow, enabled in onCreate, just finishes this activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public  class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Loads every requested URL in this same WebView and returns true, so the load is not
         * handed to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

    }
}
