/*
 * Binds the hot-news list created by HomeAdapterBaseInfo and fills only its banner and news
 * holders; other holders are left as inflated. For the banner, it keeps the articles that have an
 * image in three parallel lists (image URLs, titles, articles) and then configures and starts the
 * Banner. For news, it nests a HomeArticle list under the group title with a "more" link to
 * MoreArticlesActivity_. In both cases a tap goes to mAdapterItemClickListen.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import cn.brilelix.partybuild.net.Constants;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brilelix.partybuild.ui.home.activity.MoreArticlesActivity_;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.data.HomeNewsContainer;
import cn.brilelix.partybuild.ui.home.data.HomeNewsListGroup;

import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//Banner
public class HomeListAdapter extends HomeAdapterBaseInfo {
    public HomeListAdapter(Context context, List list) {
        super(context, list);
    }

   @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       final HomeNewsContainer  data = (HomeNewsContainer) mList.get(position);
       // ViewHolder3 and the lesson and online holders fall through both branches and get no
       // values.
       if(holder instanceof ViewHolderPager2){
           ViewHolderPager2   viewHolderPager=(ViewHolderPager2) holder;
           setHolderPagerValue2(viewHolderPager,data.getmHomePics());
       } else if(holder instanceof ViewHolderNews){

           ViewHolderNews viewHolderPager=(ViewHolderNews) holder;
           setHolderNewsValue(viewHolderPager,data.getNewsGroup());
       }



    }

    /**
     * A new nested adapter and layout manager are created on every bind.
     */
    private void setHolderNewsValue(ViewHolderNews viewHolder, HomeNewsListGroup data) {

       viewHolder.title.setText(data.getTitle());
        List<Article> list=data.getMobileVOs();
        HomeActicleAdapter adapterInner =new HomeActicleAdapter(cxt,list );
        viewHolder.recy.setLayoutManager(new LinearLayoutManager(cxt));
        viewHolder.recy.setAdapter(adapterInner);
        adapterInner.setAdapterItemClickListen(mAdapterItemClickListen);
        // The tap is attached to the moree text view, not the more layout.
        viewHolder.moree.setVisibility(View.VISIBLE);
        //点击了‘更多’按钮
        viewHolder.moree.setOnClickListener(v -> {
            HashMap<String,Object> params=new HashMap<>();
            params.put("title",data.getTitle());
            params.put("url",data.getUrl()); //跳转到更多列表页面
            cxt.openActivity(MoreArticlesActivity_.class,params);
        });
    }

    private void setHolderPagerValue2(ViewHolderPager2 holderTop, List<Article> data) {
        // An empty list leaves the banner as it was after any earlier bind.
        if (data.size()>0){
            List<String> imgs=new ArrayList<>();
            List<String> tiles=new ArrayList<>();
            List<Article> shown=new ArrayList<>();
            for(final  Article    article : data){
                // Articles with null or empty images are skipped, title and all, and a path
                // without "http" gets the server prefix.
                if (article.getImg() != null && !article.getImg().isEmpty()) {
                    String url= article.getImg();
                    if (!url.startsWith("http")){
                        url=Constants.HOST_API+article.getImg();
                    }
                    imgs.add(url);
                    tiles.add(article.getLinkContentName());
                    shown.add(article);
                }
            }

            Banner banner=holderTop.mBn_top;
            banner.setBannerStyle(4);
            banner.setImageLoader(new MyLoader());
            banner.setImages(imgs);
            banner.setBannerTitles(tiles);
            banner.setBannerAnimation(Transformer. Default);
            // Each page is shown for 3000 ms.
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(6);
            // The banner position is used as an index into the shown articles.
            banner.setOnBannerListener(position -> mAdapterItemClickListen.onAdapterItemClickListen(shown.get(position)));
            // start is called after every setter so the banner runs with this configuration.
            banner.start();


        }

    }


    /**
     * path is cast to String because the banner is given the imgs string list; Picasso loads with
     * the adapter's cxt rather than the context passed in.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Picasso.with(cxt).load((String)path).into(imageView);
        }
    }
}
