/*
 * Lists labels that have already been chosen, each with its title and a delete control. A delete
 * tap reports the row's position to DelActionListener, and the adapter never removes the item from
 * mList itself. Removing it and notifying the list are left to the listener.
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
 * 已选择的标签，带有一个删除的动作
 */
public class LabelDeleteAdapter extends BaseAdapter {

    /**
     * May be null; delete taps are then ignored.
     */
    private DelActionListener mDelActionListener;

    public LabelDeleteAdapter(Context context, List list, DelActionListener delActionListener) {
        super(context, list);
        mDelActionListener = delActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_lable_yellow_delete));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Label label = (Label) mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // getQuestionBean() must be non-null. A null text shows an empty title.
        viewHolder.title.setText(StringUtil.isNotNull(label.getQuestionBean().getText()) ? label.getQuestionBean().getText() : "");

        // Only the delete control is clickable; taps on the rest of the row have no listener here.
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelActionListener != null) {
                    // The position passed is the one captured when this row was last bound.
                    mDelActionListener.onDelActionListener(position);
                }
            }
        });
    }

    /**
     * The delete control is held as a plain View, so any view type in the layout with id imgDelete
     * works.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View imgDelete;

        public ViewHolder(View holder) {
            super(holder);
            this.title = holder.findViewById(R.id.title);
            this.imgDelete = holder.findViewById(R.id.imgDelete);
        }
    }

    protected enum ITEM_TYPE {
        TYPE1, TYPE2
    }
}
