/*
 * Loads the unit's members page by page in the background and parses each page on the main thread
 * into a shared list. A first page replaces the list and later pages append to it. In browse mode
 * a tap opens the member's detail screen with its fields as extras. In choosing mode a tap picks
 * or unpicks by id in a selected list the adapter shares, and confirm hands a copy of that list to
 * the listener and goes back.
 */
package cn.brilelix.partybuild.ui.addressbook.fragment;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.addressbook.activity.ContactDetailActivity_;
import cn.brilelix.partybuild.ui.addressbook.adapter.ToolContactAdapter;
import cn.brilelix.partybuild.ui.addressbook.data.ToolContact;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.util.Loger;

/**
 * The unit's members (Constants.getBasicInfoPage4), paged. Browsing, a member opens the contact card;
 * choosing (setSingleChoise 1 for one, 2 for many), a member is picked or unpicked, and confirm hands the
 * picked members to the listener and closes the list.
 */
@EFragment(R.layout.xrecycleview)
public class ToolContactFragment extends BaseRecycleFragment {
    public static final String TAG = ToolContactFragment.class.getName();

    public interface SleJoinerListener {
        void OnSleJoinerListener(List<ToolContact> sleJoiners);
    }

    /**
     * The adapter is given this list itself, so rows change only through it followed by a refresh.
     */
    private final List<ToolContact> mList = new ArrayList<>();
    /**
     * Shared with the adapter, which ticks rows from it; kept in the order the members were
     * picked.
     */
    private final List<ToolContact> mSelected = new ArrayList<>();
    /**
     * 0 means browse and 1 means pick one; any other value picks many. It must be set before the
     * adapter is built, because the adapter reads it only once.
     */
    private int singleChoise;
    private SleJoinerListener mSleJoinerListener;

    public void setSingleChoise(int singleChoise) {
        this.singleChoise = singleChoise;
    }

    public void setSleJoinerListener(SleJoinerListener listener) {
        mSleJoinerListener = listener;
    }

    /**
     * The given list is copied in, so the caller's list is not changed by later taps.
     */
    public void setSelToolContact(List<ToolContact> selected) {
        mSelected.clear();
        mSelected.addAll(selected);
    }

    public void confirm() {
        // The listener gets a copy, so what it receives no longer follows this list. Without a
        // listener the picks are simply dropped.
        if (mSleJoinerListener != null) mSleJoinerListener.OnSleJoinerListener(new ArrayList<>(mSelected));
        getActivity().onBackPressed();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // The choosing flag is captured here; changing singleChoise afterwards does not show or
        // hide the boxes.
        return new ToolContactAdapter(getActivity(), mList, mSelected, singleChoise != 0);
    }

    @Override
    @Background(id = "ToolContactFragment_loadData")
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("pageSize", mPageManager.getPageSize());
        String result = NetHelper.getByFieldMap(Constants.getBasicInfoPage4, ((BaseActivity) getActivity()).getRetrofit(), params);
        // When checkListException flags the result, nothing is parsed and the list is left as it
        // was.
        if (checkListException(result)) return;
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<ToolContact> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            // A status other than 0 counts as success. A missing status reads as 0 through optInt,
            // so it shows the desc message as a toast.
            if (!"0".equals(object.optInt("status") + "")) {
                mPageManager.setPageCount(object.optInt("pageCount"));
                // Gson fills the members from the "data" array by field name.
                list.addAll(new Gson().<List<ToolContact>>fromJson(object.optString("data"), new TypeToken<List<ToolContact>>() {
                }.getType()));
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list; for example, index 0 with 10 members gives 10 rows, and index
        // 1 then makes 20. A failed page still runs this step, so on page 0 the list empties.
        if (mPageManager.getPageIndex() == 0) mList.clear();
        mList.addAll(list);
        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        ToolContact contact = (ToolContact) object;
        if (singleChoise == 0) {
            Intent intent = new Intent(getActivity(), ContactDetailActivity_.class);
            intent.putExtra("photoUrl", contact.getPhotoUrl());
            intent.putExtra("phone", contact.getPhone());
            intent.putExtra("wx", contact.getWx());
            intent.putExtra("qq", contact.getQq());
            intent.putExtra("name", contact.getName());
            intent.putExtra("organ", contact.getOrgan());
            intent.putExtra("toId", contact.getId());
            startActivity(intent);
            return;
        }
        boolean removed = false;
        // Every selected entry with the tapped id is removed, so a second tap on a picked member
        // unpicks it, and duplicates go as well.
        for (Iterator<ToolContact> it = mSelected.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(contact.getId())) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            // In single mode a new pick first drops any earlier one, so at most one member stays
            // selected.
            if (singleChoise == 1) mSelected.clear();
            mSelected.add(contact);
        }
        // The whole list is redrawn, because a single pick can clear another row's tick.
        mBaseAdapter.notifyDataSetChanged();
    }
}
