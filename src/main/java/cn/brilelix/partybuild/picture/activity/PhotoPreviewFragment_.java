/*
 * onCreate registers with a private notifier and copies the arguments into the fields before
 * super.onCreate. onCreateView supplies the fragment_photo_preview view and onViewCreated fires
 * the notifier, so onViewChanged binds the pager and box and then runs setViews. onDestroyView
 * drops the view references.
 */
package cn.brilelix.partybuild.picture.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.brilelix.partybuild.R;

/**
 * The companion that must be created: it injects the arguments, inflates the layout and binds the views.
 */
public final class PhotoPreviewFragment_ extends PhotoPreviewFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injecting in onCreate means a fragment recreated by the system reads the same saved
        // arguments again.
        injectFragmentArguments_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments every field keeps its default, and name stays null.
        if (args_ == null) return;
        // Keys must match what the opener puts in the bundle; missing ones read as null, false or
        // 0.
        name = args_.getString("name");
        singleSelect = args_.getBoolean("singleSelect");
        limitCount = args_.getInt("limitCount");
        index = args_.getInt("index");
        // selItems is replaced only when the key is present; otherwise the empty list from the
        // field stays.
        if (args_.containsKey("selItems")) selItems = args_.getParcelableArrayList("selItems");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept; otherwise the layout is inflated without attaching
        // it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_photo_preview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the bindings releases the old pager and box; a later view is bound afresh in
        // onViewChanged.
        viewPager = null;
        check = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the view exists lets internalFindViewById search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be bound before setViews, which uses them at once.
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        check = ((CheckBox) hasViews.internalFindViewById(R.id.check));
        setViews();
    }
}
