/*
 * Binds contact rows with name and organisation and, in choosing mode, a check box. The box is
 * ticked when any contact in the shared selected list has the row's id. The box only mirrors that
 * list; row taps are handled by the fragment, which edits the list and refreshes.
 */
package cn.brilelix.partybuild.ui.addressbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.addressbook.data.ToolContact;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

/**
 * The contact book's rows: name and organisation, with a box checked for each chosen member when choosing.
 */
public class ToolContactAdapter extends BaseAdapter {
    /**
     * The fragment's own selected list is kept by reference, so its picks and unpicks show after
     * notifyDataSetChanged without passing a new list.
     */
    private final List<ToolContact> mSelected;
    /**
     * Fixed at construction: while false, every row hides its box.
     */
    private final boolean mChoosing;

    public ToolContactAdapter(Context context, List<ToolContact> list, List<ToolContact> selected, boolean choosing) {
        super(context, list);
        mSelected = selected;
        mChoosing = choosing;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_tool_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ToolContact contact = (ToolContact) mList.get(position);
        viewHolder.name.setText(contact.getName());
        viewHolder.organ.setText(contact.getOrgan());
        viewHolder.check.setVisibility(mChoosing ? View.VISIBLE : View.GONE);
        boolean checked = false;
        // The loop goes through the whole list with no early exit. A selected contact with a null
        // id never ticks a row; for example, a selection whose ids are ["7", null] ticks only the
        // row with id "7".
        for (ToolContact c : mSelected) checked |= c.getId() != null && c.getId().equals(contact.getId());
        viewHolder.check.setChecked(checked);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView organ;
        CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            organ = itemView.findViewById(R.id.organ);
            check = itemView.findViewById(R.id.check);
            // The box takes no clicks, so a tap on it falls to the row, where the fragment toggles
            // the selection.
            check.setClickable(false);
        }
    }
}
