/*
 * Fetches a task list from the URL argument, parses it into TaskList objects, shows them through
 * TaskListAdapter, and routes item button taps to other screens. setUpViews calls loadData, which
 * AndroidAnnotations runs on a background thread. loadData fetches the response string and passes
 * it to parseMessages, which runs on the UI thread. parseMessages refills mTaskLists, rebuilds the
 * expansion state and refreshes the view. mTaskLists is the same list object the adapter holds, so
 * it is cleared and refilled in place rather than reassigned.
 */
package cn.brilelix.partybuild.ui.tasklist.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.education.activity.ExamOnlineListActivity_;
import cn.brilelix.partybuild.ui.education.activity.MicroPartyClassActivity_;
import cn.brilelix.partybuild.ui.help.activity.HelpActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.MicroServiceActivity_;
import cn.brilelix.partybuild.ui.microwish.activity.MicroWishNewActivity_;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifeActivity_;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayActivity_;
import cn.brilelix.partybuild.ui.promise.activity.PromiseActivity_;
import cn.brilelix.partybuild.ui.tasklist.adapter.TaskListAdapter;
import cn.brilelix.partybuild.ui.tasklist.adapter.TaskListItemAdapter;
import cn.brilelix.partybuild.ui.tasklist.data.TaskList;
import cn.brilelix.partybuild.ui.visitcontact.activity.VisitContactActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class TaskListFragment extends BaseRecycleFragment implements TaskListItemAdapter.HandleGoOper {

    /**
     * Endpoint requested by loadData through NetHelper.getNoField.
     */
    @FragmentArg
    String _url;

    /**
     * Passed to both adapters for the count format, and decides whether cards start expanded.
     */
    @FragmentArg
    String _title;

    /**
     * Shared with TaskListAdapter by reference; reassigning it would leave the adapter showing the
     * old list.
     */
    private List<TaskList> mTaskLists = new ArrayList<>();

    TaskListAdapter mTaskListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelLoadDataOnResume(true);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setNoMoreFooter();
        xrecycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorEeeef3));
        showView(buffer, View.VISIBLE);
        loadData();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // Kept in a typed field so ininOldSelState can call setIsSelected on it.
        mTaskListAdapter = new TaskListAdapter(getActivity(), mTaskLists, this,_title);
        return mTaskListAdapter;
    }

    @Override
    protected void setAdapter() {
        mBaseAdapter = setBaAdapter();
        xrecycleview.setLoadingListener(this);
        mBaseAdapter.setAdapterItemClickListen(this);
        // The adapter is attached only when the recycler has none, so a repeated call does not
        // replace the attached one.
        if (mBaseAdapter != null && xrecycleview.getAdapter() == null) {
            xrecycleview.setAdapter(mBaseAdapter);
        }
    }

    @Override
    @Background(id = "TaskListFragment_loadData")
    protected void loadData() {
        // Stops before any network work when checkActvityIsDestroy reports true.
        if (checkActvityIsDestroy())
            return;
        // A blocking fetch, allowed here because this method runs on a background thread; the host
        // activity must be a BaseActivity for its Retrofit instance.
        String string = NetHelper.getNoField(_url, ((BaseActivity) getActivity()).getRetrofit());
        // When checkListException returns true, parsing is skipped.
        if (checkListException(string))
            return;
        parseMessages(string);
    }

    /**
     * Sets every position expanded when the title is 当月 and collapsed otherwise; e.g. three lists
     * under 历史 give three false entries. It must run after mTaskLists is refilled so the keys
     * match the new positions.
     */
    private void ininOldSelState() {
        SparseBooleanArray isSelected = new SparseBooleanArray();
        for (int i=0;i<mTaskLists.size();i++){
            isSelected.put(i,"当月".equals(_title));
        }
        mTaskListAdapter.setIsSelected(isSelected);
    }

    @UiThread
    void parseMessages(String string) {
        List<TaskList> taskLists = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(string);
            // A missing status reads as 0 through optInt, so it is treated like status 0: the desc
            // text is shown as a toast and no data is parsed.
            if ("0".equals(result.optInt("status") + "")) {
                showToastInUI(getActivity(), result.optString("desc"));
            } else {//有数据
                String data = result.optString("data");
                // An empty data string leaves the parsed list empty.
                if (StringUtil.isNotEmpty(data)) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, so Gson builds TaskList
                    // objects instead of generic maps.
                    Type listType= new TypeToken<List<TaskList>>(){}.getType();
                    taskLists.addAll((List<TaskList>)gson.fromJson(data, listType));
                }
            }
        } catch (JSONException e) {
            // After a JSON error the method continues, so the list below is cleared and the screen
            // shows no tasks.
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Runs on every path, so the earlier content is replaced even when the response carried no
        // data.
        mTaskLists.clear();
        mTaskLists.addAll(taskLists);
        ininOldSelState();
        refreshView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void goOper(TaskList.TaskListItem mTaskListItem) {
       // Only items whose status is 前往 navigate; taps on any other status do nothing.
       if ("前往".equals(mTaskListItem.getTaskStatus())){
           if ("partyFee".equals(mTaskListItem.getTaskCode())) {//党费
               openActivity(PartyFeePayActivity_.class, getActivity());
           } else if (mTaskListItem.getTaskCode().contains("organLife")) {//组织生活
               openActivity(OrganLifeActivity_.class, getActivity());
           } else if ("partyVisit".equals(mTaskListItem.getTaskCode())) {//联络走访
               openActivity(VisitContactActivity_.class, getActivity());
           } else if ("partyHelp".equals(mTaskListItem.getTaskCode())) {//解难帮困
               openActivity(HelpActivity_.class, getActivity());
           } else if ("partyGuide".equals(mTaskListItem.getTaskCode())) {//指导入党积极分子
               openActivity(InstructorActivity_.class, getActivity());
           } else if ("onlineClass".equals(mTaskListItem.getTaskCode())) {//网络党课
               openActivity(MicroPartyClassActivity_.class, getActivity());
           } else if ("exam".equals(mTaskListItem.getTaskCode())) {//在线考试
               openActivity(ExamOnlineListActivity_.class, getActivity());
           } else if ("microWish".equals(mTaskListItem.getTaskCode())) {//微心愿
               openActivity(MicroWishNewActivity_.class, getActivity());
           } else if ("volActivity".equals(mTaskListItem.getTaskCode())) {//志愿活动
               openActivity(MicroServiceActivity_.class, getActivity());
           } else if ("promise".equals(mTaskListItem.getTaskCode())) {//党员先锋承诺

               openActivity(PromiseActivity_.class, getActivity());
           }

       }
    }
}
