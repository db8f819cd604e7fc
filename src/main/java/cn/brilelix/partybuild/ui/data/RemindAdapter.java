/*
 * Lists Remind entries as rows that read as the entry's name, a count, and a unit phrase picked by
 * the entry's type. The adapter keeps the list passed to its constructor, and a click listener can
 * be stored through setItemClickListener.
 */
package cn.brilelix.partybuild.ui.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;

import java.util.List;

public class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.MyViewHolder> {
    private List<Remind> partyOrganList;
    private RemindAdapter.MyItemClickListener mItemClickListener;

    private Context mContext;


    public RemindAdapter(Context context, List<Remind> list) {
        mContext = context;
        partyOrganList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_big_data_remind2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Remind remind = partyOrganList.get(position);
        // The leader view is hidden on every bind, so a recycled row never shows it.
        holder.mTv_leader.setVisibility(View.GONE);
        // Example: name A, count 3 and type PARTY_FEE show A有, 3 and 人党费未缴纳. Concatenating with
        // the empty string turns the int count into text.
        holder.mTv_name.setText(remind.getName()+"有");
        holder.mTv_value.setText(remind.getCount()+"");
        String type = remind.getType();
        // A type other than the two cases leaves the unit text as the recycled row had it. A null
        // type throws NullPointerException from the string switch.
        switch (type){
            case "PARTY_FEE":
                holder.mTv_unit.setText("人党费未缴纳");
                break;
            case "ORGAN_LIFE":
                holder.mTv_unit.setText("次会议未按时召开");
                break;
        }

    }

    @Override
    public int getItemCount() {
        return partyOrganList.size();
    }

    public void setItemClickListener(RemindAdapter.MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_leader;
        private final TextView mTv_name;
        private final TextView mTv_value;
        private final TextView mTv_unit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_leader = itemView.findViewById(R.id.tv_leader);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_value = itemView.findViewById(R.id.tv_value);
            mTv_unit = itemView.findViewById(R.id.tv_unit);
        }
    }
}
