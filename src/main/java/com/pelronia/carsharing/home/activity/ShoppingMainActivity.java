/*
 * Builds the member-shop home screen from separate requests, each answered through a callback that
 * rebuilds one section: the advert line, announcements, quick categories, goods tags with their
 * goods, and the cart count in the title bar. Links from every section open ShoppingActivity
 * through openShopping. Choosing a tag or category updates tagId or catId. The goods presenter,
 * built with this activity as its view, reads those values back through getTagid and getCatid,
 * together with getGoodsnum (6), when it fetches goods. The cart count is fetched again on every
 * onResume.
 */
package com.pelronia.carsharing.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.AdvDto;
import com.pelronia.carsharing.home.dto.AnnounceDto;
import com.pelronia.carsharing.home.dto.GoodsTagsDetailListDto;
import com.pelronia.carsharing.home.dto.GoodsTagsListDto;
import com.pelronia.carsharing.home.dto.QuickCateDto;
import com.pelronia.carsharing.home.model.QuickCateCModel;
import com.pelronia.carsharing.home.model.QuickCateCModelImpl;
import com.pelronia.carsharing.home.model.SearchModel;
import com.pelronia.carsharing.home.model.SearchModelImpl;
import com.pelronia.carsharing.home.presenter.AdvPresenterImpl;
import com.pelronia.carsharing.home.presenter.AnnouncePresenterImpl;
import com.pelronia.carsharing.home.presenter.CartPresenterImpl;
import com.pelronia.carsharing.home.presenter.GetGoodsTagsPresenterImpl;
import com.pelronia.carsharing.home.view.AdvView;
import com.pelronia.carsharing.home.view.AnnounceView;
import com.pelronia.carsharing.home.view.CartView;
import com.pelronia.carsharing.home.view.GoodsTagsView;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.StringUtils;

import java.util.List;

/**
 * 会员商城首页：广告语、公告、快捷分类、商品标签及标签下的商品、购物车、搜索
 */
public class ShoppingMainActivity extends BaseActivity implements AdvView, AnnounceView, CartView, GoodsTagsView,
        QuickCateCModel.QuickCateListener, SearchModel.OnSearchListener, View.OnClickListener {

    //每个标签展示的商品数
    private static final int GOODS_NUM = 6;

    private TextView tvAdv;
    private LinearLayout llAnnounce;
    private LinearLayout llQuickCate;
    private LinearLayout llGoodsTags;
    private LinearLayout llGoods;
    private TextView tvGoodsEmpty;

    private AdvPresenterImpl advPresenter = new AdvPresenterImpl(this);
    private AnnouncePresenterImpl announcePresenter = new AnnouncePresenterImpl(this);
    private CartPresenterImpl cartPresenter = new CartPresenterImpl(this);
    private GetGoodsTagsPresenterImpl goodsTagsPresenter = new GetGoodsTagsPresenterImpl(this);
    /**
     * Id of the selected goods tag. It is null until the first tag list arrives, and while it is
     * null getGoodsTagsDetailSuccess drops every reply and category taps do not reload goods.
     */
    private Long tagId;
    //选中的快捷分类，为空时不按分类筛选
    private Long catId;
    /**
     * Cart page address from the latest getCartInfoSuccess; null before the first reply.
     */
    private String cartUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(ShoppingMainActivity.class, savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shopping_main);
    }

    @Override
    protected void init() {
        setTitle("会员商城");
        tvAdv = (TextView) findViewById(R.id.tv_adv);
        llAnnounce = (LinearLayout) findViewById(R.id.ll_announce);
        llQuickCate = (LinearLayout) findViewById(R.id.ll_quick_cate);
        llGoodsTags = (LinearLayout) findViewById(R.id.ll_goods_tags);
        llGoods = (LinearLayout) findViewById(R.id.ll_goods);
        tvGoodsEmpty = (TextView) findViewById(R.id.tv_goods_empty);
        findViewById(R.id.tv_search).setOnClickListener(this);
        // The section loads start together and answer independently, so the sections can fill in
        // any order.
        advPresenter.getAdv();
        announcePresenter.getAnnounce();
        // Quick categories are loaded through a model called with this activity as its listener,
        // not through a presenter.
        new QuickCateCModelImpl().quickCate(new BaseVo(), this);
        goodsTagsPresenter.getGoodTags();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从商城网页返回时刷新购物车数量
        cartPresenter.getCartInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Search sends an empty request object, and onSearchSuccess opens the URL in the
                // reply.
                new SearchModelImpl().getSearchInfo(new BaseVo(), this);
                break;
            // Opens the cart page stored in cartUrl.
            case R.id.title_enter:
                openShopping(cartUrl);
                break;
        }
    }

    private void openShopping(String url) {
        // Every section sends its links through here; a URL that StringUtils.hasLength rejects
        // opens nothing.
        if (StringUtils.hasLength(url)) {
            Intent intent = new Intent(this, ShoppingActivity.class);
            intent.putExtra("URL", url);
            startActivity(intent);
        }
    }

    /**
     * Creates a text row, appends it to parent and returns it so callers can add a tag or
     * listener. setTextSize(14) is in scaled pixels, but setPadding takes raw pixels, so the
     * padding looks smaller on denser screens.
     */
    private TextView newItem(LinearLayout parent, String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(24, 16, 24, 16);
        parent.addView(tv);
        return tv;
    }

    @Override
    public void advSuccess(AdvDto dto) {
        if (dto != null && EmptyUtils.isNotEmpty(dto.getAdvs())) {
            // Only the first advert is shown; a null dto or an empty list leaves tvAdv's
            // visibility and listener as they were.
            final AdvDto.AdvBean adv = dto.getAdvs().get(0);
            tvAdv.setText(adv.getTitle());
            tvAdv.setVisibility(View.VISIBLE);
            tvAdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShopping(adv.getUrl());
                }
            });
        }
    }

    @Override
    public void advFailure(String msg) {
        tvAdv.setVisibility(View.GONE);
    }

    @Override
    public void announceSuccess(AnnounceDto dto) {
        // Removing the old rows first keeps repeated replies from stacking duplicate entries.
        llAnnounce.removeAllViews();
        if (dto != null && EmptyUtils.isNotEmpty(dto.getAnnounces())) {
            for (final AnnounceDto.AnnounceBean bean : dto.getAnnounces()) {
                newItem(llAnnounce, "公告：" + bean.getTitle()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openShopping(bean.getUrl());
                    }
                });
            }
        }
    }

    @Override
    public void announceFailure(String msg) {
        llAnnounce.removeAllViews();
    }

    @Override
    public void quickCateSuccess(QuickCateDto dto) {
        llQuickCate.removeAllViews();
        // A null dto or an empty category list leaves the row blank.
        if (dto == null || !EmptyUtils.isNotEmpty(dto.getCates())) {
            return;
        }
        for (final QuickCateDto.CateBean cate : dto.getCates()) {
            TextView tv = newItem(llQuickCate, cate.getName());
            tv.setGravity(Gravity.CENTER);
            // markSelected compares against the category id stored here as the view tag.
            tv.setTag(cate.getCatid());
            // Zero width with weight 1 gives every category an equal share of the row.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    catId = cate.getCatid();
                    markSelected(llQuickCate, catId);
                    // Goods are reloaded only when a tag is already selected; otherwise the new
                    // catId is simply kept for the next selectTag.
                    if (tagId != null) {
                        goodsTagsPresenter.getGoodsTagsDetail();
                    }
                }
            });
        }
    }

    /**
     * Colors each child whose tag equals id blue (#358de4) and resets the others to #333333. Every
     * child must be a TextView carrying a tag, and equals compares boxed values, so the tag and id
     * must have the same type, e.g. both Long.
     */
    private void markSelected(LinearLayout parent, Long id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView tv = (TextView) parent.getChildAt(i);
            tv.setTextColor(Color.parseColor(tv.getTag().equals(id) ? "#358de4" : "#333333"));
        }
    }

    @Override
    public void quickCateFailuer(String msg) {
        llQuickCate.removeAllViews();
    }

    @Override
    public void getCartInfoSuccess(String url, int count) {
        cartUrl = url;
        // Shows the count in the title, e.g. count 3 gives 购物车(3), with this activity as the click
        // listener.
        setRightTitle("购物车(" + count + ")", this);
    }

    @Override
    public void getCartInfoFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onSearchSuccess(String url) {
        openShopping(url);
    }

    @Override
    public void onSearchFailure(String exceptionMsg) {
        showToast(exceptionMsg);
    }

    @Override
    public void getGoodsTagsSuccess(List<GoodsTagsListDto.GoodTagsDto> tags) {
        llGoodsTags.removeAllViews();
        // When EmptyUtils reports the list empty, the row is cleared, the previous tagId is kept
        // and no goods are reloaded.
        if (!EmptyUtils.isNotEmpty(tags)) {
            return;
        }
        for (final GoodsTagsListDto.GoodTagsDto tag : tags) {
            TextView tv = newItem(llGoodsTags, tag.getTagname());
            tv.setTag(tag.getTagid());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTag(tag.getTagid());
                }
            });
        }
        // The first tag is selected automatically, which loads its goods.
        selectTag(tags.get(0).getTagid());
    }

    //选中标签并加载其商品
    private void selectTag(long id) {
        // tagId is set before the request because the presenter reads it back through getTagid.
        tagId = id;
        markSelected(llGoodsTags, tagId);
        goodsTagsPresenter.getGoodsTagsDetail();
    }

    @Override
    public void getGoodsTagsFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void getGoodsTagsDetailSuccess(List<GoodsTagsDetailListDto.GoodsTagsDetailDto> goodsList, long tagId) {
        //只显示当前选中标签的商品
        if (this.tagId == null || this.tagId != tagId) {
            return;
        }
        llGoods.removeAllViews();
        tvGoodsEmpty.setVisibility(View.GONE);
        for (final GoodsTagsDetailListDto.GoodsTagsDetailDto goods : goodsList) {
            // Each item is inflated without attaching and added explicitly below; its price is
            // divided by 100.0 before formatting, so 1250 reaches formatMoney as 12.5.
            View item = LayoutInflater.from(this).inflate(R.layout.item_shopping_goods, llGoods, false);
            ((TextView) item.findViewById(R.id.tv_goods_title)).setText(goods.getName());
            ((TextView) item.findViewById(R.id.tv_goods_price)).setText("¥" + StringUtils.formatMoney(goods.getPrice() / 100.0));
            // Without an image URL, the thumbnail keeps whatever the item layout defines.
            if (StringUtils.hasLength(goods.getImage())) {
                Glide.with(this).load(goods.getImage()).into((ImageView) item.findViewById(R.id.iv_goods_thumb));
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShopping(goods.getUrl());
                }
            });
            llGoods.addView(item);
        }
    }

    @Override
    public void getGoodsTagsDetailFailure(String msg) {
        llGoods.removeAllViews();
        // A failed goods load clears the list and shows the empty label.
        tvGoodsEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public Long getCatid() {
        return catId;
    }

    @Override
    public Long getTagid() {
        return tagId;
    }

    @Override
    public Integer getGoodsnum() {
        return GOODS_NUM;
    }

    @Override
    public String getCommunityNumber() {
        return null;
    }
}
