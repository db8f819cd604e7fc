/*
 * Lists articles vertically and picks one of two row layouts by whether the article has an image.
 * getItemViewType and onCreateViewHolder share the ITEM_TYPE ordinals as view type codes: an
 * article with a null or empty image gets adapter_article_no_img, and any other article gets
 * adapter_article. Binding fills the title, the date and the image, and shows the divider on every
 * row but the last.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeActicleAdapter extends BaseAdapter {
    public HomeActicleAdapter(Context context, List list) {
        super(context, list);
    }
/**
 * The ordinals (0 for TYPE_IMG, 1 for TYPE_NO_IMG) are the view type codes.
 */
protected enum ITEM_TYPE{
    TYPE_IMG,TYPE_NO_IMG
}
    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(((Article)mList.get(position)).getImg())) {
            return ITEM_TYPE.TYPE_NO_IMG.ordinal();
        }
     return ITEM_TYPE.TYPE_IMG.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if ( viewType == ITEM_TYPE.TYPE_NO_IMG.ordinal()){
            return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article_no_img));
        }
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article));
    }
 
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Article data = (Article) mList.get(position);
        ViewHolder viewHolder=(ViewHolder) holder;
        if(StringUtil.isNotEmpty(data.getTitle())) {
            viewHolder.mTitle.setText(data.getTitle());
        }else{
            // An empty string is set explicitly so a recycled row does not keep the previous
            // title.
            viewHolder.mTitle.setText("");
        }

        /**
         * 设置图标
         */
        String pic=data.getImg();
        if (pic != null && !pic.isEmpty()) {
            // showPic is inherited and receives the raw image string.
            showPic(pic,viewHolder.mIcon);
            viewHolder.mIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mIcon.setVisibility(View.GONE);
        }


        if(StringUtil.isNotEmpty(data.getDate())) {
            viewHolder.mDate.setText(data.getDate());
        }else{
            // Cleared for the same recycling reason as the title.
            viewHolder.mDate.setText("");
        }

        // The divider separates rows, so the last row has none: with 5 items, positions 0 to 3
        // show it and position 4 hides it.
        if(position!=getItemCount()-1){
            viewHolder.line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.line.setVisibility(View.GONE);
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  mTitle;
        public SimpleDraweeView mIcon;
        public TextView mDate;

        public TextView line;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mIcon = itemView.findViewById(R.id.icon);
            mDate = itemView.findViewById(R.id.date);
            line=itemView.findViewById(R.id.line);
        }
    }
}
