/*
 * Pages violation records into one accumulated list for the view. pageNo holds the next page to
 * request, and each load sends it with the view's query status. This class handles the model's
 * reply as its own listener. A refresh resets to page 1, and the first non-empty page after that
 * replaces the list.
 */
package com.pelronia.carsharing.personalcenter.presenter;

import com.pelronia.carsharing.personalcenter.dto.VoilationLicensesDto;
import com.pelronia.carsharing.personalcenter.model.ViolationRecordsModel;
import com.pelronia.carsharing.personalcenter.model.ViolationRecordsModelImpl;
import com.pelronia.carsharing.personalcenter.view.ViolationRecordsView;
import com.pelronia.carsharing.personalcenter.vo.IllegalVo;
import com.pelronia.carsharing.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ViolationRecordsPresenterImpl implements ViolationRecordsPresenter , ViolationRecordsModelImpl.ViolationRecordsListener{
    private ViolationRecordsView violationRecordsView;
    private ViolationRecordsModel violationRecordsModel;
    /**
     * Advanced only after a non-empty page arrives, so failures and empty pages leave it as is and
     * a retry asks for the same page.
     */
    private int pageNo = 1;
    private List<VoilationLicensesDto.IllegalDto> list = new ArrayList<>();

    public ViolationRecordsPresenterImpl(ViolationRecordsView violationRecordsView) {
        this.violationRecordsView = violationRecordsView;
        this.violationRecordsModel = new ViolationRecordsModelImpl();
    }

    @Override
    public void getIllega() {
        violationRecordsView.showProgress();
        IllegalVo vo = new IllegalVo(pageNo, violationRecordsView.queryStat());
        violationRecordsModel.violationRecords(vo, this);
    }

    @Override
    public void getIllegaRefresh() {
        violationRecordsView.showProgress();
        pageNo = 1;
        IllegalVo vo = new IllegalVo(pageNo, violationRecordsView.queryStat());
        violationRecordsModel.violationRecords(vo, this);
    }

    @Override
    public void violationRecordsSuccess(VoilationLicensesDto dto) {
        violationRecordsView.hideProgress();
        if (EmptyUtils.isNotEmpty(dto)) {
            if (EmptyUtils.isNotEmpty(dto.getVoilationLicenses())) {
                // Example: after a refresh pageNo is 1 and ten records arrive. The list is
                // cleared, pageNo becomes 2 and the view gets ten items, so the next load asks for
                // page 2.
                if (pageNo == 1) {
                    list.clear();
                }
                pageNo ++;
                list.addAll(dto.getVoilationLicenses());
                // The view receives this presenter's own list object, holding every page loaded so
                // far.
                violationRecordsView.violationRecordsSuccess(list);
            } else {
                // An empty first page means there is nothing to show, while an empty later page
                // means the end was reached. A null dto only hides progress.
                if (pageNo == 1) {
                    violationRecordsView.violationRecordsFailure("未获取到相关信息，请稍后再试");
                } else {
                    violationRecordsView.violationRecordsFailure("没有更多加载了");
                }
            }
        }
    }

    @Override
    public void violationRecordsFailure(String message) {
        violationRecordsView.hideProgress();
        violationRecordsView.violationRecordsFailure(message);
    }
}
