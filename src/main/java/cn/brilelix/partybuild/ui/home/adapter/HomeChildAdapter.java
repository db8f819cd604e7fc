/*
 * Binds article grid cells, each showing an icon taken from a local drawable id and a title. It is
 * used directly for the home grid in HomeAdapter and extended by ColumnChildAdapter. The holder
 * implements ItemTouchHelperViewHolder, so a drag helper can switch a cell to a highlight
 * background on selection and back to shape_blank_moreinfo on clear.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.adapter.helper.ItemTouchHelperViewHolder;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

//'首页'模块子项的adater
public class HomeChildAdapter extends BaseAdapter {
    public HomeChildAdapter(Context context, AdapterItemClickListen itemClickListen, List<Article> list){
        super(context,list  );
        // The listener is written straight into the inherited field and may be null, as
        // ColumnChildAdapter passes it.
        this.mAdapterItemClickListen=itemClickListen;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(  ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_home_child));
    }
 
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Article data = (Article) mList.get(position);
        ViewHolder viewHolder= (ViewHolder) holder ;

        /**
         * 设置图标
         */
        if (data.getImgRes()!=0) {
            // An imgRes of 0 means no icon, and the icon view is hidden.
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(data.getImgRes());
        }else{
            viewHolder.icon.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(data.getTitle())) {
            viewHolder.name.setText(data.getTitle());
        }else{
            // Cleared so a recycled cell does not keep an old name.
            viewHolder.name.setText("");
        }


        // A TextView must be selected to run a marquee, which matters if its layout sets ellipsize
        // to marquee.
        viewHolder.name.setSelected(true);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public ImageView icon;
        /**
         * Looked up here but shown or hidden only by ColumnChildAdapter.
         */
        public ImageView delLabel;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            delLabel = itemView.findViewById(R.id.del_label);
            name = itemView.findViewById(R.id.name);

        }

        @Override
        public void onItemSelected() {

            // The highlight lasts until onItemClear replaces it with shape_blank_moreinfo.
            itemView.setBackgroundResource(R.color.colorEaeaea);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundResource(R.drawable.shape_blank_moreinfo);

        }
    }



}
