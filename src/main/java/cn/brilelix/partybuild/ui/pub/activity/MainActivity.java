/*
 * Hosts the main screen: a tab bar whose selection swaps fragments inside the content frame, plus
 * a background request that fetches a menu count and drives the party-circle tab badge. On create
 * it loads the stored user, and the user's type decides which tabs show and which one is checked
 * first. Each tab switch looks up every known fragment by tag, caches the non-null ones, hides
 * them all in one transaction, then shows or adds the chosen one and commits. The party-circle tab
 * instead opens another activity and finishes this one, picking the target from a flag set by the
 * last count response.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import cn.brilelix.partybuild.net.Constants;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.center.AdminCenterFragment;
import cn.brilelix.partybuild.admin.fragment.center.AdminCenterFragment_;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment;
import cn.brilelix.partybuild.admin.fragment.center.ExaminationFragment_;
import cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment;
import cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment_;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ActivitysManager;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.home.fragment.HomeFragment;
import cn.brilelix.partybuild.ui.home.fragment.HomeFragment_;
import cn.brilelix.partybuild.ui.home.fragment.HomeRecFragment;
import cn.brilelix.partybuild.ui.home.fragment.HomeRecFragment_;
import cn.brilelix.partybuild.ui.integration.fragment.InteractionFragment;
import cn.brilelix.partybuild.ui.partycircle.activity.MsgActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.PartyCircleActivity_;
import cn.brilelix.partybuild.ui.partycircle.fragment.PartyCircleTabFragment;
import cn.brilelix.partybuild.ui.personal.fragment.PersonalFragment;
import cn.brilelix.partybuild.ui.personal.fragment.PersonalFragment_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.ArticleServer;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.sort.fragment.SortFragment;
import cn.brilelix.partybuild.ui.sort.fragment.SortFragment_;
import cn.brilelix.partybuild.ui.tool.fragment.ToolFragment;
import cn.brilelix.partybuild.util.FitStateUI;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MyTabView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subclass in MainActivity_ sets this layout and binds the views below, then calls setViews.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends ToolBarBaseActivity {

    @ViewById
    MyTabView tabview;

    @ViewById
    FrameLayout content;

    /**
     * Read by setViews and refreshMainFragment to choose which tab set shows and which tab starts
     * checked.
     */
    private User user;
    /**
     * Kept in a field so onDestroy can close its store.
     */
    private UserServer mUserServer;
    /**
     * Created lazily by getArticleServer and closed in onDestroy only if it was ever created.
     */
    private ArticleServer mArticleServer;
    private Bundle savedInstanceState;
    /**
     * Assigned in setViews before the listener is registered, so the listener always sees it set.
     */
    private FragmentManager mManager;

    /**
     * Rebuilt on every tab switch from the tag lookups; hideFragment and removeAllFragment walk
     * it, so it must be refreshed before either runs in a transaction.
     */
    private List<Fragment> mFragments=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FitStateUI.setImmersionStateMode(this);
        super.onCreate(savedInstanceState);
        // Kept until the first tab switch after a restore, which showFragment handles and clears.
        this.savedInstanceState=savedInstanceState;
        mUserServer=new UserServer();
        this.user= mUserServer.queryUserFromRealm();
    }

    @AfterViews
    void setViews(){
        // Party members get the member tab set; any other user type, including a null one, gets
        // the system tabs.
        tabview.showSystem(!"PartyMember".equals(user.getUserType()));
        mManager=getSupportFragmentManager();
        // checkedId is a tab view id; an id not matched below still hides every cached fragment
        // and commits with nothing shown.
        tabview.setOnCheckedChangeListener(checkedId -> {
            FragmentTransaction transaction = mManager.beginTransaction();
            Fragment homeFragment = mManager.findFragmentByTag(HomeFragment.TAG);
            Fragment homeRecFragment = mManager.findFragmentByTag(HomeRecFragment.TAG);
            Fragment sortFragment = mManager.findFragmentByTag(SortFragment.TAG);
            Fragment interactionFragment = mManager.findFragmentByTag(InteractionFragment.TAG);
            Fragment personalFragment = mManager.findFragmentByTag(PersonalFragment.TAG);
            Fragment sysHomeFragment = mManager.findFragmentByTag(SysHomeFragment.TAG);
            Fragment examinationFragment = mManager.findFragmentByTag(ExaminationFragment.TAG);
            Fragment adminCenterFragment = mManager.findFragmentByTag(AdminCenterFragment.TAG);
            // ToolFragment and PartyCircleTabFragment are looked up only so they get hidden too;
            // no case here shows them.
            cacheFragments(homeFragment, homeRecFragment, mManager.findFragmentByTag(ToolFragment.TAG), mManager.findFragmentByTag(PartyCircleTabFragment.TAG), sortFragment, interactionFragment, personalFragment, sysHomeFragment,examinationFragment, adminCenterFragment );
            // Hiding everything first leaves only the fragment chosen below visible.
            hideFragment(transaction);
            switch (checkedId){
                case R.id.sysHomeTab://系统首页
                    showFragment(transaction, sysHomeFragment, new SysHomeFragment_(), SysHomeFragment.TAG);
                    break;
                case R.id.toolTab://动态
                    // Starts the count refresh on a background thread; it returns at once if a
                    // request is already pending, so repeated tab taps do not stack requests.
                    getCircleDataFromServer();
                    showFragment(transaction, homeFragment, new HomeFragment_(), HomeFragment.TAG);
                    break;
                case R.id.homeTab://首页
                    getCircleDataFromServer();
                    showFragment(transaction, homeRecFragment, new HomeRecFragment_(), HomeRecFragment.TAG);
                    break;
                case R.id.sortTab://分类
                    getCircleDataFromServer();
                    // A fresh instance carrying isShowTitle is built on every switch, but it is
                    // only added when no sort fragment exists yet; otherwise it is discarded.
                    Fragment sortFragment_=new SortFragment_();
                    Bundle b=new Bundle();
                    b.putBoolean("isShowTitle", true);
                    sortFragment_.setArguments(b);
                    showFragment(transaction, sortFragment, sortFragment_, SortFragment.TAG);
                    break;
              case R.id.sysPoliticalExaminationTab://政治考试
                    Fragment examinationFragment_ = new ExaminationFragment_();
                    Bundle b1 = new Bundle();
                    b1.putBoolean("isShowTitle", true);
                    examinationFragment_.setArguments(b1);
                    showFragment(transaction, examinationFragment, examinationFragment_, ExaminationFragment.TAG);
                    break;
                case R.id.partyCircleTab:
                    // The flag holds the value from the last parsed count response; before any
                    // response it is false, so the circle activity opens.
                    if(goPartyCircleMsg)
                        openActivity(MsgActivity_.class, "flag", "MainActivity");
                    else
                        openActivity(PartyCircleActivity_.class);
                    // This screen closes after opening the target, but the transaction below still
                    // commits with every cached fragment hidden.
                    finish();
                    break;
                case R.id.personalTab:
                    getCircleDataFromServer();
                    PersonalFragment_ personalFragment_ = new PersonalFragment_();
                    // The callback switches the tab bar to the sort tab, which re-enters this
                    // listener with sortTab.
                    personalFragment_.setCall(()->{
                        tabview.setSortShow();
                        tabview.setOnChecked(R.id.sortTab);
                    });
                    showFragment(transaction, personalFragment, personalFragment_, PersonalFragment.TAG);
                    break;
                case R.id.sysAdminCenterTab://后台管理
                    showFragment(transaction, adminCenterFragment, new AdminCenterFragment_(), AdminCenterFragment.TAG);

                    break;
            }
            transaction.commit();
        });
        // Checking the starting tab fires the listener, which adds the first fragment: home for
        // party members, system home otherwise.
        tabview.setOnChecked("PartyMember".equals(user.getUserType())?R.id.homeTab:R.id.sysHomeTab);
    }
    //刷新主Fragment
    public void refreshMainFragment(){
        // Chooses the tab set and starting tab from isSys; checking the tab runs the listener and
        // swaps the visible fragment.
        tabview.showSystem(user.isSys());
        tabview.setOnChecked(user.isSys()?R.id.sysHomeTab:R.id.homeTab);
    }
    private void cacheFragments(Fragment... fragments) {

        // Cleared first so fragments missing from this lookup are neither hidden nor removed
        // later.
        mFragments.clear();

        for(Fragment a : fragments) {
            if(a != null)
                mFragments.add(a);
        }
    }
    private void hideFragment(FragmentTransaction transaction) {
        for(Fragment a : mFragments) {
             if(a != null)
                transaction.hide(a);
        }
    }
    /**
     * Called only by showFragment, on the first switch after a restore.
     */
    private void removeAllFragment(FragmentTransaction transaction) {
        for(Fragment a : mFragments) {
            if(a!=null)
                transaction.remove(a);
        }
    }
    // After a state restore, drop all cached fragments and add a fresh one
    private void showFragment(FragmentTransaction transaction, Fragment fragment, Fragment newFragment, String TagName){
        // Only the first switch after a restore removes all cached fragments and adds a new one.
        if(savedInstanceState != null) {
            // Example: if HomeRecFragment and PersonalFragment came back from a restore, a homeTab
            // switch removes both and adds a new HomeRecFragment_ under its tag.
            fragment=null;
            this.removeAllFragment(transaction);
            savedInstanceState=null;
        }

        // Null means no fragment with this tag exists, so the prepared instance is added to the
        // content frame; otherwise the existing one is shown and newFragment is dropped.
        if(fragment == null) {
            transaction.add(R.id.content, newFragment, TagName);
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * The id lets onDestroy cancel this task; MainActivity_ runs the body on a background
     * executor.
     */
    @Background(id= "MainFragment_getCircleDataFromServer")
    void getCircleDataFromServer(){
        // Skips the request while an earlier one is pending. The flag is cleared once it answers.
        if(!isGettingCountData.compareAndSet(false, true))return;
        // A blocking network call, which is acceptable here only because the method runs off the
        // UI thread.
        String servData = NetHelper.getNoField(Constants.getMenuCount, getRetrofit());
        isGettingCountData.set(false);
        // When checkException flags the reply, the badge and goPartyCircleMsg keep their previous
        // values.
        if (checkException(servData))
            return;
        // parseDetails is posted to the UI thread, so it may touch tabview.
        parseDetails(servData);
    }

    /**
     * Shared by background runs; compareAndSet lets only one request be in flight at a time.
     */
    private final AtomicBoolean isGettingCountData = new AtomicBoolean();
    /**
     * Written by parseDetails and read by the tab listener, both on the UI thread.
     */
    private boolean goPartyCircleMsg;
    @UiThread
    void parseDetails(final String servData) {
        try {
            JSONObject jo = new JSONObject(servData);
            // Only a non-zero status updates state; a missing status reads as 0 through optInt and
            // is ignored.
            if (!"0".equals("" + jo.optInt("status"))) {
               String msgCount=jo.optString("data");
                // data is either a boolean flag or a count: "3" sets this true and routes the
                // circle tab to the message screen, while "true", "false" or empty sets it false.
                goPartyCircleMsg=StringUtil.isNotEmpty(msgCount)&&!"true".equals(msgCount)&&!"false".equals(msgCount);
                // Example: "3" passes (false, "3") and "true" passes (true, "true").
                if(tabview!=null)
                tabview.setShowPartyCircleInfo("true".equals(msgCount), msgCount);
            }
        } catch (JSONException e) {
            // Malformed replies are only logged; the flag and badge keep their prior state.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy(){
        // Cancels a pending or running count task by its id, letting a running one be interrupted,
        // so it cannot post into a destroyed screen.
        BackgroundExecutor.cancelAll("MainFragment_getCircleDataFromServer", true);
        mFragments.clear();
        // Each store is closed only if it was opened.
        if(mUserServer!=null)
         mUserServer.closeRealm();
        if(mArticleServer!=null)
        mArticleServer.closeRealm();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Runs the default back handling, then hands this activity to the activity manager's
        // AppExit.
        super.onBackPressed();
        ActivitysManager.getActivitysManager().AppExit(this);
    }
    /**
     * Creates the article store on the first call; later calls return the same instance until
     * onDestroy closes it.
     */
    public ArticleServer getArticleServer() {
        if(mArticleServer==null)
            mArticleServer=new ArticleServer();

        return mArticleServer;
    }
}
