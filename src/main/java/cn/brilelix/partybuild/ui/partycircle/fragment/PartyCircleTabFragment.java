package cn.brilelix.partybuild.ui.partycircle.fragment;

import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

/**
 * The party-circle tab (the main window only hides it by its tag).
 */
public class PartyCircleTabFragment extends BaseFragment {
    public static final String TAG = PartyCircleTabFragment.class.getName();
}
