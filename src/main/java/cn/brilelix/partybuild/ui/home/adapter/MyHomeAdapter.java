/*
 * Binds each home-screen row to its data, choosing the fill method by the holder class that the
 * base class created from the row's show type. Every row is a HomeContainer: the personal-info and
 * big-data rows read its HomeHeader, the notice row reads its notice list, and the menu row hands
 * its menu groups to a nested MyHomeMenuGroupAdapter. Clicks open other screens through the
 * adapter's cxt with openActivity, passing extras in a map where the target needs them.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import cn.brilelix.partybuild.net.Constants;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.data.BigDataActivity_;
import cn.brilelix.partybuild.ui.home.data.HomeContainer;
import cn.brilelix.partybuild.ui.home.data.HomeHeader;
import cn.brilelix.partybuild.ui.home.data.HomeMenuGroup;
import cn.brilelix.partybuild.ui.home.data.HomeNotice;
import cn.brilelix.partybuild.ui.politicalexamination.activity.PoliticalExaminationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_;
import cn.brilelix.partybuild.util.StringUtil;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHomeAdapter extends MyHomeAdapterBaseInfo {


    public MyHomeAdapter(Context cxt, List mList) {
        super(cxt, mList);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        // The same item type serves every row and only the getter differs, so a holder matching
        // none of the four branches is left unbound.
        HomeContainer info = (HomeContainer) mList.get(pos);
        if (viewHolder instanceof ViewHolder1) { //个人信息
            setViewHolder1Value((ViewHolder1) viewHolder, info.getHomeHeader());
        } else if (viewHolder instanceof ViewHolder2) { //通知公告
            setViewHolder2Value((ViewHolder2) viewHolder, info.getHomeNotices());
        } else if (viewHolder instanceof ViewHolder3) { //菜单栏
            setViewHolder3Value((ViewHolder3) viewHolder, info.gethomeMenuContainers());
        } else if (viewHolder instanceof ViewHolder6) { //大数据
            setViewHolder6Value((ViewHolder6) viewHolder, info.getHomeHeader());
        }
    }

    private void setViewHolder6Value(ViewHolder6 viewHolder, HomeHeader homeHeader) {
        if(homeHeader == null){
            return;
        }
        // A value not starting with "http" is treated as a path on the API host, so "/a.png"
        // becomes Constants.HOST_API + "/a.png"; "https" addresses also match and pass unchanged.
        String imgUrl = homeHeader.getBigData();
        String operatorType = homeHeader.getOperatorType();
        if(!imgUrl.startsWith("http")){
            imgUrl = Constants.HOST_API+imgUrl;
        }
        Picasso.with(cxt).load(imgUrl).into(viewHolder.mIv_data);
        // The operator type is captured at bind time and sent to BigDataActivity_ under the
        // "OperatorType" key.
        viewHolder.mIv_data.setOnClickListener((View) -> {
            Map<String, Object> data = new HashMap<>();
            data.put("OperatorType", operatorType);
            cxt.openActivity(BigDataActivity_.class, data);
        });
    }


    private void setViewHolder3Value(ViewHolder3 vh3, List<HomeMenuGroup> homeMenuGroups) {
        // A fresh layout manager and group adapter are set on every bind, so a recycled holder
        // shows the groups of its new row.
        vh3.recy.setLayoutManager(new LinearLayoutManager(cxt));
        MyHomeMenuGroupAdapter adapter3 = new MyHomeMenuGroupAdapter(cxt, homeMenuGroups);
        vh3.recy.setAdapter(adapter3);
    }


    private void setViewHolder2Value(ViewHolder2 vh2, List<HomeNotice> homeNotices) {
        // With no notices the marquee is left untouched and keeps whatever an earlier bind gave
        // it.
        if (homeNotices == null || homeNotices.isEmpty()) {
            return;
        }
        // The lambda fills each inflated notice view; a blank title is set to "" so a reused view
        // does not keep an old title.
        vh2.mSwitchTextView.setChildViews(homeNotices, R.layout.adapter_home_switch_view, (view, o) -> {
            TextView textView = view.findViewById(R.id.textview);
            textView.setTextColor(ContextCompat.getColor(cxt, R.color.color333));
            HomeNotice homeNotice = (HomeNotice) o;
            if(StringUtil.isNotEmpty(homeNotice.getTitle())){
                textView.setText(homeNotice.getTitle());
            }else{
                textView.setText("");
            }
            textView.setOnClickListener(View -> {
                // A notice without a URL ignores clicks; any other opens WebViewActivity_ with
                // "_title" and "_url" extras.
                if(TextUtils.isEmpty(homeNotice.getUrl())){
                    return;
                }
                Map<String, Object> data = new HashMap<>();
                data.put("_title", "通知公告");
                data.put("_url", homeNotice.getUrl());
                cxt.openActivity(WebViewActivity_.class, data);
            });
        });
        // Scrolling starts only after the child views have been set.
        vh2.mSwitchTextView.startFling();
    }


    private void setViewHolder1Value(ViewHolder1 vh1, HomeHeader homeHeader) {
        if(homeHeader == null){
            return;
        }
        // Prefixing an empty string passes text; were the score an int, setText would read it as a
        // string resource id.
        vh1.score.setText("" + homeHeader.getScore());
        vh1.detail.setOnClickListener((View) -> {
            cxt.openActivity(PoliticalExaminationActivity_.class);
        });
        vh1.tasklist.setOnClickListener((View) -> {
            cxt.openActivity(TaskListActivity_.class);
        });
    }


}
