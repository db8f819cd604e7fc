/*
 * Binds follow and fan list rows (AttentionFans items) into a RecyclerView, each row showing an
 * avatar, a name, an organization and a status button. The flag string picks which id on a row is
 * the other person: under "attention" it is toPartyMemberId, otherwise partyMemberId. Comparing
 * userPartyMemberId (whose list is shown) with myPartyMemberId (the viewer) picks the status
 * source. Someone else's list uses withOtherAttentionType; the viewer's own list uses
 * attentionType. Button taps only report to OnStatusClickListener, and the adapter never changes a
 * row's status itself. A String payload restyles just the button from attentionType.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.activity.MyDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.OtherDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.data.AttentionFans;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class AttentionFansAdapter extends BaseAdapter {

    /**
     * Only the exact value "attention" selects the followed-list branches; any other value, null
     * included, takes the fan branches.
     */
    private String flag;
    private OnStatusClickListener mOnStatusClickListener;
    /**
     * Id of the member whose list is shown; when it equals myPartyMemberId the own-list branch of
     * onBindViewHolder is used.
     */
    private long userPartyMemberId;
    /**
     * Id of the viewer, used to send avatar taps on oneself to MyDynamicActivity_ instead of
     * OtherDynamicActivity_.
     */
    private long myPartyMemberId;

    public interface OnStatusClickListener {
        /**
         * isPartyMember is passed as true only from the own-list branch and as false when viewing
         * another member's list; status is the raw code that branch styled.
         */
        void onStatusClick(long id, int status, int pos, boolean isPartyMember);
    }

    /**
     * The listener is called without a null check when a status button is tapped, so it must be
     * non-null for lists where the button can be pressed.
     */
    public AttentionFansAdapter(Context context, List list, String flag, OnStatusClickListener listener, long userPartyMemberId, long myPartyMemberId) {
        super(context, list);
        this.flag = flag;
        this.mOnStatusClickListener = listener;
        this.userPartyMemberId = userPartyMemberId;
        this.myPartyMemberId = myPartyMemberId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_attention_fans));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AttentionFans attentionFans = (AttentionFans) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind sets a new avatar listener that captures this row's item, so a recycled holder
        // always opens the current row's member.
        showPic(attentionFans.getPhotoUri(), viewHolder.headIcon);

        viewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "_name" always comes from toPartyMemberName, in both the followed and the fan
                // branch.
                HashMap<String, Object> params = new HashMap();
                params.put("_name", attentionFans.getToPartyMemberName());
                if ("attention".equals(flag)) {
                    // A row pointing at the viewer opens MyDynamicActivity_ with no parameters;
                    // any other id is passed as otherPartyMemberId along with the organization
                    // name.
                    if (myPartyMemberId == attentionFans.getToPartyMemberId()) {
                        cxt.openActivity(MyDynamicActivity_.class);
                    } else {
                        params.put("otherPartyMemberId", attentionFans.getToPartyMemberId());
                        params.put("_organName", attentionFans.getOrganName());
                        cxt.openActivity(OtherDynamicActivity_.class, params);
                    }
                } else {
                    if (myPartyMemberId == attentionFans.getPartyMemberId()) {
                        cxt.openActivity(MyDynamicActivity_.class);
                    } else {
                        params.put("otherPartyMemberId", attentionFans.getPartyMemberId());
                        params.put("_organName", attentionFans.getOrganName());
                        cxt.openActivity(OtherDynamicActivity_.class, params);
                    }
                }

            }
        });

        // The name shown is always toPartyMemberName, whichever list the flag selects.
        viewHolder.name.setText(StringUtil.isNotEmpty(attentionFans.getToPartyMemberName()) ? attentionFans.getToPartyMemberName() : "");
        viewHolder.organ.setText(StringUtil.isNotEmpty(attentionFans.getOrganName()) ? attentionFans.getOrganName() : "");

        //判断是否查看本人的列表，分别做逻辑判断
        if (userPartyMemberId != myPartyMemberId) {
            // Visibility is set both ways on every bind because holders are recycled; code -1
            // hides the button and any other code shows it.
            if (attentionFans.getWithOtherAttentionType() == -1) {
                //关注状态 2：互相关注 1：全部关注 0：未关注 -1:本人空
                viewHolder.status.setVisibility(View.GONE);
            } else {
                viewHolder.status.setVisibility(View.VISIBLE);
            }

            // Code -1 matches no case here and its button is already hidden above. For example,
            // code 2 gets the mutual label with the color7a98cb text and border.
            switch (attentionFans.getWithOtherAttentionType()) {
                case 0:
                    viewHolder.status.setText("加关注");
                    viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.colorff9900));
                    viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_ffaa00border);
                    break;
                case 1:
                    viewHolder.status.setText("已关注");
                    viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.color999));
                    viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_999border);
                    break;
                case 2:
                    viewHolder.status.setText("互相关注");
                    viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.color7a98cb));
                    viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                    break;
            }

            // Reports the row's other-party id with withOtherAttentionType and isPartyMember
            // false, so the listener can tell this tap came from someone else's list.
            viewHolder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("attention".equals(flag)) {
                        mOnStatusClickListener.onStatusClick(attentionFans.getToPartyMemberId(), attentionFans.getWithOtherAttentionType(), position, false);
                    } else {
                        mOnStatusClickListener.onStatusClick(attentionFans.getPartyMemberId(), attentionFans.getWithOtherAttentionType(), position, false);
                    }

                }
            });
        } else {
            //查看自己
            // flag关注、粉丝标识，根据不同标识进行不同的逻辑判断
            if ("attention".equals(flag)) {
                //关注状态 2：互相关注 1：全部关注 0：未关注 -1:本人空
                switch (attentionFans.getAttentionType()) {
                    // In the viewer's own followed list only codes 1 and 2 have a style.
                    case 1:
                        viewHolder.status.setText("已关注");
                        viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.color999));
                        viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_999border);
                        break;
                    case 2:
                        viewHolder.status.setText("互相关注");
                        viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.color7a98cb));
                        viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                        break;
                }
            } else {
                //关注状态 2：互相关注 1：全部关注 0：未关注 -1:本人空
                switch (attentionFans.getAttentionType()) {
                    // In the viewer's own fan list codes 0 and 1 share the add-follow style that
                    // code 0 gets in the other branch; code 2 gets the mutual style.
                    case 0:
                    case 1:
                        viewHolder.status.setText("加关注");
                        viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.colorff9900));
                        viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_ffaa00border);
                        break;
                    case 2:
                        viewHolder.status.setText("互相关注");
                        viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.color7a98cb));
                        viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                        break;
                }
            }

            // In the own-list view the button is shown for every code, unlike the other-list
            // branch, which hides it for -1.
            viewHolder.status.setVisibility(View.VISIBLE);
            // The id reported depends on which side of the row is the list owner, not on flag.
            viewHolder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //区别关注关注的人 和 粉丝关注关注的人两种逻辑
                    if (userPartyMemberId != attentionFans.getToPartyMemberId()) {
                        mOnStatusClickListener.onStatusClick(attentionFans.getToPartyMemberId(), attentionFans.getAttentionType(), position, true);
                    } else {
                        mOnStatusClickListener.onStatusClick(attentionFans.getPartyMemberId(), attentionFans.getAttentionType(), position, true);
                    }
                }
            });
        }
    }


    /**
     * Payload bind used for partial updates. A null or empty payload list falls back to a full
     * bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // The item is read once, and each payload in the list is handled in turn.
        AttentionFans fans = (AttentionFans) mList.get(position);
        for (Object o : payloads) {
            // A String payload restyles only the status button from attentionType, with the same
            // branches as the own-list view. Its content is not read, and text, avatar and
            // listeners stay as they are.
            if (o instanceof String) {
                ViewHolder viewHolder = (ViewHolder) holder;
                if ("attention".equals(flag)) {
                    //关注状态 2：互相关注 1：全部关注 0：未关注 -1:本人空
                    switch (fans.getAttentionType()) {
                        case 1:
                            viewHolder.status.setText("已关注");
                            viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.color999));
                            viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_999border);
                            break;
                        case 2:
                            viewHolder.status.setText("互相关注");
                            viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.color7a98cb));
                            viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                            break;
                    }
                } else {
                    //关注状态 2：互相关注 1：全部关注 0：未关注 -1:本人空
                    switch (fans.getAttentionType()) {
                        case 0:
                        case 1:
                            viewHolder.status.setText("加关注");
                            viewHolder.status.setTextColor(ContextCompat.getColor(cxt,R.color.colorff9900));
                            viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_ffaa00border);
                            break;
                        case 2:
                            viewHolder.status.setText("互相关注");
                            viewHolder.status.setTextColor(ContextCompat.getColor(cxt, R.color.color7a98cb));
                            viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                            break;
                    }
                }
            } else {
                // Any non-String payload triggers a full bind, once per such payload. Example:
                // payloads ["s", 3] restyle the button, then rebind the whole row.
                onBindViewHolder(holder, position);
            }
        }


    }

    /**
     * Looks up the four row views once per inflated layout so binds don't search the tree again.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView headIcon;
        public TextView status;
        public TextView organ;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.headIcon = itemView.findViewById(R.id.head_icon);
            this.status = itemView.findViewById(R.id.status);
            this.organ = itemView.findViewById(R.id.organ);
            this.name = itemView.findViewById(R.id.name);
        }
    }
}
