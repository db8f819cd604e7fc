/*
 * Binds a bucket's pictures into a grid of cells, each with a check box whose state comes from a
 * position-keyed selection map. A tap on the box only reports the item and its position to the
 * listener. The caller owns the selection: it must update the map and redraw, because binding
 * always resets the box from the map.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

/**
 * A bucket's grid of pictures, each with its check box; a tap on the box reports the picture.
 */
public class PhotoAdapter extends BaseAdapter {

    public interface CheckCliclListener {
        void onCheckCliclListener(PicItem item, int pos);
    }

    private CheckCliclListener mCheckCliclListener;
    /**
     * Keys are adapter positions. A position with no entry reads as false, so an empty map shows
     * every box unchecked.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    public PhotoAdapter(Context context, List<PicItem> list) {
        super(context, list);
    }

    public void setCheckCliclListener(CheckCliclListener listener) {
        mCheckCliclListener = listener;
    }

    /**
     * The caller's map is stored as given, not copied, so the caller's later edits show the next
     * time a cell is bound.
     */
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_photo));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        PicItem item = (PicItem) mList.get(position);
        showPic(item.getPath(), viewHolder.icon);
        // The box is set from the map on every bind, so a toggle the map does not record is undone
        // when the cell is rebound or scrolled back into view.
        viewHolder.check.setChecked(isSelected.get(position));
        // The position is captured at bind time; if items move without a rebind, the reported
        // position can be out of date.
        viewHolder.check.setOnClickListener(v -> {
            if (mCheckCliclListener != null) mCheckCliclListener.onCheckCliclListener(item, position);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            check = itemView.findViewById(R.id.check);
        }
    }
}
