/*
 * Recycler adapter over a list of Remind items. Type, fixed at construction, chooses both the row
 * layout and which fields are bound. Type 0 shows a name, a count and a detail link that opens
 * OrganDetailActivity_; type 1 shows a title and a count; any other value uses the detail layout.
 */
package cn.brilelix.partybuild.ui.data;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import java.util.List;

/**
 * 组织活动
 */
public class OrganAdapter extends BaseAdapter {
    private int Type;
    public OrganAdapter(Context cxt, List list,int type) {
        super(cxt, list);
        Type=type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout; for example, OrganDetailActivity
        // passes 2 and gets item_organ_zzsh_detail for all rows.
        if(Type==0){
            return new OrganAdapter.ViewHolder(inflateViewLayout(parent, R.layout.item_organ_zzsh));
        }else if(Type==1){
            return new OrganAdapter.ViewHolder(inflateViewLayout(parent, R.layout.item_organ_df));
        }else {
            return new OrganAdapter.ViewHolder(inflateViewLayout(parent, R.layout.item_organ_zzsh_detail));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrganAdapter.ViewHolder vh = (OrganAdapter.ViewHolder) holder;
        // Every list element must be a Remind, or this cast throws ClassCastException.
        final Remind remind = (Remind) mList.get(position);
        if(Type==0){
            vh.mTv_name.setText(remind.getName());
            // The int count is turned into its decimal text (5 becomes "5"), because setText with
            // a bare int would treat it as a string resource id.
            vh.mTv_time.setText(String.valueOf(remind.getCount()));
            vh.mTv_operate.setText("详细");
            vh.mTv_operate.setOnClickListener(view -> {
                String Title=remind.getName();
                long OrganId=remind.getOrganId();
                Intent intent=new Intent(cxt, OrganDetailActivity_.class);
                intent.putExtra("Title",Title);
                // OrganId is sent as a String (42 becomes "42") because OrganDetailActivity
                // declares that extra as a String.
                intent.putExtra("OrganId",""+OrganId);
                cxt.startActivity(intent);
            });
        }else if(Type==1){
            vh.mTv_title.setText(remind.getName());
            vh.mTv_num.setText(String.valueOf(remind.getCount()));
        }


    }

    /**
     * Looks up all seven ids in whichever layout was inflated; an id missing from that layout
     * leaves its field null, so only fields that match Type may be used.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_name;
        private final TextView mTv_time;
        private final TextView mTv_operate;
        private final TextView mTv_title;
        private final TextView mTv_num;
        private final TextView mTv_name_detail;
        private final TextView mTv_time_detail;
        public ViewHolder(View inflateViewLayout) {
            super(inflateViewLayout);
            mTv_name = inflateViewLayout.findViewById(R.id.tv_name);
            mTv_time = inflateViewLayout.findViewById(R.id.tv_time);
            mTv_operate = inflateViewLayout.findViewById(R.id.tv_operate);
            mTv_title = inflateViewLayout.findViewById(R.id.tv_title);
            mTv_num = inflateViewLayout.findViewById(R.id.tv_num);
            mTv_name_detail=inflateViewLayout.findViewById(R.id.tv_name_detail);
            mTv_time_detail=inflateViewLayout.findViewById(R.id.tv_time_detail);

        }
    }
}
