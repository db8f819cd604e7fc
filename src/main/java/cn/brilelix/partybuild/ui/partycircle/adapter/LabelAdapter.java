/*
 * Shows Label items in two layouts chosen from each label's isSelect flag, with TYPE1 and a
 * selected layout for selected labels and TYPE2 and a gray layout for the rest. Only unselected
 * rows pass taps to mAdapterItemClickListen from BaseAdapter, handing over the tapped Label.
 * Selected rows get a listener with an empty body, so their taps reach no listener.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 标签列表，区分已选择和未选择两种样式
 */
public class LabelAdapter extends BaseAdapter {

    public LabelAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * The type is recomputed from isSelect on every call, so after a label's flag changes and the
     * row is notified, it is rebuilt with the other layout.
     */
    @Override
    public int getItemViewType(int position) {
        Label label = (Label) mList.get(position);
        if (label.isSelect()) {
            return ITEM_TYPE.TYPE1.ordinal();
        } else {
            return ITEM_TYPE.TYPE2.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE1's ordinal gets the gray ViewHolder2.
        if (viewType == ITEM_TYPE.TYPE1.ordinal()) {
            return new ViewHolder1(inflateViewLayout(parent, R.layout.adapter_label_selected));
        } else {
            return new ViewHolder2(inflateViewLayout(parent, R.layout.adapter_label_gray));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Label label = (Label) mList.get(position);
        if (holder instanceof ViewHolder1) {
            ViewHolder1 viewHolder = (ViewHolder1) holder;

            // getQuestionBean() must be non-null. When its text fails isNotNull, the title is left
            // unchanged.
            if (StringUtil.isNotNull(label.getQuestionBean().getText())) {
                viewHolder.title.setText(label.getQuestionBean().getText());
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            ViewHolder2 viewHolder = (ViewHolder2) holder;

            if (StringUtil.isNotNull(label.getQuestionBean().getText())) {
                viewHolder.title.setText(label.getQuestionBean().getText());
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterItemClickListen != null) {
                        // The position is the one captured at bind time, and the item is read from
                        // mList at tap time. The listener may be null, in which case the tap is
                        // ignored.
                        mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                    }
                }
            });
        }
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView title;

        public ViewHolder1(View holder) {
            super(holder);
            this.title = holder.findViewById(R.id.title);
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {

        TextView title;

        public ViewHolder2(View holder) {
            super(holder);
            this.title = holder.findViewById(R.id.title);
        }
    }

    /**
     * The ordinals 0 and 1 serve as the RecyclerView view-type ids.
     */
    protected enum ITEM_TYPE {
        TYPE1, TYPE2
    }
}
