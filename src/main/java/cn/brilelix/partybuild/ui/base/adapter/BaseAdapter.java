/*
 * Holds a RecyclerView list's rows in mList along with the activity used to inflate them. On each
 * bind it wires the row's tap to the listener, passing that row's item. Subclasses create and fill
 * the view holders, and getItemCount follows mList, counting a null list as empty. Helpers inflate
 * layouts, turn picture paths into a Uri for SimpleDraweeView, and build and render small HTML
 * colour texts.
 */
package cn.brilelix.partybuild.ui.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;

/**
 * Base of the lists: the rows of mList, a tap on a row handed to the AdapterItemClickListen.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AdapterItemClickListen {
        void onAdapterItemClickListen(Object object);
    }

    public interface DelActionListener {
        void onDelActionListener(int position);
    }

    /**
     * The context passed in must be a BaseActivity, or the constructor's cast throws
     * ClassCastException.
     */
    protected BaseActivity cxt;
    /**
     * Kept by reference, so the owner can change the list's contents and then call
     * notifyDataSetChanged.
     */
    protected List mList;
    protected AdapterItemClickListen mAdapterItemClickListen;

    public BaseAdapter(Context context, List list) {
        cxt = (BaseActivity) context;
        mList = list;
    }

    public void setAdapterItemClickListen(AdapterItemClickListen listen) {
        mAdapterItemClickListen = listen;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(v -> {
            // position is captured at bind time; the size check skips a tap when the list has
            // since shrunk to that position or below.
            if (mAdapterItemClickListen != null && position < mList.size()) {
                mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Moves a dragged row; false when the list doesn't move rows.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    public View inflateViewLayout(ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        return LayoutInflater.from(cxt).inflate(layoutId, parent, false);
    }

    /**
     * Shows a picture: a url, a file of the device (a path from /) or a path of the server under HOST_API.
     */
    public void showPic(String url, SimpleDraweeView view) {
        if (url == null || url.isEmpty()) return;
        view.setImageURI(picUri(url));
    }

    public static Uri picUri(String url) {
        return Uri.parse(url.startsWith("http") ? url : url.startsWith("/") ? "file://" + url : Constants.HOST_API + url);
    }

    public String getColorText(String text, String color) {
        // Text and color are inserted unescaped; Html.fromHtml in showHtmlText renders the result
        // as coloured text.
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public void showHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
    }
}
