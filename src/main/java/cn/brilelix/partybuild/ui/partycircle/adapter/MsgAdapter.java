/*
 * Binds Msg notifications: sender avatar, date and sender name, then either a like icon or the
 * comment text, chosen by commentType. A right-hand area then shows either an image or text,
 * chosen by whether message contains "http". Every visibility is set both ways on each bind, so a
 * recycled row never keeps the previous message's layout.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Msg;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MsgAdapter extends BaseAdapter {

    public MsgAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_msg));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The base bind runs first, and this method then fills every view from the item.
        super.onBindViewHolder(holder, position);
        final Msg msg = (Msg) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        showPic(msg.getPhotoUri(), viewHolder.headIcon);

        //处理时间
        viewHolder.date.setText(StringUtil.isNotEmpty(msg.getUpdateDate()) ? msg.getUpdateDate() : "");
        //处理人名
        viewHolder.name.setText(StringUtil.isNotEmpty(msg.getSenderName()) ? msg.getSenderName() : "");
        //处理点赞跟评论
        if ("LIKE".equals(msg.getCommentType())) {
            // Only an exact, case-sensitive "LIKE" shows the like icon. Any other commentType,
            // null included, shows the comment text from getTitle instead.
            viewHolder.praise.setVisibility(View.VISIBLE);
            viewHolder.comment.setVisibility(View.GONE);
        } else {
            viewHolder.praise.setVisibility(View.GONE);
            viewHolder.comment.setVisibility(View.VISIBLE);
            //具体评论的内容
            viewHolder.comment.setText(StringUtil.isNotEmpty(msg.getTitle()) ? msg.getTitle() : "");
        }

        //找到图片地址是否为空，没有直接隐藏图片
        if (StringUtil.isNotEmpty(msg.getMessage()) && msg.getMessage().contains("http")) {
            //判断消息内容中是否有图片地址
            showPic(msg.getMessage(), viewHolder.contentIcon);
            //message内容为图片地址
            viewHolder.contentInfo.setVisibility(View.GONE);
            // Any non-empty message containing "http" anywhere is loaded as an image, even if it
            // also holds other text. Otherwise the message is shown as text.
            viewHolder.contentIcon.setVisibility(View.VISIBLE);
        } else {
            //message内容为动态文字内容
            viewHolder.contentInfo.setVisibility(View.VISIBLE);
            viewHolder.contentIcon.setVisibility(View.GONE);
            // The text branch passes the message as-is, without the empty-string fallback used for
            // date and name.
            viewHolder.contentInfo.setText(msg.getMessage());
        }
    }

    /**
     * Looks up the seven row views once per inflated layout; praise is an ImageView and
     * contentIcon loads images through showPic.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView headIcon;
        public TextView date;
        public TextView name;

        public ImageView praise;
        public TextView comment;

        public TextView contentInfo;
        public SimpleDraweeView contentIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.headIcon = itemView.findViewById(R.id.head_icon);
            this.contentIcon = itemView.findViewById(R.id.content_icon);
            this.date = itemView.findViewById(R.id.date);
            this.contentInfo = itemView.findViewById(R.id.content_info);

            this.date = itemView.findViewById(R.id.date);
            this.name = itemView.findViewById(R.id.name);
            this.comment = itemView.findViewById(R.id.comment);
            this.praise = itemView.findViewById(R.id.praise);
        }
    }
}
