/*
 * Gives every screen its preferences, a Retrofit built for this activity, and a check on request
 * results that toasts on failure. It also offers a single progress dialog shown and dismissed on
 * the main thread, and helpers that open screens with typed extras. Each activity registers with
 * ActivitysManager in onCreate and leaves in onDestroy, where any dialog still showing is closed.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Prefs_;
import retrofit2.Retrofit;

/**
 * Base of every screen: the kept settings, the backend's Retrofit, request checks, toasts,
 * the progress dialog and the ways to open another screen.
 */
public class BaseActivity extends AppCompatActivity {

    protected Prefs_ myPrefs;
    protected Retrofit mRetrofit;
    private ProgressDialog mProgressDialog;
    private long mLastOperTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences set earlier are kept; otherwise they are created here.
        if (myPrefs == null) myPrefs = new Prefs_(this);
        mRetrofit = getRetrofitUtil().setRetrofit();
        // Registering here lets ActivitysManager.AppExit finish this screen; onDestroy removes it
        // again.
        ActivitysManager.getActivitysManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes, so it is not left attached to a destroyed
        // window.
        dismissDialog();
        ActivitysManager.getActivitysManager().removeActivity(this);
        super.onDestroy();
    }

    public Retrofit getRetrofit() {
        // If the field was cleared, a new Retrofit is built on demand, so callers never get null.
        if (mRetrofit == null) mRetrofit = getRetrofitUtil().setRetrofit();
        return mRetrofit;
    }

    public RetrofitUtil getRetrofitUtil() {
        // A new RetrofitUtil is made on every call; nothing is cached.
        return new RetrofitUtil(this);
    }

    /**
     * True when the request gave no answer: silent when it was cancelled, else a toast.
     */
    public boolean checkException(String result) {
        // This check comes first and also copes with a null result, so a cancelled request returns
        // true with no toast and leaves the dialog as it is.
        if (NetHelper.INTERRUPTED.equals(result)) {
            return true;
        }
        // Null or empty counts as failure: the dialog closes and a generic error toast shows.
        if (result == null || result.isEmpty()) {
            dismissProgressDialog();
            showToastInUI("请求失败，发生未知错误");
            return true;
        }
        return false;
    }

    public void showToastInUI(final String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    /** Shows the dialog on the main thread, whatever thread asks. */
    public void showProgressDialog(String title, String message) {
        runOnUiThread(() -> {
            // A finishing activity gets no new dialog.
            if (isFinishing()) return;
            // Any earlier dialog closes first, so only one shows at a time.
            dismissDialog();
            // The dialog is indeterminate and cannot be cancelled, so only dismissProgressDialog
            // or onDestroy closes it.
            mProgressDialog = ProgressDialog.show(this, title, message, true, false);
        });
    }

    public void showProgressDialog(int titleResID, int messageResID) {
        showProgressDialog(getString(titleResID), getString(messageResID));
    }

    public void showProgressDialog(int titleResID, int messageResID, DialogInterface.OnDismissListener listener) {
        // On the main thread runOnUiThread runs the show at once, so the listener attaches to the
        // dialog just created.
        showProgressDialog(getString(titleResID), getString(messageResID));
        if (mProgressDialog != null) mProgressDialog.setOnDismissListener(listener);
    }

    public void dismissProgressDialog() {
        runOnUiThread(this::dismissDialog);
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        // The field is cleared even when the dialog was not showing, so a later show starts fresh.
        mProgressDialog = null;
    }

    protected void loadError() {
        dismissDialog();
    }

    protected void showView(View v, int isShow) {
        // A null view is ignored; isShow takes View.VISIBLE, INVISIBLE or GONE.
        if (v != null) v.setVisibility(isShow);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls, String key, Object value) {
        Intent intent = new Intent(this, cls);
        putExtra(intent, key, value);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, Map<String, Object> extras) {
        startActivity(putExtras(new Intent(this, cls), extras));
    }

    public void openActivityForResult(Class<?> cls, int requestCode, Map<String, Object> extras) {
        startActivityForResult(putExtras(new Intent(this, cls), extras), requestCode);
    }

    public static Intent putExtras(Intent intent, Map<String, Object> extras) {
        if (extras != null) {
            // A null map adds nothing and the intent is returned unchanged.
            for (Map.Entry<String, Object> e : extras.entrySet()) putExtra(intent, e.getKey(), e.getValue());
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static void putExtra(Intent intent, String key, Object value) {
        // The order of the checks matters: an ArrayList is also Serializable, so it must be caught
        // first and goes in as a Parcelable list. A null or any other type adds no extra, without
        // an error.
        if (value instanceof String) intent.putExtra(key, (String) value);
        else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else if (value instanceof Long) intent.putExtra(key, (Long) value);
        else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
        else if (value instanceof Double) intent.putExtra(key, (Double) value);
        else if (value instanceof ArrayList) intent.putParcelableArrayListExtra(key, (ArrayList<? extends Parcelable>) value);
        else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
        else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
    }

    /**
     * A guard against a double tap: true when the last operation was less than a second ago.
     */
    public boolean hasOperOnceTime() {
        long now = SystemClock.elapsedRealtime();
        // The first call gives false. After that, two calls 600 ms apart give true, and 1500 ms
        // apart give false. Every call stores its own time, even when it returns true.
        boolean once = mLastOperTime != 0 && now - mLastOperTime < 1000;
        mLastOperTime = now;
        return once;
    }

    /**
     * Shows the fragment in the container over what is there; back returns to it.
     */
    public void showFragmentCanBackStack(int containerId, Fragment fragment, String tag) {
        // Add keeps the current fragment under the new one, and the back stack entry named by the
        // tag lets back remove it.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    public View inflateView(int layoutRes) {
        // With no parent, the root's layout parameters from the XML are not applied.
        return LayoutInflater.from(this).inflate(layoutRes, null);
    }
}
