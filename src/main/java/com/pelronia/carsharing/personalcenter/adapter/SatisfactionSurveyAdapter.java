/*
 * Renders survey questions as RecyclerView rows, each with a numbered title and one TextView per
 * choice built at bind time. Selection state lives only in the ChoicesBean objects. A click
 * rewrites their type values and then rebinds every row, and each bind derives the selected look
 * from type == 1, so the state survives view recycling.
 */
package com.pelronia.carsharing.personalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.personalcenter.dto.SurveyItemsBean;

import java.util.List;

/**
 * 满意度调查题目列表：每题一行，点选项后该项type置1（单选题其余置0，多选题再点取消）
 */
public class SatisfactionSurveyAdapter extends RecyclerView.Adapter<SatisfactionSurveyAdapter.ViewHolder> {

    private Context context;
    private List<SurveyItemsBean.SurveyItemsDto> list;

    public SatisfactionSurveyAdapter(Context context, List<SurveyItemsBean.SurveyItemsDto> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_satisfaction_survey, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SurveyItemsBean.SurveyItemsDto item = list.get(position);
        holder.tv_title.setText((position + 1) + "." + item.getTitle());
        // Recycled holders still carry the previous question's choice views. Clearing them first
        // keeps choices from piling up in the row.
        holder.ll_choices.removeAllViews();
        for (final SurveyItemsBean.ChoicesBean choice : item.getChoices()) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_survey_choice, holder.ll_choices, false);
            tv.setText(choice.getContent());
            tv.setSelected(choice.getType() == 1);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isMultiple()) {
                        choice.setType(choice.getType() == 1 ? 0 : 1);
                    } else {
                        // Single choice compares by reference. With three choices and the second
                        // one clicked, the types become 0, 1, 0.
                        for (SurveyItemsBean.ChoicesBean c : item.getChoices()) {
                            c.setType(c == choice ? 1 : 0);
                        }
                    }
                    // Rebinds all rows rather than just this one, which rebuilds every choice view
                    // from the updated beans.
                    notifyDataSetChanged();
                }
            });
            holder.ll_choices.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike CouponsAdapter there is no null guard, so the list must be non-null.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_choices;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_survey_title);
            ll_choices = (LinearLayout) itemView.findViewById(R.id.ll_choices);
        }
    }
}
