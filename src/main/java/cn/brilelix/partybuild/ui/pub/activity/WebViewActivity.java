/*
 * Loads the page at the _url extra into a WebView under a bar title taken from the _title extra.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

/**
 * A web page (_url) under its title (_title).
 */
@EActivity(R.layout.activity_webview)
public class WebViewActivity extends ToolBarBaseActivity {

    @ViewById
    WebView webView;
    @Extra
    String _title;
    @Extra
    String _url;

    @AfterViews
    void setViews() {
        setBarTitle(_title, Gravity.CENTER);
        // Without this setting the WebView does not run page scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(_url);
    }
}
