/*
 * Binds a list of PieDataOther entries into rows that each show a colour swatch, a label, a number
 * and a unit. onBindViewHolder chooses how a row looks by checking the entry's dict code first,
 * then its text. Only when both are null does it fall back to the entry's own colour string and
 * name. Each recognised code or text maps to a fixed swatch colour resource, a fixed label and the
 * unit 人 or 个, while the number always comes from getValue. MyViewHolder looks up the four views
 * once per inflated row, so binding only sets their contents.
 */
package cn.brilelix.partybuild.ui.data;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;

import java.util.List;

public class BigDataAdapter extends RecyclerView.Adapter<BigDataAdapter.MyViewHolder> {

    private MyItemClickListener mItemClickListener;
    private Context             mContext;
    /**
     * Read by position in onBindViewHolder and by size in getItemCount. The list is kept by
     * reference, so the caller's later changes show once the adapter is notified.
     */
    private List<PieDataOther>  mList;

    public BigDataAdapter(Context context, List<PieDataOther> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // the parent still lets the layout root's layout params apply.
        View viewHolder = LayoutInflater.from(mContext).inflate(R.layout.item_big_data, parent, false);
        return new MyViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Example: an entry with dictCode "noPay" and value 12 takes the second case and gets the
        // df_noPay swatch, the number text "12" and the unit 人.
        PieDataOther pieDataOther = mList.get(position);
        // A non-null dict code wins even when text is also set. The text is consulted only inside
        // this switch's default branch, or when the code is null.
        if (pieDataOther.getDictCode() != null) {
            switch (pieDataOther.getDictCode()) {
                case "total":
                    // getDrawable on a colour resource yields a drawable filled with that colour.
                    // The transparent one leaves the swatch blank for the total row, while the two
                    // breakdown rows get coloured swatches.
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.transparent));
                    holder.mTv_remark.setText("应缴费人数:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("人");
                    break;
                case "noPay":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.df_noPay));
                    holder.mTv_remark.setText("未按期缴费人数:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("人");
                    break;
                case "payed":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.df_payed));
                    holder.mTv_remark.setText("按期缴费人数:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("人");
                    break;
                // A code that matches none of the three cases falls back to matching on the text,
                // which covers the volunteer counts. A text matching none of the three inner cases
                // sets no views at all.
                default:
                    String str = pieDataOther.getText();
                    switch (str) {
                        case "志愿者总数":
                            holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.transparent));
                            holder.mTv_remark.setText("志愿者总数:");
                            holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                            holder.mTv_end.setText("人");
                            break;
                        case "已审核":
                            holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.zc_ysh));
                            holder.mTv_remark.setText("已审核:");
                            holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                            holder.mTv_end.setText("人");
                            break;
                        case "未审核":
                            holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.zc_wsh));
                            holder.mTv_remark.setText("未审核:");
                            holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                            holder.mTv_end.setText("人");
                            break;
                    }
                    break;
            }
        } else if (pieDataOther.getText() != null) {
            String str = pieDataOther.getText();
            switch (str) {
                case "微心愿总数":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.transparent));
                    holder.mTv_remark.setText("微心愿总数:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("个");
                    break;
                case "未认领":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.wxy_wrl));
                    holder.mTv_remark.setText("未认领:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("个");
                    break;
                case "已认领":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.wxy_yrl));
                    holder.mTv_remark.setText("已认领:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("个");
                    break;
                case "招募活动数":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.hd_zm));
                    holder.mTv_remark.setText("招募活动数:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("个");
                    break;
                case "无需招募活动数":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.hd_wxzm));
                    holder.mTv_remark.setText("无需招募活动数:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("个");
                    break;
                case "未开始活动数":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.hd_wks));
                    holder.mTv_remark.setText("未开始活动数:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("个");
                    break;
                case "招募结束活动数":
                    holder.mIv_eg.setBackground(mContext.getResources().getDrawable(R.color.hd_zmjs));
                    holder.mTv_remark.setText("招募结束活动数:");
                    holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
                    holder.mTv_end.setText("个");
                    break;
            }
        } else {// no dict code or text: use the item's own color and name
            // Unlike the other branches, this one takes the colour from the entry instead of a
            // resource. Color.parseColor accepts forms such as #RRGGBB and throws
            // IllegalArgumentException on a string it cannot parse, so the entry's colour must
            // already be in such a form.
            holder.mIv_eg.setBackgroundColor(Color.parseColor(pieDataOther.getColor()));
            holder.mTv_remark.setText(pieDataOther.getName());
            holder.mTv_num.setText(String.valueOf(pieDataOther.getValue()));
            holder.mTv_end.setText("个");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inner class whose constructor runs findViewById once per inflated row, so every later bind
     * reuses the same view references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIv_eg;
        private final TextView  mTv_remark;
        private final TextView  mTv_num;
        private final TextView  mTv_end;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_eg = itemView.findViewById(R.id.iv_eg);
            mTv_remark = itemView.findViewById(R.id.tv_remark);
            mTv_num = itemView.findViewById(R.id.tv_num);
            mTv_end = itemView.findViewById(R.id.tv_end);
        }
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Callback shape that receives the tapped view and its adapter position.
     */
    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }
}
