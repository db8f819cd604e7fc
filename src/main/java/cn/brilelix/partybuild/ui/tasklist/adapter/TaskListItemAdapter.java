/*
 * Renders the TaskListItem entries of one TaskList as rows holding a name, a count text, a status
 * button and a divider. The title given at construction chooses the count format, and the status
 * text chooses the button's colour and border. A tap on the button hands that row's item to the
 * HandleGoOper callback, which decides where to go.
 */
package cn.brilelix.partybuild.ui.tasklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.tasklist.data.TaskList;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class TaskListItemAdapter extends BaseAdapter {

    /**
     * Receives the tapped item; set once in the constructor and used by every row's click
     * listener.
     */
    private HandleGoOper mHandleGoOper;
    /**
     * Compared against literal strings on each bind, so it must not be null.
     */
    private String title;

    public TaskListItemAdapter(Context cxt, List mList, HandleGoOper mHandleGoOper, String title) {
        super(cxt, mList);
        this.mHandleGoOper = mHandleGoOper;
        this.title = title;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_task_list_item));
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;
        TextView oper;
        View line;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);
            oper = view.findViewById(R.id.oper);
            line = view.findViewById(R.id.line);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaskList.TaskListItem taskListItem = (TaskList.TaskListItem) mList.get(position);
        final ViewHolder vHolder = (ViewHolder) holder;

        // A missing or empty task name is shown as an empty string.
        vHolder.name.setText(StringUtil.isNotEmpty(taskListItem.getTaskName())?taskListItem.getTaskName():"");
        // For titles 当月 and 历史 only the actual count is passed through getColorText with #fd7752;
        // any other title passes the whole actual/should text through it, e.g. (实际完成2/应完成5).
        if (title.equals("当月") || title.equals("历史")){
            String str = "(已完成"+getColorText(taskListItem.getActualCount()+"","#fd7752")+"个)";
            showHtmlText(vHolder.count,str);
        }else {
            String str = "(实际完成"+taskListItem.getActualCount()+"/应完成"+taskListItem.getShouldCount()+")";
            showHtmlText(vHolder.count, getColorText(str,"#fd7752"));
        }

        // The divider is hidden on the last row only: with three items, rows 0 and 1 show it and
        // row 2 does not.
        vHolder.line.setVisibility((position != mList.size() - 1) ? View.VISIBLE : View.GONE);

        // 已完成 and 已过期 get their own colour and border; any other status, null included, gets the
        // go style.
        if ("已完成".equals(taskListItem.getTaskStatus())) {
            setOperView(vHolder.oper, taskListItem.getTaskStatus(), R.color.task_color_finish, R.drawable.shape_20radius_border_task_finish);
        } else if ("已过期".equals(taskListItem.getTaskStatus())) {
            setOperView(vHolder.oper, taskListItem.getTaskStatus(), R.color.task_color_overdue, R.drawable.shape_20radius_border_task_overdue);
        } else {
            setOperView(vHolder.oper, taskListItem.getTaskStatus(), R.color.task_color_go, R.drawable.shape_20radius_border_task_go);
        }
        // The final item captured here is what the callback receives, whatever position the holder
        // is later rebound to.
        vHolder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandleGoOper.goOper(taskListItem);
            }
        });
    }


    /**
     * Applies the status text, its text colour and its background drawable together so a recycled
     * button keeps no earlier style.
     */
    private void setOperView(TextView tv, String text, int colorId, int resId) {
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(cxt, colorId));
        tv.setBackgroundResource(resId);
    }

    /**
     * 点击任务操作按钮时的回调，由调用者实现跳转逻辑
     */
    public interface HandleGoOper {
        void goOper(TaskList.TaskListItem mTaskListItem);
    }

}
