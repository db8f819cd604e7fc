/*
 * Shows one page of home menu entries, each with an icon, a name and an optional count badge;
 * MyHomeMenuGroupAdapter creates one per pager page with up to four entries. A click looks up the
 * target screen class by the menu name and opens it with that name as the "_title" extra.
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
import cn.brilelix.partybuild.ui.home.data.HomeMenu;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class MyHomeMenuAdapter extends BaseAdapter {
    public MyHomeMenuAdapter(Context cxt, List<HomeMenu> mList) {
        super(cxt, mList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        return new ViewHolder(inflateViewLayout(viewGroup, R.layout.adapter_home_child3));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        HomeMenu homeMenu = (HomeMenu) mList.get(pos);
        ViewHolder vh = (ViewHolder) viewHolder;
        // The icon is a drawable resource id carried on the entry.
        vh.icon.setImageResource(homeMenu.getImgId());
        if(StringUtil.isNotEmpty(homeMenu.getMenuName())){
            vh.name.setText(homeMenu.getMenuName());
        }else{
            // Cleared rather than skipped so a recycled holder does not show another entry's name.
            vh.name.setText("");
        }
        // A nonzero count such as 3 shows "3"; zero hides the badge and frees its space.
        if(homeMenu.getNotice() != 0){
            vh.count.setText(homeMenu.getNotice()+"");
            vh.count.setVisibility(View.VISIBLE);
        }else{
            vh.count.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu name is read at click time; when getClass returns null for it, the
                // click does nothing.
                Class cls = ColumnsManger.getInstance().getClass(homeMenu.getMenuName(),false);
                if(cls != null){
                    cxt.openActivity(cls,"_title",homeMenu.getMenuName());
                }
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView count;

        public ViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);
        }
    }
}
