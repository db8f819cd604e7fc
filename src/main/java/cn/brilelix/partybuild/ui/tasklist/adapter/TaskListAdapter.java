/*
 * Shows each TaskList as a card that can be expanded or collapsed. The card carries a period
 * label, colour and icon chosen from its date type, finished and total counts, and a nested
 * RecyclerView of its items driven by TaskListItemAdapter. Expansion state is kept per adapter
 * position in the isSelected map. Binding reads that map, a tap on the container flips both the
 * map entry and the panel, and setIsSelected swaps in a whole new map and rebinds every card. The
 * HandleGoOper callback and the title pass unchanged into each nested adapter.
 */
package cn.brilelix.partybuild.ui.tasklist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.tasklist.data.TaskList;

import java.util.Calendar;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    /**
     * Forwarded to every nested item adapter so that taps on item buttons reach the host that
     * implements it.
     */
    private TaskListItemAdapter.HandleGoOper mHandleGoOper;
    /**
     * Forwarded to the nested adapter, where it picks which count format each row uses.
     */
    private String title;

    /**
     * Expansion flags keyed by adapter position; a missing key reads as false, so cards stay
     * collapsed unless setIsSelected supplies true for them.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    public TaskListAdapter(Context cxt, List mList, TaskListItemAdapter.HandleGoOper mHandleGoOper, String title) {
        super(cxt, mList);
        this.mHandleGoOper = mHandleGoOper;
        this.title = title;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_task_list));
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recy;
        TextView finish;
        TextView total;
        TextView arrow;
        TextView label;
        LinearLayout finishLy;
        LinearLayout finishCountLy;
        ImageView labelBg;
        LinearLayout container;
        TextView date;
        LinearLayout recyLy;

        public ViewHolder(View view) {
            super(view);
            recy = view.findViewById(R.id.recy);
            finish = view.findViewById(R.id.finish);
            total = view.findViewById(R.id.total);
            arrow = view.findViewById(R.id.arrow);
            label = view.findViewById(R.id.label);
            finishLy = view.findViewById(R.id.finish_ly);
            finishCountLy = view.findViewById(R.id.finish_count_ly);
            labelBg = view.findViewById(R.id.label_bg);
            container = view.findViewById(R.id.container);
            date = view.findViewById(R.id.date);
            recyLy = view.findViewById(R.id.recy_ly);
            // Starts hidden; onBindViewHolder then applies the stored state for the bound
            // position.
            recyLy.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TaskList taskList = (TaskList) mList.get(position);
        final ViewHolder vHolder = (ViewHolder) holder;

        // Maps the server's date-type string to an index for the next switch; an unrecognised
        // string leaves -1, so no case runs and label, date and icon are left unchanged on this
        // holder.
        int type = -1;
        switch (taskList.getDateType()) {
            case "HALFYEAR":
                type = 2;
                break;
            case "YEAR":
                type = 3;
                break;
            case "SEASON":
                type = 1;
                break;
            case "MONTH":
                type = 0;
                break;
        }

        // Example: dateType "SEASON" with value 2 gives index 1, the quarter colour and icon, and
        // the date text (第2季度).
        switch (type) {
            case 0:
                vHolder.label.setText("月度");
                vHolder.date.setText("(第" + taskList.getDateTypeValue() + "月)");
                vHolder.label.setTextColor(ContextCompat.getColor(cxt, R.color.task_color_month));
                vHolder.labelBg.setImageResource(R.drawable.icon_month);
                break;
            case 1:
                vHolder.label.setText("季度");
                vHolder.date.setText("(第" + taskList.getDateTypeValue() + "季度)");
                vHolder.label.setTextColor(ContextCompat.getColor(cxt, R.color.task_color_quarter));
                vHolder.labelBg.setImageResource(R.drawable.icon_quarter);
                break;
            case 2:
                vHolder.label.setText("半年度");
                // A value of 1 shows the first half; any other value, 0 included, shows the second
                // half.
                if (taskList.getDateTypeValue() == 1) {
                    vHolder.date.setText("(上半年)");
                } else {
                    vHolder.date.setText("(下半年)");
                }
                vHolder.label.setTextColor(ContextCompat.getColor(cxt, R.color.task_color_half_year));
                vHolder.labelBg.setImageResource(R.drawable.icon_year);
                break;
            case 3:
                vHolder.label.setText("年度");
                // The yearly date comes from the device clock's current year, not from
                // getDateTypeValue.
                vHolder.date.setText("(" + Calendar.getInstance().get(Calendar.YEAR) + "年)");
                vHolder.label.setTextColor(ContextCompat.getColor(cxt, R.color.task_color_year));
                vHolder.labelBg.setImageResource(R.drawable.icon_year);
                break;
        }
        vHolder.finishCountLy.setVisibility(View.VISIBLE);

        vHolder.arrow.setText("项");
        // Appending "" yields a String, so the CharSequence overload of setText is used instead of
        // the one that expects a resource id.
        vHolder.finish.setText(taskList.getFinishCount() + "");
        vHolder.total.setText(taskList.getTotalCount() + "");
        // A fresh layout manager and nested adapter are set on every bind because a recycled
        // holder may now show a different TaskList.
        vHolder.recy.setLayoutManager(new LinearLayoutManager(cxt));
        vHolder.recy.setAdapter(new TaskListItemAdapter(cxt, taskList.getList(), mHandleGoOper,title));
        setShowOrHideRecy(isSelected.get(position), vHolder);
        vHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; the flag is flipped, and the panel is
                // shown if it is currently hidden, otherwise hidden.
                isSelected.put(position, !isSelected.get(position));
                setShowOrHideRecy(vHolder.recyLy.getVisibility() == View.GONE, vHolder);
            }
        });
    }

    /**
     * True shows the item panel with an up arrow; false hides it with a down arrow.
     */
    private void setShowOrHideRecy(boolean isShow, ViewHolder vHolder) {
        Drawable dd;
        if (isShow) {
            dd = cxt.getResources().getDrawable(R.drawable.arrow_up);
            vHolder.recyLy.setVisibility(View.VISIBLE);
        } else {
            dd = cxt.getResources().getDrawable(R.drawable.arrow_down);
            vHolder.recyLy.setVisibility(View.GONE);
        }
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum size or it would not appear.
        dd.setBounds(0, 0, dd.getMinimumWidth(), dd.getMinimumHeight());
        vHolder.arrow.setCompoundDrawables(null, null, dd, null);//只放右边
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the whole state map and rebinds all cards so each one takes its flag from the new
     * map.
     */
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }
}
