/*
 * Lists the user's violation records page by page and lets the user tick unhandled records and
 * submit them for handling. PagedListHelper owns pull-to-refresh and paging and calls refresh or
 * loadMore, which forward to the records presenter. Results come back through
 * violationRecordsSuccess or violationRecordsFailure and are handed to the helper. The adapter
 * reads the shared list and records ticks in selectedIds, which violationRecordIds joins for the
 * apply presenter. After a successful apply, the selection is cleared and the first page is
 * reloaded.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.adapter.PagedListHelper;
import com.pelronia.carsharing.personalcenter.dto.VoilationLicensesDto;
import com.pelronia.carsharing.personalcenter.presenter.ApplyViolationPresenter;
import com.pelronia.carsharing.personalcenter.presenter.ApplyViolationPresenterImpl;
import com.pelronia.carsharing.personalcenter.presenter.ViolationRecordsPresenter;
import com.pelronia.carsharing.personalcenter.presenter.ViolationRecordsPresenterImpl;
import com.pelronia.carsharing.personalcenter.view.ApplyViolationView;
import com.pelronia.carsharing.personalcenter.view.ViolationRecordsView;
import com.pelronia.carsharing.utils.NumberUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的违章，勾选未处理的违章记录后申请处理
 */

public class MyIllegalActivity extends BaseActivity implements View.OnClickListener, ViolationRecordsView, ApplyViolationView, PagedListHelper.Loader {

    @BindView(R.id.rv_illegal)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_illegal)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_none)
    RelativeLayout rl_none;
    @BindView(R.id.btn_apply)
    Button btn_apply;
    /**
     * Backing list passed to PagedListHelper and read by the adapter by position; this class never
     * adds to or removes from it directly.
     */
    private List<VoilationLicensesDto.IllegalDto> list = new ArrayList<>();
    //选中的违章记录id
    private Set<Long> selectedIds = new LinkedHashSet<>();
    /**
     * Null until init runs; hideProgress and both record callbacks call it without a null check.
     */
    private PagedListHelper<VoilationLicensesDto.IllegalDto> pagedList;
    /**
     * Both presenters are built during field initialisation, with this activity as their view.
     */
    private ViolationRecordsPresenter violationRecordsPresenter = new ViolationRecordsPresenterImpl(this);
    private ApplyViolationPresenter applyViolationPresenter = new ApplyViolationPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested only when interceptorUserLogin returns true; otherwise
        // nothing is loaded here.
        if (interceptorUserLogin(MyIllegalActivity.class, savedInstanceState)) {
            violationRecordsPresenter.getIllegaRefresh();
        }
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("我的违章");
        btn_apply.setOnClickListener(this);
        // The helper receives the list, the adapter, the refresh layout, the empty-state view and
        // this activity, which acts as its Loader.
        pagedList = new PagedListHelper<>(list, mRecyclerView, new IllegalAdapter(), mSwipeRefreshLayout, rl_none, this);
    }

    @Override
    public void refresh() {
        violationRecordsPresenter.getIllegaRefresh();
    }

    @Override
    public void loadMore() {
        violationRecordsPresenter.getIllega();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_illegal);
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent while no record is ticked; a toast asks the user to choose one.
        if (selectedIds.isEmpty()) {
            showToast("请选择要处理的违章记录");
        } else {
            // No ids are passed in this call; the joined selection is exposed through
            // violationRecordIds.
            applyViolationPresenter.violationRecordIds();
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
        // Ends both the progress dialog and the pull-to-refresh spinner, whichever one was
        // showing.
        pagedList.setRefreshing(false);
    }

    //全部违章
    @Override
    public String queryStat() {
        // Status filter exposed to the records presenter; the fixed value "ALL" matches the
        // comment above, and statusText labels whatever statuses come back.
        return "ALL";
    }

    @Override
    public void violationRecordsSuccess(List<VoilationLicensesDto.IllegalDto> illegalList) {
        pagedList.show(illegalList);
    }

    @Override
    public void violationRecordsFailure(String message) {
        pagedList.showFailure(message);
    }

    @Override
    public String violationRecordIds() {
        // Joins the ticked ids with commas in the order they were ticked. For example, ticking 12,
        // then 7, then 12 again gives "12,7", because the LinkedHashSet keeps insertion order and
        // drops duplicates.
        return TextUtils.join(",", selectedIds);
    }

    //申请成功后重新加载，列表显示新的处理状态
    @Override
    public void applyViolationSucess(String message) {
        // Falls back to a fixed success text when message is null or empty.
        showToast(TextUtils.isEmpty(message) ? "申请成功" : message);
        // The selection is cleared before the reload, so the refreshed rows bind unticked and no
        // old ids are sent again.
        selectedIds.clear();
        violationRecordsPresenter.getIllegaRefresh();
    }

    @Override
    public void applyViolationFailure(String message) {
        showToast(message);
    }

    /**
     * Maps a status code to its label. Any value other than UNHANDLED or HANDLED, including null,
     * shows as the in-progress text.
     */
    private static String statusText(String status) {
        if ("UNHANDLED".equals(status)) {
            return "未处理";
        } else if ("HANDLED".equals(status)) {
            return "已处理";
        }
        return "处理中";
    }

    /**
     * Inner, non-static class so it can read the activity's list and selectedIds directly.
     */
    class IllegalAdapter extends RecyclerView.Adapter<IllegalAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MyIllegalActivity.this).inflate(R.layout.item_my_illegal, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final VoilationLicensesDto.IllegalDto dto = list.get(position);
            holder.tv_illegal_licence.setText(dto.getLicence());
            holder.tv_illegal_date.setText(dto.getViolationDate());
            holder.tv_illegal_address.setText(dto.getAddress());
            holder.tv_illegal_content.setText(dto.getBehavior());
            // Fine and points share one line. The fine is multiplied by 0.01 before dealNumber
            // formats it with 2 as its first argument; for example, a fine of 20000 becomes 200.0
            // before formatting.
            holder.tv_illegal_fine.setText("罚款" + NumberUtils.dealNumber(2, dto.getFine() * 0.01) + "元  扣" + dto.getPoints() + "分");
            holder.tv_illegal_status.setText(statusText(dto.getStatus()));
            //只有未处理的违章可以申请处理
            holder.cb_select.setOnCheckedChangeListener(null);
            // Only unhandled records can be ticked. INVISIBLE, rather than GONE, keeps the
            // checkbox's space, so all rows keep the same layout.
            holder.cb_select.setVisibility("UNHANDLED".equals(dto.getStatus()) ? View.VISIBLE : View.INVISIBLE);
            // Tick state comes from selectedIds rather than the view, so it survives scrolling and
            // row recycling.
            holder.cb_select.setChecked(selectedIds.contains(dto.getId()));
            // The new listener captures this row's dto, so later ticks update the id of the record
            // the row now shows.
            holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedIds.add(dto.getId());
                    } else {
                        selectedIds.remove(dto.getId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so the adapter shows exactly what the helper has
            // put there.
            return list.size();
        }

        /**
         * Looks the row views up once per holder, so binding a row does not repeat findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox cb_select;
            TextView tv_illegal_licence;
            TextView tv_illegal_date;
            TextView tv_illegal_address;
            TextView tv_illegal_content;
            TextView tv_illegal_fine;
            TextView tv_illegal_status;

            ViewHolder(View itemView) {
                super(itemView);
                cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
                tv_illegal_licence = (TextView) itemView.findViewById(R.id.tv_illegal_licence);
                tv_illegal_date = (TextView) itemView.findViewById(R.id.tv_illegal_date);
                tv_illegal_address = (TextView) itemView.findViewById(R.id.tv_illegal_address);
                tv_illegal_content = (TextView) itemView.findViewById(R.id.tv_illegal_content);
                tv_illegal_fine = (TextView) itemView.findViewById(R.id.tv_illegal_fine);
                tv_illegal_status = (TextView) itemView.findViewById(R.id.tv_illegal_status);
            }
        }
    }
}
