/*
 * Binds a list of PieDataOther entries to RecyclerView rows built from item_chart_data. Each row
 * shows a 1-based index, a colour swatch picked from the entry's text, the text followed by a
 * colon, the entry's value and a fixed unit label. The adapter keeps the caller's list by
 * reference and reads it on every bind and count call, so changes to that list only appear after
 * the adapter is notified.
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

public class BarDataAdapter extends RecyclerView.Adapter<BarDataAdapter.MyViewHolder> {

    /**
     * Both getItemCount and onBindViewHolder index this list directly, so it must be non-null and
     * bound positions must stay below its size.
     */
    private List<PieDataOther> mList;
    private Context mContext;
    public BarDataAdapter(Context mContext, List<PieDataOther> list) {
        this.mContext = mContext;
        this.mList = list;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets layout params, but is not attached,
        // because RecyclerView adds the row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chart_data,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PieDataOther model = mList.get(position);
        holder.mTv_position.setVisibility(View.VISIBLE);
        // Each joining-period label gets its own legend colour
        switch (model.getText()){
            case "1949年10月之前":
                // position + 1 is added as an int before the string is joined, so position 0 shows
                // "1、" and not "01、".
                holder.mTv_position.setText(position+1+"、");
                // Passing a colour resource to getDrawable yields a ColorDrawable, which fills the
                // ImageView background with that solid colour as the legend swatch.
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.rd_48));
                break;
            case "1949年10月至1966年10月":
                holder.mTv_position.setText(position+1+"、");
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.rd_49));
                break;
            case "1966年10月至1976年10月":
                holder.mTv_position.setText(position+1+"、");
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.rd_66));
                break;
            case "1976年10月至1978年12月":
                holder.mTv_position.setText(position+1+"、");
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.rd_76));
                break;
            case "1978年12月至2002年10月":
                holder.mTv_position.setText(position+1+"、");
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.rd_78));
                break;
            case "2002年10月至2012年12月":
                holder.mTv_position.setText(position+1+"、");
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.rd_02));
                break;
            case "2012年12月及以后":
                holder.mTv_position.setText(position+1+"、");
                holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.rd_12));
                break;
        }
        holder.mTv_remark.setText(model.getText()+":");
        holder.mTv_num.setText(String.valueOf(model.getValue()));
        holder.mTv_end.setText("人");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Looks up the five row views once per inflated row, so each bind only sets text, visibility
     * and background.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView mTv_position;
        private final ImageView mIv_eg;
        private final TextView mTv_remark;
        private final TextView mTv_num;
        private final TextView mTv_end;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_position = itemView.findViewById(R.id.tv_position);
            mIv_eg = itemView.findViewById(R.id.iv_eg);
            mTv_remark = itemView.findViewById(R.id.tv_remark);
            mTv_num = itemView.findViewById(R.id.tv_num);
            mTv_end = itemView.findViewById(R.id.tv_end);
        }
    }
}
