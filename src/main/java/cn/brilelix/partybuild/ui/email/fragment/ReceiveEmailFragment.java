/*
 * Loads one page of mails from _url on a background thread, then parses it on the UI thread into
 * the list the adapter shows. mPageManager supplies the page index and size and receives the page
 * count; page 0 replaces the rows and later pages append to them. Clicking a row opens
 * EmailDetailActivity_ with that mail's id. SendEmailFragment reuses all of this and differs only
 * in the adapter's outbox flag.
 */
package cn.brilelix.partybuild.ui.email.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.email.activity.EmailDetailActivity_;
import cn.brilelix.partybuild.ui.email.adapter.EmailAdapter;
import cn.brilelix.partybuild.ui.email.data.Email;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Loger;

/**
 * The inbox: the mails of _url, paged; a mail opens whole. Each load asks the mail screen to refresh its
 * counts.
 */
@EFragment(R.layout.xrecycleview)
public class ReceiveEmailFragment extends BaseRecycleFragment {

    @FragmentArg
    String _url;
    private final List<Email> mList = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        // True for SendEmailFragment and its subclass, so the same code serves both boxes.
        return new EmailAdapter(getActivity(), mList, this instanceof SendEmailFragment);
    }

    @Override
    @Background(id = "EmailFragment_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        // The host activity must be a BaseActivity, since its Retrofit instance is used for the
        // call.
        String result = NetHelper.getByFieldMap(_url, ((BaseActivity) getActivity()).getRetrofit(), params);
        // Stops here when checkListException flags the response, so parseMessages never sees it.
        if (checkListException(result)) return;
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<Email> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            // Any nonzero status counts as success, and optInt gives 0 for a missing or
            // non-numeric status. For example, {"status":1,"data":[...]} is parsed, while
            // {"desc":"x"} only shows "x" as a toast.
            if (!"0".equals(object.optInt("status") + "")) {
                mPageManager.setPageCount(object.optInt("pageCount"));
                list.addAll(new Gson().<List<Email>>fromJson(object.optString("data"), new TypeToken<List<Email>>() {
                }.getType()));
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // After a parse error or a zero status, list stays empty, so page 0 still clears the rows
        // and a later page adds nothing.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(list);
        refreshView();
        // After every load, a host that implements LoadRefresh is told to refresh.
        if (getActivity() instanceof LoadRefresh) ((LoadRefresh) getActivity()).refresh();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        Map<String, Object> map = new HashMap<>();
        // The "id" key matches EmailDetailActivity_.ID_EXTRA, which reads it with getLong.
        map.put("id", ((Email) object).getId());
        openActivity(EmailDetailActivity_.class, getActivity(), map);
    }
}
