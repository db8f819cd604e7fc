/*
 * Each show call builds and shows a new AlertDialog whose ok button calls onOk. A cancel button is
 * added only if setCancelButtonVisible(View.VISIBLE) was called first; by default it stays hidden.
 */
package cn.brilelix.partybuild.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A confirm dialog: a message with a cancel and an ok button.
 */
public class MsgDialog {

    public interface OnOkListener {
        void onOk();
    }

    private final Context mContext;
    private int mCancelVisible = View.GONE;

    public MsgDialog(Context context) {
        mContext = context;
    }

    public void setCancelButtonVisible(int visible) {
        mCancelVisible = visible;
    }

    public void show(String cancelText, String okText, String message, String title, Object tag, OnOkListener onOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
                .setPositiveButton(okText, (d, w) -> onOk.onOk());
        // A negative button with a null listener only dismisses the dialog.
        if (mCancelVisible == View.VISIBLE) builder.setNegativeButton(cancelText, null);
        builder.show();
    }
}
