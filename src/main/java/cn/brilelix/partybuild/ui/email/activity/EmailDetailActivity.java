/*
 * Loads one mail by the id extra and fills the detail views. setViews sets the bar title and
 * starts loadData on a background thread. loadData queries Constants.getEmailDetail with the id,
 * stops if checkException returns true, and otherwise hands the reply to parseMessages on the UI
 * thread. parseMessages reads the JSON, shows each field with its label, and lists the pictures in
 * a four-column grid.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.Constants;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.email.data.Email;
import cn.brilelix.partybuild.util.Loger;

/**
 * One mail whole (Constants.getEmailDetail): title, sender, recipients, copies, date, text and pictures.
 */
@EActivity(R.layout.activity_email_detail)
public class EmailDetailActivity extends ToolBarBaseActivity {

    @ViewById
    TextView title, sender, receivers, copys, date, content;
    @ViewById(R.id.photo_recy)
    RecyclerView photoRecy;
    /**
     * Sent as the id parameter of the detail query.
     */
    @Extra
    long id;

    @AfterViews
    void setViews() {
        setBarTitle("邮件详情", Gravity.CENTER);
        loadData();
    }

    /**
     * The id names this background task.
     */
    @Background(id = "EmailDetailActivity_loadData")
    void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String result = NetHelper.getByFieldMap(Constants.getEmailDetail, getRetrofit(), map);
        // When checkException returns true, the load ends without parsing.
        if (checkException(result)) return;
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // status is read as an int and compared as text, so a status of 0 shows the server's
            // desc and stops; org.json's optInt also gives 0 when status is missing, and any other
            // number goes on to parse the data.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(object.optString("desc"));
                return;
            }
            // The data member's text is mapped onto Email by Gson.
            Email email = new Gson().fromJson(object.optString("data"), Email.class);
            title.setText(email.getTitle());
            sender.setText("发件人：" + email.getSenderName());
            receivers.setText("收件人：" + email.getReceiverNames());
            copys.setText("抄送：" + email.getCopyNames());
            date.setText(email.getCreateDate());
            content.setText(email.getContent());
            List<PicItem> pictures = new ArrayList<>();
            if (email.getPictures() != null) {
                // Each picture path becomes a PicItem with an empty first argument; a null list
                // leaves the grid empty.
                for (String uri : email.getPictures()) pictures.add(new PicItem("", uri));
            }
            // A new layout manager and adapter are set on each parse, replacing any earlier ones.
            photoRecy.setLayoutManager(new GridLayoutManager(this, 4));
            photoRecy.setAdapter(new PhotoMiniAdapter(this, pictures));
        } catch (JSONException e) {
            // Only JSON errors are caught; they are logged, and the views keep their current text.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
