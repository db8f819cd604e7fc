/*
 * Shows one row per PieDataMem in a RecyclerView. Each row has a colour swatch chosen from the
 * member's name, the name followed by a colon, its count, and a fixed unit label. The adapter
 * reads the list it was given each time it binds or counts rows.
 */
package cn.brilelix.partybuild.ui.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;

import java.util.List;

public class PieDataAdapter extends RecyclerView.Adapter<PieDataAdapter.MyViewHolder> {

    /**
     * The caller's list, stored without copying. Changes made to it show only after the usual
     * RecyclerView notify call triggers a rebind.
     */
    private List<PieDataMem> mList;
    private Context mContext;

    public PieDataAdapter(Context context, List<PieDataMem> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chart_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PieDataMem mem = mList.get(position);
        // Picks a colour resource by exact match against a fixed set of labels. A name outside
        // these cases leaves the swatch background as it was, which for a recycled row is the
        // previous row's colour. A null name throws NullPointerException from the string switch.
        switch (mem.getName()) {
            case "35以下":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.nl_35));
                break;
            case "36-45岁":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.nl_36));
                break;
            case "46-60岁":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.nl_46));
                break;
            case "60岁以上":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.nl_60));
                break;
            case "回族":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.mz_hz));
                break;
            case "蒙古族":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.mz_mg));
                break;
            case "藏族":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.mz_zz));
                break;
            case "其他":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.mz_qt));
                break;
            case "高中以下":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.xl_gz));
                break;
            case "中专（高中）":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.xl_zz));
                break;
            case "大专":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.xl_dz));
                break;
            case "本科":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.xl_bk));
                break;
            case "研究生":
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.xl_yjs));
                break;
        }
        // Example: a name of 本科 with a count of 12 fills the three text views with 本科:, 12 and 人,
        // and the swatch uses the xl_bk colour.
        holder.mTv_remark.setText(mem.getName()+":");
        holder.mTv_num.setText(String.valueOf(mem.getCount()));
        holder.mTv_end.setText("人");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIv_eg;
        private final TextView mTv_remark;
        private final TextView mTv_num;
        private final TextView mTv_end;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_eg = itemView.findViewById(R.id.iv_eg);
            mTv_remark = itemView.findViewById(R.id.tv_remark);
            mTv_num = itemView.findViewById(R.id.tv_num);
            mTv_end = itemView.findViewById(R.id.tv_end);
        }
    }
}
