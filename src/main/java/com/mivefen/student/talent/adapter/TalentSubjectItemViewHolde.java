/*
 * Header row for the feed that shows subjects in a horizontal RecyclerView backed by
 * CircleSubjectAdapter. Every setDate call rebuilds the layout manager, the adapter and the
 * listeners before passing the list on, so a recycled header always starts from a fresh adapter.
 * Tapping a subject opens CircleSubjuectDetailActivity with that subject's title as "keyword".
 * Tapping either "more" view opens CircleSubjectListActivity with "from" set to
 * "TalentCircleFragment".
 */
package com.mivefen.student.talent.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.home.activity.CircleSubjectListActivity;
import com.mivefen.student.personal.activity.CircleSubjuectDetailActivity;
import com.mivefen.student.talent.model.ThemeInfo;

import java.util.List;

class TalentSubjectItemViewHolde extends RecyclerView.ViewHolder implements View.OnClickListener {

    private  List<ThemeInfo> themeInfos;
    private   RecyclerView recyclerHotSubject;
    private   RelativeLayout rl_hot_subject;
    private CircleSubjectAdapter circleSubjectAdapter;
    private   TextView tv_subject_more;
    private  ImageView iv_subject_more;
    /**
     * Only the views are looked up here; circleSubjectAdapter stays null until initSubjectView
     * runs.
     */
    public TalentSubjectItemViewHolde(View itemView) {
        super(itemView);
        recyclerHotSubject = itemView.findViewById(R.id.recycler_hot_subject);
        rl_hot_subject = itemView.findViewById(R.id.rl_hot_subject);
        tv_subject_more = itemView.findViewById(R.id.tv_subject_more);
        iv_subject_more = itemView.findViewById(R.id.iv_subject_more);
    }

    public   void  setDate(List<ThemeInfo> themeInfos){
        this.themeInfos=themeInfos;
        // This must run before the data is handed over, because it creates the
        // circleSubjectAdapter used on the next line.
        initSubjectView();
        // With a null or empty list, the new adapter is attached but never given any data.
        if (themeInfos != null && themeInfos.size()>0)
        {

        circleSubjectAdapter.setDate(themeInfos);
        }

    }

    private  void  initSubjectView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        recyclerHotSubject.setLayoutManager(layoutManager);
        // LinearLayoutManager lays out again when its orientation changes, so setting it after
        // attaching still takes effect.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        circleSubjectAdapter = new CircleSubjectAdapter(itemView.getContext());
        recyclerHotSubject.setAdapter(circleSubjectAdapter);
        tv_subject_more.setOnClickListener(this);
        iv_subject_more.setOnClickListener(this);
        // Each rebuild registers a new listener on the new adapter, which uses the row's own
        // context to start the detail screen.
        circleSubjectAdapter.setOnItemClickListener(new CircleSubjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ThemeInfo themeInfo) {
                Intent intent = new Intent(itemView.getContext(), CircleSubjuectDetailActivity.class);
                intent.putExtra("keyword", themeInfo.getTitle());
                itemView.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        // Both "more" ids open the same screen with the same extra, and clicks from any other id
        // are ignored.
        int i = v.getId();
        if (i == R.id.tv_subject_more)
        {
            Intent intent=new Intent(itemView.getContext(), CircleSubjectListActivity.class);
            intent.putExtra("from","TalentCircleFragment");
            itemView.getContext().startActivity(intent);
            //更多
        } else if (i == R.id.iv_subject_more)
        {
            //更多
            Intent intent=new Intent(itemView.getContext(), CircleSubjectListActivity.class);
            intent.putExtra("from","TalentCircleFragment");
            itemView.getContext().startActivity(intent);
        }
    }
}
