/*
 * Wraps the fee-payment screen so it can run. onCreate builds the preferences and registers for
 * view changes, then sets the payment layout. The layout's callback binds the toolbar, the three
 * payment-method check boxes, the date and amount texts and the month input, wires three click
 * listeners, and calls setToolbar and setViews. The overridden network methods (loadData,
 * searchData, createOrderInfo, getPayResult) are pushed onto a background executor. The parse and
 * pay-launch methods are posted to the UI thread, so a background call can hand its result
 * straight to them.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The companion that must be started: it injects the extras, sets the layout, binds the views and clicks and moves the annotated calls onto their threads.
 */
public final class PartyFeePayActivity_ extends PartyFeePayActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-activity notifier, fired from the setContentView override below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current one and returns the old one,
        // so the listener registered in init_ attaches here rather than to another activity's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the parent's onCreate can already use myPrefs.
        super.onCreate(savedInstanceState);
        // Restores the previous notifier before any views are bound, leaving the shared state as
        // it was.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which notifies onViewChanged and so binds the views.
        setContentView(R.layout.activity_partyfee_pay);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a view of another type fails with
        // ClassCastException at the assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before setToolbar and setViews run at the end, so those methods
        // see bound views; an id missing from the layout leaves its field null.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        barTitle = hasViews.internalFindViewById(R.id.barTitle);
        rightText = hasViews.internalFindViewById(R.id.rightText);
        checkboxCard = (CheckBox) hasViews.internalFindViewById(R.id.checkboxCard);
        checkboxAlipay = (CheckBox) hasViews.internalFindViewById(R.id.checkboxAlipay);
        checkboxWx = (CheckBox) hasViews.internalFindViewById(R.id.checkboxWx);
        txtTimeStart = (TextView) hasViews.internalFindViewById(R.id.txtTimeStart);
        txtTimeEnd = (TextView) hasViews.internalFindViewById(R.id.txtTimeEnd);
        txtName = (TextView) hasViews.internalFindViewById(R.id.txtName);
        txtUnit = (TextView) hasViews.internalFindViewById(R.id.txtUnit);
        txtMoney = (TextView) hasViews.internalFindViewById(R.id.txtMoney);
        txtDetail = (TextView) hasViews.internalFindViewById(R.id.txtDetail);
        editMonth = (EditText) hasViews.internalFindViewById(R.id.editMonth);
        layoutSelectTime = hasViews.internalFindViewById(R.id.layoutSelectTime);
        payButton = hasViews.internalFindViewById(R.id.payButton);
        // Click targets are looked up again and skipped when null, so a layout without one of
        // these views gets no listener instead of crashing.
        View view_layoutSelectTime = hasViews.internalFindViewById(R.id.layoutSelectTime);
        if (view_layoutSelectTime != null) {
            view_layoutSelectTime.setOnClickListener(view -> PartyFeePayActivity_.this.layoutSelectTime());
        }
        View view_payButton = hasViews.internalFindViewById(R.id.payButton);
        if (view_payButton != null) {
            view_payButton.setOnClickListener(view -> PartyFeePayActivity_.this.payButton());
        }
        View view_txtDetail = hasViews.internalFindViewById(R.id.txtDetail);
        if (view_txtDetail != null) {
            view_txtDetail.setOnClickListener(view -> PartyFeePayActivity_.this.txtDetail());
        }
        setToolbar();
        setViews();
    }

    @Override
    void parseSearchMessages(final String result) {
        // Posts to the main thread with no delay, so the parent's parse runs on the UI thread even
        // when called from a background task.
        UiThreadExecutor.runTask("", () -> PartyFeePayActivity_.super.parseSearchMessages(result), 0L);
    }

    @Override
    void parseMessages(final String result) {
        UiThreadExecutor.runTask("", () -> PartyFeePayActivity_.super.parseMessages(result), 0L);
    }

    @Override
    void parsePayResult(final String result) {
        UiThreadExecutor.runTask("", () -> PartyFeePayActivity_.super.parsePayResult(result), 0L);
    }

    @Override
    void parsePayMessages(final String result) {
        UiThreadExecutor.runTask("", () -> PartyFeePayActivity_.super.parsePayMessages(result), 0L);
    }

    @Override
    public void goNHPay(final String tokenId) {
        // Both payment launchers are also moved to the UI thread before the parent's code runs.
        UiThreadExecutor.runTask("", () -> PartyFeePayActivity_.super.goNHPay(tokenId), 0L);
    }

    @Override
    public void goAliPay(final String alipayOrderStr) {
        UiThreadExecutor.runTask("", () -> PartyFeePayActivity_.super.goAliPay(alipayOrderStr), 0L);
    }

    @Override
    void loadData() {
        // Runs the parent's loadData off the main thread in a task named after the method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    PartyFeePayActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any failure is handed to the default uncaught-exception handler, so it is
                    // not swallowed inside the executor's worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void searchData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayActivity_searchData", 0L, "") {
            @Override
            public void execute() {
                try {
                    PartyFeePayActivity_.super.searchData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void createOrderInfo(final String payWay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayActivity_createOrderInfo", 0L, "") {
            @Override
            public void execute() {
                try {
                    PartyFeePayActivity_.super.createOrderInfo(payWay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getPayResult(final String selfOrderNum) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PartyFeePayActivity_getPayResult", 0L, "") {
            @Override
            public void execute() {
                try {
                    PartyFeePayActivity_.super.getPayResult(selfOrderNum);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
