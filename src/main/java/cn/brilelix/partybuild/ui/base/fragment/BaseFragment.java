/*
 * Gives fragments shared helpers: starting activities with or without extras, posting toasts on
 * the UI thread, and passing progress dialogs and back-stack fragment changes to the host, which
 * must be a BaseActivity. onDestroy sets isDestroy so that later work can test it. loadError and
 * showView are hooks used by the list and tab fragments.
 */
package cn.brilelix.partybuild.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Map;

import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.util.StringUtil;

/**
 * Base of the fragments: toasts, the host's progress dialog and the ways to open a screen.
 */
public class BaseFragment extends Fragment {

    /**
     * Set in onDestroy; BaseRecycleFragment.checkActvityIsDestroy reads it.
     */
    protected boolean isDestroy;

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    public void openActivity(Class<?> cls, Context context) {
        context.startActivity(new Intent(context, cls));
    }

    public void openActivity(Class<?> cls, Context context, Map<String, Object> extras) {
        // The extras are written into the new Intent by BaseActivity.putExtras, and the Intent it
        // returns is the one started.
        context.startActivity(BaseActivity.putExtras(new Intent(context, cls), extras));
    }

    /**
     * Can be called from a background thread because the toast is posted with runOnUiThread; a
     * context that is not an Activity, null included, shows nothing.
     */
    public void showToastInUI(final Context context, final String msg) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public void showToastInUI(Activity activity, int resId) {
        // A null activity shows nothing.
        if (activity != null) showToastInUI(activity, activity.getString(resId));
    }

    /**
     * The activity is cast to BaseActivity without a null check, unlike dismissProgressDialog.
     */
    public void showProgressDialog(Activity activity, int titleResID, int messageResID) {
        ((BaseActivity) activity).showProgressDialog(titleResID, messageResID);
    }

    public void dismissProgressDialog(Activity activity) {
        if (activity != null) ((BaseActivity) activity).dismissProgressDialog();
    }

    public void setTextValueWithCheckNotNull(TextView textView, String value) {
        // A value that StringUtil.isNotNull rejects is shown as empty text.
        textView.setText(StringUtil.isNotNull(value) ? value : "");
    }

    /**
     * Empty hook; BaseRecycleFragment overrides it to hide the buffer and show the no-data view.
     */
    protected void loadError() {
    }

    protected void showView(View v, int isShow) {
        // A null view is ignored, so a layout can leave out optional views.
        if (v != null) v.setVisibility(isShow);
    }

    /**
     * Shows the fragment in the container over the current one; back returns to it.
     */
    public void showFragmentCanBackStack(int containerId, Activity activity, Fragment fragment, String tag) {
        ((BaseActivity) activity).showFragmentCanBackStack(containerId, fragment, tag);
    }
}
