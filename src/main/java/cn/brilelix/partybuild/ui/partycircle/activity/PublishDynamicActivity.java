/*
 * Builds and sends a new post. After the views are bound, setViews sets up two four-column grids,
 * one for the tags to pick from and one for the tags already picked, and fetches the tags on a
 * background thread. Picking a tag marks it selected and adds it to mChosen; removing it does the
 * reverse. The visibility row makes a round trip through WhoCanSeeActivity_ and keeps the answer
 * in visibleType. Sending checks the text, then calls subDataToServe. addOtherData, an override of
 * a base-class hook, adds the text, the joined tags and the visibility, and posts them to
 * Constants.savePartyCircle.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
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
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.ui.partycircle.adapter.LabelAdapter;
import cn.brilelix.partybuild.ui.partycircle.adapter.LabelDeleteAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.util.Loger;

/**
 * Publishes a party-circle post: text, pictures or a video, tags (Constants.getLables) and who can see it
 * (WhoCanSeeActivity_), saved with Constants.savePartyCircle after the files are uploaded.
 */
@EActivity(R.layout.activity_publish_dynamic)
public class PublishDynamicActivity extends BasePicVideoActivity {
    /**
     * Marks the visibility request so onActivityResult acts only on results that come back with
     * this code.
     */
    private static final int WHO_CAN_SEE_REQUEST_CODE = 100;

    @ViewById
    EditText content;
    @ViewById
    RecyclerView labels, chosenLabels;
    @ViewById
    TextView visible;
    /**
     * Both lists are shared with their adapters, so they are edited in place. A Label in mChosen
     * is the same object as in mLabels, and its select flag records whether it is picked.
     */
    private final List<Label> mLabels = new ArrayList<>();
    private final List<Label> mChosen = new ArrayList<>();
    private LabelAdapter mLabelAdapter;
    private LabelDeleteAdapter mChosenAdapter;
    /**
     * Starts at 1 and is sent with the post unchanged unless the chooser returns another value.
     */
    private int visibleType = 1;

    @Override
    @AfterViews
    protected void setViews() {
        // Title and right text are set before super.setViews. The adapters are created before
        // loadLabels, because parseLabels calls refreshLabels, which needs both of them.
        setBarTitle("发布动态", Gravity.CENTER);
        setRightText("发表");
        super.setViews();
        mLabelAdapter = new LabelAdapter(this, mLabels);
        mLabelAdapter.setAdapterItemClickListen(item -> {
            ((Label) item).setSelect(true);
            mChosen.add((Label) item);
            refreshLabels();
        });
        // remove(int) returns the removed Label, so its flag is cleared on the shared object and
        // the picker grid shows it as unpicked again.
        mChosenAdapter = new LabelDeleteAdapter(this, mChosen, position -> {
            mChosen.remove(position).setSelect(false);
            refreshLabels();
        });
        labels.setLayoutManager(new GridLayoutManager(this, 4));
        labels.setAdapter(mLabelAdapter);
        chosenLabels.setLayoutManager(new GridLayoutManager(this, 4));
        chosenLabels.setAdapter(mChosenAdapter);
        loadLabels();
    }

    /**
     * Both grids are refreshed together, since a pick or a removal changes a flag shown in mLabels
     * and the contents of mChosen.
     */
    private void refreshLabels() {
        mLabelAdapter.notifyDataSetChanged();
        mChosenAdapter.notifyDataSetChanged();
    }

    @Background(id = "PublishDynamicActivity_loadLabels")
    void loadLabels() {
        String result = NetHelper.getNoField(Constants.getLables, getRetrofit());
        // When checkException flags the result, the tag grid keeps whatever it had.
        if (checkException(result)) return;
        parseLabels(result);
    }

    @UiThread
    void parseLabels(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Replaces rather than appends, so a repeated load does not list tags twice.
            mLabels.clear();
            mLabels.addAll(new Gson().<List<Label>>fromJson(object.optString("data"), new TypeToken<List<Label>>() {
            }.getType()));
            refreshLabels();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Click
    void visible() {
        Map<String, Object> map = new HashMap<>();
        // The current value goes along as the type extra.
        map.put("type", visibleType);
        openActivityForResult(WhoCanSeeActivity_.class, WHO_CAN_SEE_REQUEST_CODE, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WHO_CAN_SEE_REQUEST_CODE && resultCode == RESULT_OK) {
            // A missing type extra falls back to 1; 1 shows the first caption and any other value
            // shows the second.
            visibleType = data.getIntExtra("type", 1);
            visible.setText(visibleType == 1 ? "谁可以看：公开" : "谁可以看：部分可见");
        }
    }

    @Click
    void rightText() {
        // Whitespace-only text counts as empty: three spaces stop here with a toast, and nothing
        // is sent.
        if (content.getText().toString().trim().isEmpty()) {
            showToastInUI("请填写内容");
            return;
        }
        subDataToServe();
    }

    @Override
    protected void addOtherData(Map<String, Object> fieldMap) {
        StringBuilder names = new StringBuilder();
        // Tag texts are joined with commas and no trailing comma: tags A and B give "A,B", one tag
        // gives "A", and none gives an empty string.
        for (Label label : mChosen) names.append(names.length() > 0 ? "," : "").append(label.getQuestionBean().getText());
        fieldMap.put("content", content.getText().toString().trim());
        fieldMap.put("labels", names.toString());
        fieldMap.put("visibleType", visibleType);
        // The request returns its reply as a string, so this hook blocks until the server answers;
        // the reply goes to parseSave, which is posted to the UI thread.
        String result = NetHelper.postByFieldMap(Constants.savePartyCircle, getRetrofit(), fieldMap);
        if (checkException(result)) return;
        parseSave(result);
    }

    @UiThread
    void parseSave(String result) {
        // The progress dialog closes first, so it goes away even when the reply cannot be parsed.
        dismissProgressDialog();
        try {
            JSONObject object = new JSONObject(result);
            // Status 0, which is also what a missing status reads as, keeps the screen open and
            // shows the server's desc; any other status shows success and closes the screen.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(object.optString("desc"));
            } else {
                showToastInUI("发表成功！");
                finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public String[] getReceiveType() {
        // The single type name this screen hands to its base class through this override.
        return new String[]{"PartyCircle"};
    }
}
