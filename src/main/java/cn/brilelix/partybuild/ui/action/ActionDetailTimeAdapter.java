/*
 * Shows a list of delay requests, one row each. A row shows a one-based number, the date before
 * the delay, the requested date, the reason and a coloured status. The status colour and label
 * come from getProcess, which maps 0, 1 and 2 to blue, red and green.
 */
package cn.brilelix.partybuild.ui.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;

import java.util.List;

public class ActionDetailTimeAdapter extends RecyclerView.Adapter<ActionDetailTimeAdapter.MyViewHolder> {
    private Context mContext;
    private List<ActionDetail.ActiCheck> mData;

    public ActionDetailTimeAdapter(Context mContext, List<ActionDetail.ActiCheck> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_action_detail_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ActionDetail.ActiCheck actiCheck = mData.get(position);
        // One-based numbering: position 2 shows "3".
        holder.mTv_no.setText(String.valueOf(position + 1));
        holder.mTv_oldTime.setText(actiCheck.getBeforeOfDelayDate());
        holder.mTv_newTime.setText(actiCheck.getDelayDate());
        holder.mTv_reason.setText(actiCheck.getReason());
        // Only 0, 1 and 2 are handled. Any other value leaves mTv_progress untouched, so a
        // recycled row keeps the colour and label of the row it showed last.
        switch (actiCheck.getProcess()) {
            case 0:
                holder.mTv_progress.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                holder.mTv_progress.setText("待审核");
                break;
            case 1:
                holder.mTv_progress.setTextColor(mContext.getResources().getColor(R.color.text_red));
                holder.mTv_progress.setText("不通过");
                break;
            case 2:
                holder.mTv_progress.setTextColor(mContext.getResources().getColor(R.color.text_green));
                holder.mTv_progress.setText("已通过");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_no;
        private final TextView mTv_oldTime;
        private final TextView mTv_newTime;
        private final TextView mTv_reason;
        private final TextView mTv_progress;

        public MyViewHolder(@NonNull View view) {
            super(view);
            mTv_no = view.findViewById(R.id.tv_no);
            mTv_oldTime = view.findViewById(R.id.tv_oldTime);
            mTv_newTime = view.findViewById(R.id.tv_newTime);
            mTv_reason = view.findViewById(R.id.tv_reason);
            mTv_progress = view.findViewById(R.id.tv_progress);
        }
    }
}
