/*
 * Builds a tab strip whose tabs come from the server. setUpViews sets the title, hides the toolbar
 * when flag is non-empty and calls loadData, which posts a request and hands the response to
 * parseMessages. parseMessages always starts the list with a fixed home entry and appends the
 * server's entries. setTabFragment then turns each entry into a HomeListFragment_ or
 * HomeMoreFragment_ page in mTabPageAdapter.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import cn.brilelix.partybuild.net.Constants;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseTabFragment;
import cn.brilelix.partybuild.ui.home.data.HomeInfo;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home_rec)
public class HomeRecFragment extends BaseTabFragment {

    public static final String TAG = HomeRecFragment.class.getSimpleName();

    @FragmentArg
    String flag;

    @ViewById
    LinearLayout toolbar;
    @ViewById
    View segmentation;
    @ViewById
    TextView title;
    List<Type> mTypes = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        title.setText("海晏党建");
        if (!TextUtils.isEmpty(flag)) {
            toolbar.setVisibility(View.GONE);
        }
        loadData();
    }

    @Background(id = "HomeRecFragment_loadData")
    void loadData() {

        HashMap<String, Object> maps = new HashMap<>();
        // Sends an empty field map. The host activity must be a BaseActivity, otherwise the cast
        // throws ClassCastException.
        String servData = NetHelper.postByFieldMap(Constants.getZCFG, ((BaseActivity) getActivity()).getRetrofit(), maps);
        // When checkListException reports a problem, nothing is parsed and no tabs are set.
        if (checkListException(servData))
            return;

        else parseMessages(servData);
    }


    @UiThread
    void parseMessages(String servData) {

        List<HomeInfo> infos = new ArrayList<>();
        // Added before parsing, so even a rejected response or a parse error still yields one home
        // tab.
        infos.add(new HomeInfo("首页", 0L, ""));

        try {
            JSONObject object = new JSONObject(servData);
            // optInt also returns 0 for a missing or non-numeric status, so such responses take
            // the toast branch and add no server tabs.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(getActivity(), object.optString("desc"));
            } else {
                String data = object.optString("data");

                //类型标识
                Type listType = new TypeToken<List<HomeInfo>>() {
                }.getType();
                List<HomeInfo> list = new Gson().fromJson(data, listType);

                // A missing data field gives an empty string, for which Gson returns null, leaving
                // only the home tab.
                if (list != null) infos.addAll(list);
            }
        } catch (JSONException | JsonSyntaxException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        setTabFragment(infos);
    }

    private void setTabFragment(List<HomeInfo> infos) {
        // When no adapter exists, nothing happens and the parsed tabs are dropped.
        if (mTabPageAdapter != null) {

            if (mTypes.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (HomeInfo info : infos) {
                // Matches by substring, so any name containing the home label becomes a list page,
                // not only an exact match.
                if (info.getName().contains("首页")) {
                    Fragment fragment_ = new HomeListFragment_();
                    fragment_.setArguments(new Bundle());
                    mTabPageAdapter.addFragment(fragment_, info.getName());
                } else {

                    Fragment fragment_ = new HomeMoreFragment_();
                    Bundle bundle = new Bundle();
                    // Stored under the key that HomeMoreFragment_ reads into its url field.
                    bundle.putString("url", info.getUrl());
                    fragment_.setArguments(bundle);
                    mTabPageAdapter.addFragment(fragment_, info.getName());
                }
            }

            mTabPageAdapter.notifyDataSetChanged();
        }
    }
}
