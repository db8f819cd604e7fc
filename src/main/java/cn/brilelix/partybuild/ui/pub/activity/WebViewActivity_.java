/*
 * Sets up WebViewActivity across onCreate. Before the base onCreate, init_ creates the
 * preferences, reads the _title and _url extras and registers for view changes. Setting the layout
 * afterwards binds the toolbar views and the WebView, then calls setToolbar and setViews, so the
 * page is loaded only once the WebView is bound.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be started: it injects the extras, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class WebViewActivity_ extends WebViewActivity implements HasViews, OnViewChangedListener {

    public static final String _TITLE_EXTRA = "_title";
    public static final String _URL_EXTRA = "_url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swapped-in notifier receives the registration made in init_ and is swapped back out
        // after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_webview);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        Bundle extras_ = getIntent().getExtras();
        // Each extra is copied only if its key is present; a missing one leaves its field null,
        // including the address that setViews loads.
        if (extras_ != null) {
            if (extras_.containsKey(_TITLE_EXTRA)) {
                _title = extras_.getString(_TITLE_EXTRA);
            }
            if (extras_.containsKey(_URL_EXTRA)) {
                _url = extras_.getString(_URL_EXTRA);
            }
        }
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        // The WebView must be bound before setViews below, which calls loadUrl on it.
        webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        setToolbar();
        setViews();
    }
}
