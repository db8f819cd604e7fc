/*
 * Decides which layout each home row uses and creates its holder, leaving the binding to
 * subclasses. getItemViewType maps a HomeContainer's show type to an enum ordinal, and
 * onCreateViewHolder maps that ordinal back to a layout and holder class. The holder fields are
 * the views that MyHomeAdapter fills.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.HomeContainer;
import cn.brilelix.partybuild.view.MarqueeView;

import java.util.List;

public abstract class MyHomeAdapterBaseInfo extends BaseAdapter {
    /**
     * View types are these ordinals, so TYPE1, TYPE2, TYPE3 and TYPE6 give 0, 1, 2 and 3; both
     * methods read the same enum, so reordering it keeps them consistent.
     */
    protected enum ITEM_TYPE {
        TYPE1, TYPE2, TYPE3,TYPE6,
    }


    public MyHomeAdapterBaseInfo(Context cxt, List list) {
        super(cxt, list);

    }

    @Override
    public int getItemViewType(int position) {
        // Show type 1 gives 0, 2 gives 1 and 6 gives 3; any other value, such as 3 or 5, falls
        // through to the menu type 2.
        if (1 == ((HomeContainer) mList.get(position)).getShowType()) {
            return ITEM_TYPE.TYPE1.ordinal();
        }
        if (2 == ((HomeContainer) mList.get(position)).getShowType()) {
            return ITEM_TYPE.TYPE2.ordinal();
        }
        if (6 == ((HomeContainer) mList.get(position)).getShowType()) {
            return ITEM_TYPE.TYPE6.ordinal();
        }
        return ITEM_TYPE.TYPE3.ordinal();
    }

    /**
     * Despite its name, pos receives the view type from getItemViewType, not a list position.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        if (pos == ITEM_TYPE.TYPE1.ordinal()) {
            return new ViewHolder1(inflateViewLayout(viewGroup, R.layout.adapter_home1));
        } else if (pos == ITEM_TYPE.TYPE2.ordinal()) {
            return new ViewHolder2(inflateViewLayout(viewGroup, R.layout.adapter_home2));
        }else if(pos == ITEM_TYPE.TYPE6.ordinal()){
            return new ViewHolder6(inflateViewLayout(viewGroup, R.layout.adapter_image));
        } else {
            // The menu layout is the fallback, matching the fallback in getItemViewType.
            return new ViewHolder3(inflateViewLayout(viewGroup, R.layout.recy));
        }
    }

    /**
     * 个人信息
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView score;
        View detail, tasklist;

        public ViewHolder1(@NonNull View view) {
            super(view);
            score = view.findViewById(R.id.score);
            tasklist = view.findViewById(R.id.tasklist);
            detail = view.findViewById(R.id.detail);
        }
    }

    /**
     * 通知公告
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * MyHomeAdapter fills this marquee with notice views and then starts it.
         */
        MarqueeView mSwitchTextView;

        public ViewHolder2(@NonNull View view) {
            super(view);
            mSwitchTextView = view.findViewById(R.id.switch_textview);
        }
    }

    /**
     * 菜单栏
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {
        /**
         * Nested list in which the menu groups are shown.
         */
        RecyclerView recy;

        public ViewHolder3(@NonNull View view) {
            super(view);
            recy = view.findViewById(R.id.recycleview);

        }
    }
    /**
     * 大数据
     */
    class ViewHolder6 extends RecyclerView.ViewHolder {
        ImageView mIv_data;

        public ViewHolder6(@NonNull View view) {
            super(view);
            mIv_data = view.findViewById(R.id.iv_data);
        }
    }

}
