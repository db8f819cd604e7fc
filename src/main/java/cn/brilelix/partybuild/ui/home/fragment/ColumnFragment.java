/*
 * Lets the user choose which article columns are selected, using three four-wide grids: the shared
 * selected list, and the unselected list split into party-member and work columns. setViews builds
 * the adapters once views exist. A tap reported through OnTabsInteractionListenerImpl moves the
 * article between Article.selectedArticleList and Article.unselectedArticleList, saves its checked
 * flag through ArticleServer, rebuilds the split lists and redraws all three grids. The edit
 * button and a long press switch every adapter into or out of delete display. Only the selected
 * grid can be reordered by dragging.
 */
package cn.brilelix.partybuild.ui.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.home.adapter.ColumnChildAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.adapter.helper.OnStartDragListener;
import cn.brilelix.partybuild.ui.pub.adapter.helper.SimpleItemTouchHelperCallback;
import cn.brilelix.partybuild.ui.pub.data.server.ArticleServer;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_column)
public class ColumnFragment extends BaseFragment implements OnStartDragListener {
    @ViewById(R.id.main_column)
    RecyclerView mainColumn;
    @ViewById(R.id.member_column)
    RecyclerView memberColumn;
    @ViewById(R.id.work_column)
    RecyclerView workColumn;
    @ViewById
    TextView edit, remind;
    ColumnChildAdapter mainColumnChildAdapter, memberColumnChildAdapter, workColumnChildAdapter;
    /**
     * Both lists are derived from Article.unselectedArticleList and rebuilt in place, so the
     * adapters holding these same list objects see each rebuild after a notify.
     */
    private List<Article> partyWork = new ArrayList<>();
    private List<Article> partyMember = new ArrayList<>();

    private ArticleServer mArticleServer;
    private ItemTouchHelper mItemTouchHelper;
    public static final String TAG = ColumnFragment.class.getSimpleName();

    @AfterViews
    void setViews() {
        mArticleServer = new ArticleServer();
        mainColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        memberColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        workColumn.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The selected grid is backed directly by the static list, so any change to
        // Article.selectedArticleList shows here after notifyDataSetChanged.
        mainColumnChildAdapter = new ColumnChildAdapter(getActivity(), Article.selectedArticleList, new OnTabsInteractionListenerImpl(), 1);
        mainColumn.setAdapter(mainColumnChildAdapter);
        // Fills the split lists before their adapters are built, so those grids have data on first
        // layout without a separate notify.
        setUnSelectData();
        memberColumnChildAdapter = new ColumnChildAdapter(getActivity(), partyMember, new OnTabsInteractionListenerImpl(), 2);
        memberColumn.setAdapter(memberColumnChildAdapter);
        workColumnChildAdapter = new ColumnChildAdapter(getActivity(), partyWork, new OnTabsInteractionListenerImpl(), 3);
        workColumn.setAdapter(workColumnChildAdapter);
        // The drag callback is bound only to the selected adapter and attached only to mainColumn;
        // onStartDrag depends on mItemTouchHelper being set here.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(mainColumnChildAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mainColumn);
    }

    /**
     * Clearing first keeps repeated calls from duplicating entries; any type other than
     * "partyMember", null included, goes to partyWork.
     */
    private void setUnSelectData() {
        partyMember.clear();
        partyWork.clear();
        for (Article articleTemp : Article.unselectedArticleList) {
            if ("partyMember".equals(articleTemp.getType())) {
                partyMember.add(articleTemp);
            } else {
                partyWork.add(articleTemp);
            }
        }
    }

    @Click
    void edit() {
        // The button label itself is the mode flag: "编辑" means not editing, and any other text is
        // treated as editing.
        if (edit.getText().equals("编辑")) {
            edit.setText("完成");
            remind.setVisibility(View.VISIBLE);
            showDelRefresh(true);
        } else {
            edit.setText("编辑");
            remind.setVisibility(View.INVISIBLE);
            showDelRefresh(false);
        }
    }

    /**
     * Applies one delete-display flag to all three adapters and redraws each in full.
     */
    private void showDelRefresh(boolean delstatu) {
        mainColumnChildAdapter.setShowDelete(delstatu);
        memberColumnChildAdapter.setShowDelete(delstatu);
        workColumnChildAdapter.setShowDelete(delstatu);
        mainColumnChildAdapter.notifyDataSetChanged();
        memberColumnChildAdapter.notifyDataSetChanged();
        workColumnChildAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Callbacks the column adapters use to report a tap on an item and a long press.
     */
    public interface OnTabsInteractionListener {
        void onTabInteraction(Article item);

        void onLongClick();
    }

    class OnTabsInteractionListenerImpl implements OnTabsInteractionListener {
        @Override
        public void onTabInteraction(Article item) {
            Loger.d(item);
            // Keeps the selection between one and seven. With 7 selected, tapping an unselected
            // item is refused, but tapping a selected one still removes it; with 1 selected, only
            // removing that last one is refused.
            if (Article.selectedArticleList.size() == 1 && Article.selectedArticleList.contains(item)) {
                showToastInUI(getActivity(), "至少选择一个");
                return;
            }
            if (Article.selectedArticleList.size() == 7 && Article.unselectedArticleList.contains(item)) {
                showToastInUI(getActivity(), "最多选择七个");
                return;
            }
            // The stored article is matched by its title and loginType 1; updateArticle receives
            // the setter name, the new value and that value's type.
            Map<String, Object> conditions = new HashMap<>();
            conditions.put("title", item.getTitle());
            conditions.put("loginType", 1);
            // Membership in the selected list decides the direction, and the checked flag and
            // stored value are set to match the list the item moves into.
            if (Article.selectedArticleList.contains(item)) {
                Article.selectedArticleList.remove(item);
                item.setChecked(false);
                Article.unselectedArticleList.add(item);
                mArticleServer.updateArticle("setChecked", false, boolean.class, conditions);
                setUnSelectData();
            } else {
                Article.unselectedArticleList.remove(item);
                item.setChecked(true);
                Article.selectedArticleList.add(item);
                mArticleServer.updateArticle("setChecked", true, boolean.class, conditions);
                setUnSelectData();
            }
            mainColumnChildAdapter.notifyDataSetChanged();
            memberColumnChildAdapter.notifyDataSetChanged();
            workColumnChildAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLongClick() {
            // A long press always enters edit mode, matching the first branch of edit().
            edit.setText("完成");
            remind.setVisibility(View.VISIBLE);
            showDelRefresh(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before setViews has created the server; otherwise the
        // Realm it opened is closed here.
        if (mArticleServer != null) {
            mArticleServer.closeRealm();
        }
    }
}
