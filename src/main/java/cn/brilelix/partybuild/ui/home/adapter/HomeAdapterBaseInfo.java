/*
 * Base for the hot-news home list, which maps each HomeNewsContainer's showType to a view type and
 * inflates the matching holder. Binding is not done here: HomeListAdapter binds the banner and
 * news holders. The data mapping produces only three view types: the banner, the news list and
 * ViewHolder3 for everything else. The lesson and online branches in onCreateViewHolder are
 * reached only if a subclass returns those codes from getItemViewType.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.HomeNewsContainer;

import com.youth.banner.Banner;

import java.util.List;

//热点
public  abstract class HomeAdapterBaseInfo extends BaseAdapter {



    /**
     * The view type codes are the ordinals, so TYPE3 is 4, TYPE_CAROUSEL_2 is 7 and TYPE_NEW_LIST
     * is 8. Reordering or inserting constants changes the codes, but both methods read this same
     * enum.
     */
    protected enum ITEM_TYPE{
        TYPE1, TYPE11, TYPE2,TYPE22, TYPE3,TYPE4,TYPE_CAROUSEL,TYPE_CAROUSEL_2,TYPE_NEW_LIST,TYPE_NEW_LESSON,TYPE_NEW_ONLINE,TYPE8,TYPE9,TYPE10,TYPE12,TYPE13,TYPE14,TYPE_VILLAGE
    }

    /**
     * showType TYPE_CAROUSEL_2 maps to the banner, TYPE_NEW_LIST to the news list, and every other
     * value to the plain list holder.
     */
    @Override
    public int getItemViewType(int position) {
        // The comparisons use HomeNewsContainer's constants, not these ordinals.
        if (HomeNewsContainer.TYPE_CAROUSEL_2==((HomeNewsContainer)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE_CAROUSEL_2.ordinal();
        }
        if (HomeNewsContainer.TYPE_NEW_LIST==((HomeNewsContainer)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE_NEW_LIST.ordinal();
        }
     // Every other showType gets ordinal 4 and therefore a ViewHolder3.
     return ITEM_TYPE.TYPE3.ordinal();
    }

    public HomeAdapterBaseInfo(Context context, List list ) {
        super(context, list );

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_CAROUSEL_2.ordinal() ){
            return new ViewHolderPager2(inflateViewLayout(parent, R.layout.adapter_banner));
        }
        if (viewType == ITEM_TYPE.TYPE_NEW_LIST.ordinal() ){
            // Three view types share adapter_home_title but get different holder classes, and
            // subclasses tell them apart with instanceof.
            return new ViewHolderNews(inflateViewLayout(parent, R.layout.adapter_home_title));
        }
        if (viewType == ITEM_TYPE.TYPE_NEW_LESSON.ordinal() ){
            return new ViewHolderOnLineLesson(inflateViewLayout(parent, R.layout.adapter_home_title ));
        }
        if (viewType == ITEM_TYPE.TYPE_NEW_ONLINE.ordinal() ){
            return new ViewHolderOnLine(inflateViewLayout(parent, R.layout.adapter_home_title ));
        }
        // The recy layout is read by ViewHolder3 under the id recycleview, not recy.
        return new ViewHolder3(inflateViewLayout(parent, R.layout.recy ));
    }
 



    //热点
    class ViewHolderPager2 extends RecyclerView.ViewHolder{

       /**
        * This Banner from the adapter_banner layout is configured and started by HomeListAdapter.
        */
       Banner mBn_top;
        ViewHolderPager2(View itemView) {
            super(itemView);
            mBn_top=itemView.findViewById(R.id.bn_top);

        }
    }
    //在线教育
class ViewHolderOnLine extends RecyclerView.ViewHolder{
    /**
     * moree is a TextView and more is a LinearLayout, two separate views; HomeListAdapter attaches
     * its "more" tap to moree.
     */
    TextView title,moree;
    RecyclerView recy;
    LinearLayout more;
    public ViewHolderOnLine(View itemView) {
        super(itemView);
        title=itemView.findViewById(R.id.title);
        moree=itemView.findViewById(R.id.moree);
        recy=itemView.findViewById(R.id.recy);
        more=itemView.findViewById(R.id.more);
    }
}
    //网上课堂
    class ViewHolderOnLineLesson extends RecyclerView.ViewHolder{
        TextView title,moree;
        RecyclerView recy;
        LinearLayout more;
        public ViewHolderOnLineLesson(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            moree=itemView.findViewById(R.id.moree);
            recy=itemView.findViewById(R.id.recy);
            more=itemView.findViewById(R.id.more);
        }
    }
    //新闻
    class ViewHolderNews extends RecyclerView.ViewHolder{
        /**
         * Same three views as the online holders; HomeListAdapter fills title and recy and uses
         * moree as the "more" link.
         */
        TextView title,moree;
        RecyclerView recy;
        LinearLayout more;
        public ViewHolderNews(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            moree=itemView.findViewById(R.id.moree);
            recy=itemView.findViewById(R.id.recy);
            more=itemView.findViewById(R.id.more);
        }
    }
 
    class ViewHolder3 extends RecyclerView.ViewHolder{
        /**
         * This RecyclerView is the one inside the recy layout; the bind in this document leaves
         * this holder type unbound.
         */
        RecyclerView recy;
        public ViewHolder3(View itemView) {
            super(itemView);
            recy=itemView.findViewById(R.id.recycleview);
        }
    }



}
