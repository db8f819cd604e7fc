/*
 * Shows the channel tabs as grid cells built on HomeChildAdapter and adds a delete/edit mode that
 * is switched by setShowDelete. The isShowDelete flag is read only in onBindViewHolder and
 * onItemMove. Views already on screen therefore change only after they are bound again. In delete
 * mode a tap sends the bound article to the tab listener, and drag moves reorder the shared static
 * Article.selectedArticleList. Outside delete mode, a long press calls the listener's onLongClick
 * instead.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.fragment.ColumnFragment;

import java.util.List;

//频道列表子项的adater
public class ColumnChildAdapter extends HomeChildAdapter   {
    /**
     * Set only by the four-argument constructor; the tap and long-press callbacks below call it.
     */
    ColumnFragment.OnTabsInteractionListener  mOnTabsInteractionListener;
    private boolean isShowDelete = false;

    /**
     * Only the value 1 turns on the grey tint and delete label in delete mode.
     */
    int type;

    /**
     * HomeChildAdapter stores the click listener in the inherited field.
     */
    public ColumnChildAdapter(Context context, AdapterItemClickListen itemClickListen, List<Article> list){
        super(context,itemClickListen ,list  );
    }

    public ColumnChildAdapter(Context context,    List<Article> list ,ColumnFragment.OnTabsInteractionListener listener,int type) {
        // No item-click listener is passed here, so the inherited field stays null.
        this(context,null,list);
        mOnTabsInteractionListener=listener;
        this.type=type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        ViewHolder viewHolder= (ViewHolder) holder ;
        // setPadding takes raw pixels, not dp.
        viewHolder.itemView.setPadding(8,8,8,8);
        final Article childData = (Article) mList.get(position);

        if (type==1&&isShowDelete) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(cxt,R.color.colorEee));
            viewHolder.delLabel.setVisibility(View.VISIBLE);
        }else {
            viewHolder.delLabel.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because holders are recycled; childData is final
        // so each anonymous listener keeps its own article.
        if (isShowDelete) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnTabsInteractionListener.onTabInteraction(childData);
                }
            });
        } else {
            // Resource 0 clears the background, which removes a tint left on a recycled view from
            // delete mode.
            viewHolder.itemView.setBackgroundResource(0);
            holder.itemView.setClickable(false);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnTabsInteractionListener.onLongClick();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete=showDelete;
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Drags are refused outside delete mode. As an example of the move below, with [A,B,C],
        // from 0 to 2: remove(0) gives A and leaves [B,C], then add(2,A) gives [B,C,A].
        if (!isShowDelete) {
            return false;
        }
        Article.selectedArticleList.add(toPosition,Article.selectedArticleList.remove(fromPosition));
        //交换数据
        notifyItemMoved(fromPosition,toPosition);
        //更新界面
        return true;
    }
}
