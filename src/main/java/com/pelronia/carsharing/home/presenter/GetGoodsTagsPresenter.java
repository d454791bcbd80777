/*
 * Declares requests for the goods tag list and for one tag's details.
 */
package com.pelronia.carsharing.home.presenter;

public interface GetGoodsTagsPresenter {
    void getGoodTags();

    void getGoodsTagsDetail();

}
