/*
 * Shows the bundled index.html in a WebView with JavaScript on, keeps every followed link inside
 * that WebView, and shows a full-screen ad on every second link. Back presses step back through
 * the WebView history before Back is left to the host.
 */
package com.qualevan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.qualevan.R;
import com.qualevan.utils.Utils;

public class IndexWebActivity extends Fragment {

    WebView webIndex;
    /**
     * Toggles between 0 and 1 on each link: the first link sets it to 1, and the second resets it
     * to 0 and loads the full-screen ad, so ads come on links two, four, six and so on.
     */
    int ad = 0;
    LinearLayout banner1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_index_web, container, false);

        webIndex = view.findViewById(R.id.wvWebview);
        banner1 = view.findViewById(R.id.banner1);

        webIndex.getSettings().setJavaScriptEnabled(true);
        webIndex.setWebChromeClient(new WebChromeClient());
        webIndex.loadUrl("file:///android_asset/index.html");
        webIndex.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                if (ad == 1) {
                    ad = 0;
                    Utils.FullScreenAdLoad(1, getActivity());
                }else{
                    ad = 1;
                }

                Log.d("url",url);
                return true;

            }
        });
        webIndex.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Acts only on key release, so one press goes back one page. With no history, the
                // false return lets the host handle Back.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {

                    if(webIndex.canGoBack()){
                        handler.sendEmptyMessage(1);
                        result = true;
                    }

                }

                return result;
            }
        });

        Utils.BannerAdLoad(1, banner1, getActivity());
        return view;
    }

    /**
     * Message 1 is the only case handled; any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override

        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    webViewGoBack();
                    break;
                default:
                    break;
            }
        }
    };
    private void webViewGoBack(){
        webIndex.goBack();
    }
}
