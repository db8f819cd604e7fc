/*
 * Receives the row whose drag should start.
 */
package cn.brilelix.partybuild.ui.pub.adapter.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
