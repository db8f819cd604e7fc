/*
 * Shows each fee record as a row with its month, amount and status. It inflates the fee-record
 * layout for each holder and fills the three cached text views on bind.
 */
package cn.brilelix.partybuild.ui.partyfee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeRecord;

/**
 * The fee records' rows: month, amount and state.
 */
public class PartyFeeRecordAdapter extends BaseAdapter {

    public PartyFeeRecordAdapter(Context context, List<PartyFeeRecord> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_fee_record));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items are cast to PartyFeeRecord, so the list passed in must hold only records.
        PartyFeeRecord record = (PartyFeeRecord) mList.get(position);
        viewHolder.month.setText(record.getMonth());
        // The amount string is shown after a yuan sign; for example, "50" becomes "¥50".
        viewHolder.amount.setText("¥" + record.getAmount());
        viewHolder.status.setText(record.getStatus());
    }

    /**
     * Finds the three text views once per inflated row, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView month;
        TextView amount;
        TextView status;

        ViewHolder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
        }
    }
}
