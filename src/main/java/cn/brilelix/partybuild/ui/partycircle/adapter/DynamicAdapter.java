/*
 * Binds each post in the list to a row: the author's picture through showPic, the name, date, text
 * and tag string, and a horizontal strip of its pictures built with DynamicPhotoMiniAdapter. A tap
 * in the strip opens VideoActivity_ only for items that look like videos; other taps do nothing
 * here. ViewHolder does the row's view lookups once, so binding only sets values.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.activity.VideoActivity_;
import cn.brilelix.partybuild.ui.partycircle.data.Dynamic;

/**
 * The circle's posts: author, date, text, tags and the strip of pictures, where a video opens its player.
 */
public class DynamicAdapter extends BaseAdapter {

    public DynamicAdapter(Context context, List<Dynamic> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_dynamic));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items are kept as the base type and cast back here, so only Dynamic items may be put in
        // this adapter's list.
        Dynamic dynamic = (Dynamic) mList.get(position);
        showPic(dynamic.getPhotoUri(), viewHolder.headIcon);
        viewHolder.name.setText(dynamic.getPersonName());
        viewHolder.date.setText(dynamic.getCreateDate());
        viewHolder.content.setText(dynamic.getContent());
        viewHolder.labels.setText(dynamic.getLabels());
        // A new strip adapter is made on each bind, so a recycled row never keeps the previous
        // post's pictures or click handler.
        DynamicPhotoMiniAdapter pictures = new DynamicPhotoMiniAdapter(cxt, dynamic.getPictures());
        pictures.setAdapterItemClickListen(item -> {
            PicItem picture = (PicItem) item;
            // An item counts as a video if its name is "videos" or its path ends in .mp4. Name
            // "videos" with path x.jpg opens the player, path a/b.mp4 opens it under any name, and
            // a.jpg under another name does nothing.
            if ("videos".equals(picture.getName()) || picture.getPath().endsWith(".mp4")) {
                cxt.openActivity(VideoActivity_.class, "Path", picture.getPath());
            }
        });
        // The layout manager is set again on every bind along with the adapter, so the strip
        // always scrolls sideways.
        viewHolder.pictures.setLayoutManager(new LinearLayoutManager(cxt, LinearLayoutManager.HORIZONTAL, false));
        viewHolder.pictures.setAdapter(pictures);
    }

    /**
     * Caches the six child views of one row so onBindViewHolder does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headIcon;
        TextView name;
        TextView date;
        TextView content;
        TextView labels;
        RecyclerView pictures;

        ViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.head_icon);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            content = itemView.findViewById(R.id.content);
            labels = itemView.findViewById(R.id.labels);
            pictures = itemView.findViewById(R.id.pictures);
        }
    }
}
