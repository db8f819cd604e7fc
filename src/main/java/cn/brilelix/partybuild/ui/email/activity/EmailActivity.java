/*
 * Shows the mailbox as two tabs, inbox and outbox, and keeps each tab title showing its message
 * count from the server. Each tab is a list fragment that gets its load URL through its arguments.
 * setUpViews builds the tabs once from mTypes and then calls loadData. loadData fetches the counts
 * off the UI thread and hands the reply to parseMessages, which rewrites both titles on the UI
 * thread. Counts are fetched again on refresh() and on every onResume(). The toolbar's right image
 * opens EmailAddActivity_.
 */
package cn.brilelix.partybuild.ui.email.activity;

import cn.brilelix.partybuild.net.Constants;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.email.fragment.ReceiveEmailFragment_;
import cn.brilelix.partybuild.ui.email.fragment.SendEmailFragment_;
import cn.brilelix.partybuild.util.Loger;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱
 */
@EActivity(R.layout.activity_email_layout)
public class EmailActivity extends BaseTabActivity implements BaseRecycleFragment.LoadRefresh {
    /**
     * Tab order follows this list: index 0 is the inbox and index 1 the outbox, and parseMessages
     * writes its titles in the same order.
     */
    List<Type> mTypes = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();

        setBarTitle("邮箱", Gravity.CENTER);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTypes.add(new Type("收件箱", "inbox", new ReceiveEmailFragment_()));//收件箱
        mTypes.add(new Type("发件箱", "outbox", new SendEmailFragment_()));//发件箱
        // Must run after both types are added, because the adapter receives the fragments in list
        // order.
        setTabFragment();

        setRightImage(R.mipmap.icon_write);

        loadData();
    }

    @Background
    void loadData() {
        // Runs on a worker thread; when checkException returns true the request failed and nothing
        // is parsed.
        String servData = NetHelper.getNoField(Constants.getEmailCount, getRetrofit());
        if (checkException(servData)) {
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Any status other than 0 takes the success branch; status 0 shows the server's desc
            // text, and a missing status also reads as 0 through optInt.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                String data = jsonObject.optString("data");
                // If data is missing, optString gives an empty string and this constructor throws,
                // landing in the catch below. Example: receiveCount 3 and sendCount 1 yield titles
                // 收件箱 (3) and 发件箱(1); a missing count shows 0.
                JSONObject dataJo = new JSONObject(data);
                // Titles are cleared and re-added rather than edited, so exactly two are added,
                // matching the two fragments.
                mTabPageAdapter.clearTitle();
                mTabPageAdapter.addTitle("收件箱 (" + dataJo.optInt("receiveCount") + ")");
                mTabPageAdapter.addTitle("发件箱(" + dataJo.optInt("sendCount") + ")");
                mTabPageAdapter.notifyDataSetChanged();
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    //构建fragment序列
    private void setTabFragment() {
        // Does nothing when the adapter is not yet set up.
        if (mTabPageAdapter != null) {
            if (mTypes.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (Type type : mTypes) {
                Bundle bundle = new Bundle();
                // Only the exact key inbox gets the receive-page URL; every other query type falls
                // back to the send page.
                if (type.getQueryType().equals("inbox")) {
                    bundle.putString("_url", Constants.getReceivePage);
                } else {
                    bundle.putString("_url", Constants.getSendPage);
                }
                // Arguments are set before the fragment is added to the adapter, so _url is
                // already in place when the fragment is created.
                type.getmFragment().setArguments(bundle);
                mTabPageAdapter.addFragment(type.getmFragment(), type.getName());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads counts whenever the screen returns to the foreground, including after a mail is
        // sent from EmailAddActivity.
        loadData();
    }

    /**
     * Pairs a tab title and a query key with the fragment instance shown in that tab; the key only
     * selects the URL in setTabFragment.
     */
    class Type {
        private String name;
        private String queryType;
        private Fragment mFragment;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQueryType() {
            return queryType;
        }

        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }

        public Fragment getmFragment() {
            return mFragment;
        }

        public void setmFragment(Fragment mFragment) {
            this.mFragment = mFragment;
        }

        public Type(String name, String queryType, Fragment mFragment) {
            this.name = name;
            this.queryType = queryType;
            this.mFragment = mFragment;
        }
    }


    @Click
    public void rightImage() {
        openActivity(EmailAddActivity_.class);
    }

}
