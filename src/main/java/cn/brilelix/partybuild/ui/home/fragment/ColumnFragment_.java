/*
 * Concrete subclass that wires ColumnFragment to its layout. onCreate registers it for view-change
 * events under this instance's notifier. onCreateView supplies the fragment_column view, and
 * onViewCreated then fires onViewChanged, which looks up the views, binds the edit click and
 * finally calls setViews. onDestroyView drops every view reference. showView and loadError are
 * posted to the UI thread, and builder() creates instances carrying their arguments.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ColumnFragment_
    extends ColumnFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in only around init_ and super.onCreate so the
        // registration lands on it, then the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups yield null and
        // the fields in onViewChanged stay null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the parent class supplies no view; attachToRoot false
        // leaves attaching the view to the fragment framework.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_column, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references lets the old view tree be released while the fragment
        // object lives on; onViewChanged binds them again for the next view.
        contentView_ = null;
        mainColumn = null;
        memberColumn = null;
        workColumn = null;
        edit = null;
        remind = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after super.onViewCreated, so setViews runs only once the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainColumn = hasViews.internalFindViewById(R.id.main_column);
        memberColumn = hasViews.internalFindViewById(R.id.member_column);
        workColumn = hasViews.internalFindViewById(R.id.work_column);
        edit = hasViews.internalFindViewById(R.id.edit);
        remind = hasViews.internalFindViewById(R.id.remind);
        // The click binding is skipped when the layout has no edit view.
        if (edit != null) {
            edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ColumnFragment_.this.edit();
                }

            }
            );
        }
        // Runs after every field is bound, which setViews depends on.
        setViews();
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posting with zero delay runs the parent's showView on the UI thread, so background code
        // can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ColumnFragment_.super.showView(v, isShow);
            }

        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ColumnFragment_.super.loadError();
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ColumnFragment>
    {


        @Override
        public ColumnFragment build() {
            // Creates the concrete subclass so the view wiring above applies, then hands it the
            // builder's arguments.
            ColumnFragment_ fragment_ = new ColumnFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
