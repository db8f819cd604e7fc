/*
 * Fills a form's picture grid with two kinds of cell from one layout: an add cell, marked by a
 * special item name, that shows a fixed icon, and picture cells that show the item's image and a
 * delete mark. The view type is decided per position from the item name, and it fixes the holder's
 * kind at creation. Delete taps go to the HandleDel callback with the item; removing it from the
 * list is left to the receiver.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

/**
 * A form's grid of pictures: the add cell ("default_selector010") and each picture with its delete mark.
 */
public class PhotoMiniAdapter extends BaseAdapter {

    /**
     * The ordinals are the view types: 0 for the add cell, 1 for a picture.
     */
    public enum ITEM_TYPE { TYPE_DEFAULT, TYPE_PIC }

    public interface HandleDel {
        void handleDel(PicItem picItem);
    }

    private HandleDel mHandleDel;
    /**
     * This icon shows in the add cell until setDefResId replaces it; the new one appears the next
     * time that cell is bound.
     */
    private int mDefResId = R.drawable.ic_add_pic;

    public PhotoMiniAdapter(Context context, List list) {
        super(context, list);
    }

    public PhotoMiniAdapter(Context context, List list, int spanCount) {
        super(context, list);
    }

    public void setHandleDel(HandleDel handleDel) {
        mHandleDel = handleDel;
    }

    public void setDefResId(int defResId) {
        mDefResId = defResId;
    }

    @Override
    public int getItemViewType(int position) {
        // An item named exactly "default_selector010" is the add cell. Any other name, including
        // null, is a picture; for example, an item named "a.jpg" gets type 1.
        return "default_selector010".equals(((PicItem) mList.get(position)).getName())
                ? ITEM_TYPE.TYPE_DEFAULT.ordinal() : ITEM_TYPE.TYPE_PIC.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's notDefault flag is true for every view type except the add cell's, and
        // RecyclerView only reuses a holder for its own type, so the flag stays true to the item
        // it is bound to.
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_mini_phone), viewType != ITEM_TYPE.TYPE_DEFAULT.ordinal());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        PicItem item = (PicItem) mList.get(position);
        // The add cell returns early, so its delete mark keeps the GONE that the holder's
        // constructor set.
        if (!viewHolder.notDefault) {
            viewHolder.icon.setActualImageResource(mDefResId);
            return;
        }
        showPic(item.getPath(), viewHolder.icon);
        // The mark shows only when a handler is set, so the click below can only fire when there
        // is a handler to receive it.
        viewHolder.del.setVisibility(mHandleDel == null ? View.GONE : View.VISIBLE);
        viewHolder.del.setOnClickListener(v -> mHandleDel.handleDel(item));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public View del;
        final boolean notDefault;

        public ViewHolder(View itemView, boolean notDefault) {
            super(itemView);
            this.notDefault = notDefault;
            icon = itemView.findViewById(R.id.icon);
            del = itemView.findViewById(R.id.del);
            // The mark starts hidden, so a cell never shows it until a bind decides.
            del.setVisibility(View.GONE);
        }
    }
}
