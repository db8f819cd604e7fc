package cn.brilelix.partybuild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brilelix.partybuild.R;

/**
 * The main window's bottom tab bar: the party member's tabs or the system's, one checked at a time.
 * The sort tab shows only once asked for; the party-circle tab can carry a dot or a count.
 */
public class MyTabView extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int checkedId);
    }

    private static final int[] MEMBER_TABS = {R.id.homeTab, R.id.toolTab, R.id.sortTab, R.id.partyCircleTab, R.id.personalTab};
    private static final int[] SYSTEM_TABS = {R.id.sysHomeTab, R.id.sysPoliticalExaminationTab, R.id.sysAdminCenterTab};
    private OnCheckedChangeListener mListener;

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addTab(R.id.homeTab, "首页");
        addTab(R.id.toolTab, "动态");
        addTab(R.id.sortTab, "分类");
        addTab(R.id.partyCircleTab, "党员圈");
        addTab(R.id.sysHomeTab, "首页");
        addTab(R.id.sysPoliticalExaminationTab, "政治考试");
        addTab(R.id.sysAdminCenterTab, "后台管理");
        addTab(R.id.personalTab, "我的");
        findViewById(R.id.sortTab).setVisibility(GONE);
    }

    private void addTab(int id, String text) {
        TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(text);
        tab.setTag(text);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(v -> setOnChecked(id));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void showSystem(boolean system) {
        for (int id : MEMBER_TABS) findViewById(id).setVisibility(system ? GONE : VISIBLE);
        for (int id : SYSTEM_TABS) findViewById(id).setVisibility(system ? VISIBLE : GONE);
        if (!system) findViewById(R.id.sortTab).setVisibility(GONE);
    }

    public void setSortShow() {
        findViewById(R.id.sortTab).setVisibility(VISIBLE);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /** Checks the tab and tells the listener, even when it was checked already. */
    public void setOnChecked(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(tab.getId() == id);
            tab.setTextColor(ContextCompat.getColor(getContext(), tab.getId() == id ? R.color.colorPrimary : R.color.color666));
        }
        if (mListener != null) mListener.onCheckedChanged(id);
    }

    /** The party-circle tab's mark: a dot alone, or the count when there is one. */
    public void setShowPartyCircleInfo(boolean onlyDot, String count) {
        TextView tab = findViewById(R.id.partyCircleTab);
        String text = (String) tab.getTag();
        if (onlyDot) text += " •";
        else if (count != null && !count.isEmpty() && !"false".equals(count) && !"0".equals(count)) text += "(" + count + ")";
        tab.setText(text);
    }
}
