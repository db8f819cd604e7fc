/*
 * Binds each ActionBranch in the shared list to a row showing its 1-based number, title and
 * responsible person, and opens ActionDetailActivity_ with the item's id when the row's operating
 * text is tapped. ViewHolder keeps the four text views, looked up once per inflated row.
 */
package cn.brilelix.partybuild.ui.action;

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

public class ActionBranchAdapter extends BaseAdapter {
    public ActionBranchAdapter(Context context, List list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.item_action_branch));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder vh = (ViewHolder) holder;
        // The raw list is cast per row, so it must hold only ActionBranch objects or binding
        // throws ClassCastException.
        ActionBranch item = (ActionBranch) mList.get(position);

        // The row number is the position plus one, so position 0 shows "1" regardless of the
        // item's own data.
        vh.mTv_no.setText(String.valueOf(position + 1));
        vh.mTv_theme.setText(item.getActiTitle());
        vh.mTv_principal.setText(item.getLiablePerName());

        // The listener captures this bind's item; when the holder is reused, the next bind
        // replaces it with one for the new item.
        vh.mTv_operating.setOnClickListener(v -> {
            Intent intent = new Intent(cxt, ActionDetailActivity_.class);
            intent.putExtra("Id", item.getId());
            cxt.startActivity(intent);
        });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTv_no;
        private final TextView mTv_theme;
        private final TextView mTv_principal;
        private final TextView mTv_operating;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv_no = itemView.findViewById(R.id.tv_no);
            mTv_theme = itemView.findViewById(R.id.tv_theme);
            mTv_principal = itemView.findViewById(R.id.tv_principal);
            mTv_operating = itemView.findViewById(R.id.tv_operating);
        }
    }
}
