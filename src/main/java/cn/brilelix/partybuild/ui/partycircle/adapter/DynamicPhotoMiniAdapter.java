/*
 * Thumbnail adapter built on PhotoMiniAdapter. It sizes each cell at creation, either as a fixed
 * 40dp square or as an 80dp-high cell whose width is shared across the list's items. After the
 * parent binds, it loads each PicItem path into the cell's icon.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.DensityUtil;

import java.util.List;

public class DynamicPhotoMiniAdapter extends PhotoMiniAdapter {

    /**
     * Read only in onCreateViewHolder, so it must be set before cells are created; cells created
     * earlier keep their size.
     */
    private boolean isHalfSize;

    public DynamicPhotoMiniAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The second argument is true for any view type other than TYPE_DEFAULT.
        ViewHolder holder = new ViewHolder(inflateViewLayout(parent, R.layout.adapter_mini_phone),
                viewType != ITEM_TYPE.TYPE_DEFAULT.ordinal());

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        if (isHalfSize) {
            params.width = DensityUtil.dip2px(cxt, 40);
            params.height = DensityUtil.dip2px(cxt, 40);
        }
        else {
            // The 80dp width is split by the current item count with integer division. Example: if
            // dip2px returns 240 for 80 and the list holds 3 items, each cell is 80 px wide.
            params.width = DensityUtil.dip2px(cxt, 80) / mList.size();
            params.height = DensityUtil.dip2px(cxt, 80);
        }
        // Margins are 1 raw pixel on each side, not converted from dp.
        params.setMargins(1,1,1,1);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The parent binds first, and this method then sets the image from the item's path.
        super.onBindViewHolder(holder, position);

        PicItem pic = (PicItem)mList.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;

        showPic(pic.getPath(), viewHolder.icon);
    }

    public void setHalfSize(boolean isHalfSize) {
        this.isHalfSize = isHalfSize;
    }
}
