package cn.brilelix.partybuild.ui.partyfee.activity;

import android.os.Bundle;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

/**
 * The companion that must be started: it injects the extras, sets the layout and binds the toolbar.
 */
public final class PartyFeePaymentActivity_ extends PartyFeePaymentActivity implements HasViews, OnViewChangedListener {

    public static final String _TITLE_EXTRA = "_title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_plain);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey(_TITLE_EXTRA)) {
            _title = extras_.getString(_TITLE_EXTRA);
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
        setToolbar();
        setViews();
    }
}
