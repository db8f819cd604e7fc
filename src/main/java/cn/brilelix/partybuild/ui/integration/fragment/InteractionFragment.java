package cn.brilelix.partybuild.ui.integration.fragment;

import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

/**
 * The interaction tab (the main window only hides it by its tag).
 */
public class InteractionFragment extends BaseFragment {
    public static final String TAG = InteractionFragment.class.getName();
}
