/*
 * Binds each evaluation record in the list to one row of the comment layout. Each row shows three
 * star ratings from getPjpf1, getPjpf2 and getPjpf3, plus the evaluator name, evaluation type,
 * time and text.
 */
package com.garneno.transport.ui.adapter.driver;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneno.transport.R;
import com.garneno.transport.model.entity.EvaluationVo;
import com.garneno.transport.ui.adapter.ListBaseAdapter;
import com.garneno.transport.ui.adapter.SuperViewHolder;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * @usage 司机评价适配器
 */
public class CommentAdapter extends ListBaseAdapter<EvaluationVo> {
  public CommentAdapter(Context context) {
    super(context);
  }

  @Override public int getLayoutId() {
    return R.layout.adapter_proxy_comment;
  }

  @Override public void onBindItemHolder(SuperViewHolder holder, int position) {
    ScaleRatingBar agingRatingBar = holder.getView(R.id.proxy_aging_ratingbar);
    ScaleRatingBar completionRatingBar = holder.getView(R.id.proxy_completion_ratingbar);
    ScaleRatingBar serviceRatingBar = holder.getView(R.id.proxy_service_ratingbar);
    ImageView compIconIv = holder.getView(R.id.comp_icon_iv);
    TextView contactorTv = holder.getView(R.id.comp_contactor_tv);
    TextView typeTv = holder.getView(R.id.evaluation_type_tv);
    TextView timeTv = holder.getView(R.id.evalution_time_tv);
    TextView contentTv = holder.getView(R.id.evaluation_content_tv);
    EvaluationVo evaluationVo = getDataList().get(position);
    // A null entry at this position returns before any view is set, so the views keep whatever
    // they already showed.
    if (evaluationVo == null) return;
    // Each score goes through Float.valueOf before it reaches its bar. The three bars map in order
    // to the aging, completion and service views by their ids.
    agingRatingBar.setRating(Float.valueOf(evaluationVo.getPjpf1()));
    completionRatingBar.setRating(Float.valueOf(evaluationVo.getPjpf2()));
    serviceRatingBar.setRating(Float.valueOf(evaluationVo.getPjpf3()));

    contactorTv.setText(evaluationVo.getPjAccountName());
    typeTv.setText(evaluationVo.getPjlxName());
    timeTv.setText(evaluationVo.getPjTime());
    contentTv.setText(evaluationVo.getPjlr());
  }
}
