/*
 * Binds each Email of the list to an adapter_email row. The outbox flag, fixed at construction,
 * decides whether the second line shows the recipients or the sender.
 */
package cn.brilelix.partybuild.ui.email.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.email.data.Email;

/**
 * A mailbox's rows: title, the sender (inbox) or the recipients (outbox), and the date.
 */
public class EmailAdapter extends BaseAdapter {
    /**
     * ReceiveEmailFragment passes true only when it is a SendEmailFragment.
     */
    private final boolean mOutbox;

    public EmailAdapter(Context context, List<Email> list, boolean outbox) {
        super(context, list);
        mOutbox = outbox;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_email));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binding runs before this row's texts are set.
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every item must be an Email, or this cast throws.
        Email email = (Email) mList.get(position);
        viewHolder.title.setText(email.getTitle());
        // In the outbox the line is "收件人：" followed by the recipient names, and in the inbox it is
        // "发件人：" followed by the sender name. A null name prints as "null".
        viewHolder.name.setText(mOutbox ? "收件人：" + email.getReceiverNames() : "发件人：" + email.getSenderName());
        viewHolder.date.setText(email.getCreateDate());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView name;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
        }
    }
}
