package cn.brilelix.partybuild.ui.tool.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.tool.fragment.ToolFragment;
import cn.brilelix.partybuild.ui.tool.fragment.ToolFragment_;

import org.androidannotations.annotations.EActivity;

@EActivity
public class ToolActivity extends BaseActivity {


    Fragment search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.content, which initView uses as the fragment container.
        setContentView(R.layout.activity_tool);
        initView();
    }

    private void initView(){
        FragmentManager m = getSupportFragmentManager();
        FragmentTransaction t = m.beginTransaction();
        // The lookup runs before the add. So search holds only a fragment already in the manager,
        // restored with the activity, or null on a fresh start, which alone adds one.
        search = m.findFragmentByTag(ToolFragment.TAG);
        if (search != null) return;
        ToolFragment_ f = new ToolFragment_();
        t.add(R.id.content, f, ToolFragment.TAG);
        t.show(f);
        t.commit();
    }

}
