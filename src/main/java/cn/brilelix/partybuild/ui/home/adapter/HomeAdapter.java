/*
 * Builds the home page from a list of HomeData sections and picks one of three layouts by
 * showType. A showType of 1 gives a four-column grid of child items, 2 gives an image slider
 * carousel, and any other value gives a titled article list with a "more" button. Each bind
 * creates a fresh nested adapter or a fresh set of slides from the section's mobileVOs. Every
 * nested adapter and slide is given mAdapterItemClickListen, so item taps reach the listener that
 * the host set on this adapter.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import cn.brilelix.partybuild.net.Constants;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.activity.MoreArticlesActivity_;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.data.HomeData;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.List;

//主页模块列表
public class HomeAdapter extends BaseAdapter implements BaseAdapter.AdapterItemClickListen {

    /**
     * The ordinals (TYPE_GRID 0, TYPE_CAROUSEL 1, TYPE 2) are the view type codes.
     */
    protected enum ITEM_TYPE{
        TYPE_GRID,TYPE_CAROUSEL, TYPE
    }

    @Override
    public int getItemViewType(int position) {
        // For example, showType 1 gives 0, showType 2 gives 1, and showType 3 or 0 falls through
        // to 2.
        if (1==((HomeData)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE_GRID.ordinal();
        }
        if (2==((HomeData)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE_CAROUSEL.ordinal();
        }
       return ITEM_TYPE.TYPE.ordinal();
    }

    public HomeAdapter(Context context, List list ) {
        super(context, list );

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==ITEM_TYPE.TYPE_GRID.ordinal()){
            return new ViewHolderGrid(inflateViewLayout(parent,  R.layout.adapter_home_grid ));
        } if (viewType==ITEM_TYPE.TYPE_CAROUSEL.ordinal()){
            return new ViewHolderPager(inflateViewLayout(parent,  R.layout.daimajia_sliderlayout));
        }
        return new ViewHolder(inflateViewLayout(parent,  R.layout.adapter_home_title ));
    }
 
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeData data= (HomeData) mList.get(position);
        if(holder instanceof ViewHolderGrid){
            final ViewHolderGrid holderGrid= (ViewHolderGrid) holder;
            // Span count 4 puts four cells in each row, so 6 items fill one full row and then a
            // row of 2.
            holderGrid.recy.setLayoutManager(new GridLayoutManager(cxt,4));
            List<Article> list=data.getMobileVOs();
            // The constructor stores this adapter's own empty handler. The setter two lines down
            // replaces it with the host's listener, so grid taps reach the host.
            HomeChildAdapter adapter =new HomeChildAdapter(cxt,this,list);
            holderGrid.recy.setAdapter(adapter);
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
        } else if(holder instanceof ViewHolderPager){

            final ViewHolderPager viewHolderPager=(ViewHolderPager) holder;
            // Old slides are cleared first so a rebind does not append duplicates or keep stale
            // ones. With no items, the slider keeps the rest of the setup made in its holder.
            viewHolderPager.sliderLayout.removeAllSliders();
            // With an empty list nothing more is done, so the transformer and indicator set in the
            // holder stay in effect.
            if (data.getMobileVOs().size()>0){
                for(final  Article    article : data.getMobileVOs()){
                    DefaultSliderView sliderView=new   DefaultSliderView(cxt);
                    sliderView.setScaleType(  BaseSliderView.ScaleType.Fit);
                    String url= article.getImg();
                    // A null image shows the local drawable. A path not starting with "http"
                    // (which also covers "https") is put after HOST_API, so "/upload/a.jpg"
                    // becomes HOST_API + "/upload/a.jpg".
                    if (url!=null){
                        if (!url.startsWith("http")){
                            url=Constants.HOST_API+url;
                        }
                        sliderView. image(url);
                        // The fallback drawable is shown if the remote image fails to load.
                        sliderView.error(R.drawable.ic_partybuilding);
                    }else{
                        sliderView. image(  R.drawable.ic_partybuilding );
                    }

                    sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Each slide captures its own final article, so a tap reports the
                            // article shown on that slide.
                            mAdapterItemClickListen.onAdapterItemClickListen(article);
                        }
                    });
                    viewHolderPager.sliderLayout.addSlider(sliderView);

                }
                // This custom transformer replaces the Accordion preset from the holder. With more
                // than one item, a page at offset v<0 pivots on its left edge and scales to 1+v,
                // while a page at offset v>=0 pivots on its right edge and scales to 1-v. So v =
                // -0.25 and v = 0.25 both give a width scale of 0.75.
                viewHolderPager.sliderLayout.setPagerTransformer(false,new BaseTransformer(){
                    @Override
                    protected void onTransform(View view, float v) {
                        if (data.getMobileVOs().size()>1){
                            ViewHelper.setPivotX(view,v<0?0:view.getWidth());
                            ViewHelper.setScaleX(view,v<0?1f+v:1-v);
                        }
                        //再这里可以调整左右view的大小及边距，实现切图的效果
                    }
                });
                // This replaces the Right_Bottom indicator set when the holder was created.
                viewHolderPager.sliderLayout.setPresetIndicator( SliderLayout.PresetIndicators.Center_Bottom);
             }

        }else{
            // Any other showType is bound as a titled section with a nested vertical article list.
            ViewHolder viewHolder=(ViewHolder) holder;
            viewHolder.title.setText(data.getTitle());
            List<Article> list=data.getMobileVOs();
            HomeActicleAdapter adapterInner =new HomeActicleAdapter(cxt,list );
            viewHolder.recy.setLayoutManager(new LinearLayoutManager(cxt));
            viewHolder.recy.setAdapter(adapterInner);
            adapterInner.setAdapterItemClickListen(mAdapterItemClickListen);
            // The button is made visible on every bind, whatever state a recycled holder was in.
            viewHolder.more.setVisibility(View.VISIBLE);
            //点击了‘更多’按钮
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The section title and url are handed to the more-articles screen under the
                    // keys "title" and "url".
                    HashMap<String,Object> params=new HashMap<>();
                    params.put("title",data.getTitle());
                    params.put("url",data.getUrl()); //跳转到更多列表页面
                    cxt.openActivity(MoreArticlesActivity_.class,params);
                }
            });
        }

    }
    //轮播图
    class ViewHolderPager extends RecyclerView.ViewHolder{
        /**
         * The holder sets the slider defaults once, at creation: Accordion transformer,
         * Right_Bottom indicator, description animation and a 4000 ms duration. Binding a
         * non-empty list then overrides the transformer and the indicator.
         */
        private SliderLayout sliderLayout;
        public ViewHolderPager(View itemView) {
            super(itemView);
            // The inflated root view is itself the SliderLayout, so the layout root must be that
            // class or the cast throws.
            sliderLayout=(SliderLayout) itemView;
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator( SliderLayout.PresetIndicators.Right_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(4000);

        }
    }
    //新闻
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        RecyclerView recy;
        LinearLayout more;
        public ViewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            recy=itemView.findViewById(R.id.recy);
            more=itemView.findViewById(R.id.more);
        }
    }
    //功能一行四列
    protected class ViewHolderGrid extends RecyclerView.ViewHolder{
        /**
         * This is the nested grid that the bind gives a four-column layout manager and a new
         * HomeChildAdapter.
         */
        RecyclerView recy;
        public ViewHolderGrid(View itemView) {
            super(itemView);
            recy=itemView.findViewById(R.id.recy);
        }
    }

    /**
     * This handler only receives clicks while a nested HomeChildAdapter still holds it, and the
     * bind replaces it right after the constructor.
     */
    @Override
    public void onAdapterItemClickListen(Object object) {

    }


}
