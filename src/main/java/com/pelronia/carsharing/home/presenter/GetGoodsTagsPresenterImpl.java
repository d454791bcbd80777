/*
 * Loads goods tags and tag details for a GoodsTagsView through a GetGoodsTagsModelImpl created in
 * the constructor. The presenter registers as the listener for both requests, and each success or
 * failure callback goes to the matching view method. getGoodTags takes no parameters and sends an
 * empty BaseVo. getGoodsTagsDetail builds its request from values the view supplies at call time.
 */
package com.pelronia.carsharing.home.presenter;

import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.GoodsTagsDetailListDto;
import com.pelronia.carsharing.home.dto.GoodsTagsListDto;
import com.pelronia.carsharing.home.model.GetGoodsTagsModel;
import com.pelronia.carsharing.home.model.GetGoodsTagsModelImpl;
import com.pelronia.carsharing.home.view.GoodsTagsView;
import com.pelronia.carsharing.home.vo.GoodsTagsDetailVo;

import java.util.List;

public class GetGoodsTagsPresenterImpl implements
        GetGoodsTagsPresenter, GetGoodsTagsModel.OnGetGoodsTagsListener,
        GetGoodsTagsModel.OnGetGoodsTagsDetailListener {

    private GoodsTagsView view;
    private final GetGoodsTagsModel model;

    public GetGoodsTagsPresenterImpl(GoodsTagsView view) {
        this.view = view;
        model = new GetGoodsTagsModelImpl();
    }

    @Override
    public void getGoodsTagsSuccess(List<GoodsTagsListDto.GoodTagsDto> tags) {
        view.getGoodsTagsSuccess(tags);
    }

    @Override
    public void getGoodsTagsFailure(String message) {
        view.getGoodsTagsFailure(message);
    }

    @Override
    public void getGoodsTagsDetailSuccess(List<GoodsTagsDetailListDto.GoodsTagsDetailDto> details, long tagId) {
        // The tagId the model returns with the details is passed through, so the view receives it
        // alongside the list.
        view.getGoodsTagsDetailSuccess(details, tagId);
    }

    @Override
    public void getGoodsTagsDetailFailure(String message) {
        view.getGoodsTagsDetailFailure(message);
    }


    @Override
    public void getGoodTags() {
        model.getGoodsTags(new BaseVo(), this);
    }

    @Override
    public void getGoodsTagsDetail() {
        // The category id, tag id, goods number and community number are read from the view at the
        // moment of the call. The view must therefore hold the current selection before this runs.
        GoodsTagsDetailVo tagsDetailVo = new GoodsTagsDetailVo(view.getCatid(), view.getTagid(), view.getGoodsnum(), view.getCommunityNumber());
        model.getGoodsTagsDetail(tagsDetailVo, this);
    }

}
