/*
 * Lets rows of a RecyclerView be dragged in any direction and reports each move to the adapter;
 * swiping is off. A row that implements ItemTouchHelperViewHolder gets onItemSelected while it is
 * held and onItemClear after the drop.
 */
package cn.brilelix.partybuild.ui.pub.adapter.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

/**
 * Lets a long press drag a row of a grid; the adapter moves it.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BaseAdapter mAdapter;

    public SimpleItemTouchHelperCallback(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags of 0 turn swiping off, so onSwiped is left empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // A true result tells the helper that the row has moved to the target's position.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends this is called with a null holder, which the instanceof test skips.
        if (viewHolder instanceof ItemTouchHelperViewHolder) ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
    }
}
