/*
 * Shows PartyOrgan entries in one of two row layouts, chosen once at construction. Type 0 gives a
 * numbered name row that turns red when the organ is selected. Any other type gives a row with a
 * name, a count, a unit and a check box, and iType picks the unit word for that row. Taps on a row
 * and on the check box go to two separate listeners, which must be set before the user taps a
 * bound row.
 */
package cn.brilelix.partybuild.ui.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;

import java.util.List;

public class BigDataPartyAdapter extends RecyclerView.Adapter<BigDataPartyAdapter.MyViewHolder> {

    private MyItemCheckListener mItemCheckListener;
    private MyItemClickListener mItemClickListener;
    private Context             mContext;
    private List<PartyOrgan>    partyOrganList;
    /**
     * 0 selects the numbered party layout, and any other value selects the remind layout. The
     * value is fixed for the adapter's life, so every row uses the same layout.
     */
    private int                 type;
    /**
     * Unit selector for the remind layout: 0 shows 次, 1 shows 人, and any other value leaves the
     * unit text unset.
     */
    private int                 iType;

    public BigDataPartyAdapter(Context context, List<PartyOrgan> organList, int types, int iType) {
        mContext = context;
        this.partyOrganList = organList;
        this.type = types;
        this.iType = iType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (type == 0) {
            View viewHolder = LayoutInflater.from(mContext).inflate(R.layout.item_big_data_party, parent, false);
            return new MyViewHolder(viewHolder);
        }
        View viewHolder = LayoutInflater.from(mContext).inflate(R.layout.item_big_data_remind, parent, false);
        return new MyViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PartyOrgan organ = partyOrganList.get(position);
        if (type == 0) {
            // Numbering is one-based: position 0 with name A shows "1、A".
            holder.mTv_party.setText((position + 1) + "、" + organ.getName());
            if (organ.isSelect())
                holder.mTv_party.setTextColor(mContext.getResources().getColor(R.color.red));
            else
                holder.mTv_party.setTextColor(mContext.getResources().getColor(R.color.text_sys));
            // The lambda reads mItemClickListener at click time. A listener set after binding is
            // therefore still used, but a tap with no listener set throws NullPointerException.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(v, position));
        } else {
            holder.mTv_name.setText(organ.getName() + ":");
            // Joining the count to an empty string makes it a CharSequence, so setText shows it as
            // text instead of receiving a number.
            holder.mTv_value.setText("" + organ.getCount());
            switch (iType) {
                case 0:
                    holder.mTv_unit.setText("次");
                    break;
                case 1:
                    holder.mTv_unit.setText("人");
                    break;
            }
            // The checked state is reapplied on every bind from the organ's select flag, so a
            // recycled check box does not keep a previous row's state.
            holder.mCb_remind.setChecked(organ.isSelect());
            holder.itemView.setOnClickListener(view -> mItemClickListener.onItemClick(view, position));
            // Check box taps go to the separate check listener, with the position captured at bind
            // time.
            holder.mCb_remind.setOnClickListener(view -> mItemCheckListener.onItemClick(view, position));
        }
    }

    @Override
    public int getItemCount() {
        return partyOrganList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_party;
        private final TextView mTv_name;
        private final TextView mTv_value;
        private final TextView mTv_unit;
        private final CheckBox mCb_remind;

        /**
         * All five ids are looked up for both layouts, and findViewById returns null for any id a
         * layout lacks. onBindViewHolder only touches the views of the layout that type selects.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_party = itemView.findViewById(R.id.tv_party);
            mTv_name = itemView.findViewById(R.id.tv_name);
            mTv_value = itemView.findViewById(R.id.tv_value);
            mTv_unit = itemView.findViewById(R.id.tv_unit);
            mCb_remind = itemView.findViewById(R.id.cb_remind);
        }
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemCheckListener(MyItemCheckListener itemCheckListener) {
        this.mItemCheckListener = itemCheckListener;
    }

    public interface MyItemCheckListener {
        void onItemClick(View v, int position);
    }

    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }
}
