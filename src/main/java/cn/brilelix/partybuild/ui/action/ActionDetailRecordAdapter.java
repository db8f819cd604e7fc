/*
 * Binds a list of action records to rows that show a one-based number, the record's start date and
 * its content. Each row has taps that open other screens. The instruction label opens either the
 * add screen or the text screen, depending on whether the record has an instruction. The detail
 * and modify labels open the add screen with the record serialized as JSON. The delete tap is
 * passed to a listener set by the owner. The list is kept by reference from the constructor, not
 * copied.
 */
package cn.brilelix.partybuild.ui.action;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;

import com.google.gson.Gson;

import java.util.List;

public class ActionDetailRecordAdapter extends RecyclerView.Adapter<ActionDetailRecordAdapter.MyViewHolder> {
    private Context mContext;
    private List<ActionDetail.ActiRecord> mData;

    public ActionDetailRecordAdapter(Context mContext, List<ActionDetail.ActiRecord> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_action_detail_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The row number is one-based: position 0 shows "1".
        final ActionDetail.ActiRecord actiRecord = mData.get(position);
        holder.mTv_no.setText(String.valueOf(position + 1));
        holder.mTv_time.setText(actiRecord.getActiStartDate());
        holder.mTv_content.setText(actiRecord.getActiContent());
        // Both branches set the label text and replace the click listener, so a recycled row never
        // keeps the previous record's action. With no instruction, the tap opens
        // ActionAddActivity_ with Type 5 and this record's own id. With one, it opens
        // ActionTextActivity_ with the instruction as Content.
        if (actiRecord.getInstruction() == null) {
            holder.mTv_instruction.setText("新增");
            holder.mTv_instruction.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, ActionAddActivity_.class);
                intent.putExtra("Type", 5);
                intent.putExtra("Id", String.valueOf(actiRecord.getId()));
                mContext.startActivity(intent);
            });
        } else {
            holder.mTv_instruction.setText("查看");
            holder.mTv_instruction.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, ActionTextActivity_.class);
                intent.putExtra("Content", actiRecord.getInstruction());
                mContext.startActivity(intent);
            });
        }
        // The JSON is built once per bind and shared by the detail and modify taps, so both pass
        // the record as it was when bound. Both send getActiId rather than the record id used for
        // Type 5. They differ only in Type, 6 versus 7.
        final String json = new Gson().toJson(actiRecord);
        holder.mTv_detail.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ActionAddActivity_.class);
            intent.putExtra("Type", 6);
            intent.putExtra("Id", String.valueOf(actiRecord.getActiId()));
            intent.putExtra("Detail", json);
            mContext.startActivity(intent);
        });
        holder.mTv_modify.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ActionAddActivity_.class);
            intent.putExtra("Type", 7);
            intent.putExtra("Id", String.valueOf(actiRecord.getActiId()));
            intent.putExtra("Detail", json);
            mContext.startActivity(intent);
        });
        holder.mTv_delete.setOnClickListener(view -> {
            // Passes the position captured at bind time. setItemDeleteListener must be called
            // before any delete tap, because the field starts out null.
            itemDeleteListener.onItemClick(view, position);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_no;
        private final TextView mTv_time;
        private final TextView mTv_content;
        private final TextView mTv_detail;
        private final TextView mTv_modify;
        private final TextView mTv_delete;
        private final TextView mTv_instruction;

        public MyViewHolder(@NonNull View view) {
            super(view);
            mTv_no = view.findViewById(R.id.tv_no);
            mTv_time = view.findViewById(R.id.tv_time);
            mTv_content = view.findViewById(R.id.tv_content);
            mTv_detail = view.findViewById(R.id.tv_detail);
            mTv_modify = view.findViewById(R.id.tv_modify);
            mTv_delete = view.findViewById(R.id.tv_delete);
            mTv_instruction = view.findViewById(R.id.tv_instruction);
        }
    }

    /**
     * Set by the owner through setItemDeleteListener and called only from the delete tap.
     */
    private ItemDeleteListener itemDeleteListener;

    public interface ItemDeleteListener {
        void onItemClick(View view, int position);
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }
}
