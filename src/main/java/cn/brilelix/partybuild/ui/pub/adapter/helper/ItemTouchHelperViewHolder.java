package cn.brilelix.partybuild.ui.pub.adapter.helper;

/**
 * A row that shows when it is dragged.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
