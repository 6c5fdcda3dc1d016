/*
 * Binds RemarksInfo items into rows of layout_talent_reply_item through the base Adapter, which
 * asks this class for a row holder and the row layout id. Each holder writes the item's nickname
 * and comment into the reply-name text view as one HTML-colored line. The constructor copies the
 * given list into its own list and builds a CheckLogined from the context. The reply listener is
 * only stored through its setter.
 */
package com.mivefen.student.talent.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.talent.model.RemarksInfo;
import com.mivefen.student.utils.CheckLogined;

import java.util.ArrayList;
import java.util.List;

public class RemarkReplyListAdapter extends Adapter<RemarksInfo> {


    private List<RemarksInfo> mRemarkList =new ArrayList<>();
    private CheckLogined mCheckLogined;
    private OnReplyClickListener mOnReplyClickListener;
    private Context context;

    /**
     * The context is cast to Activity for CheckLogined, so passing any other Context type throws
     * ClassCastException here.
     */
    public RemarkReplyListAdapter(Context context, List<RemarksInfo> data) {
        super(context, data);
        this.context=context;
        // addAll copies the elements, so later additions to the caller's list do not appear in
        // mRemarkList.
        this.mRemarkList.addAll(data);
        mCheckLogined =new CheckLogined((Activity) context);

    }

    public void setmOnReplyClickListener(OnReplyClickListener mOnReplyClickListener) {
        this.mOnReplyClickListener = mOnReplyClickListener;
    }

    public  interface OnReplyClickListener{
        public  void onThumbsClick();

    }

    @Override
    public IHolder<RemarksInfo> getHolder() {
        return new TalentRemarkHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_talent_reply_item;
    }

    class TalentRemarkHolder implements IHolder<RemarksInfo> {

        @ViewInject(R.id.tv_comment_name)
        public TextView tv_comment_name;

        @ViewInject(R.id.tv_reply_name)
        public TextView tv_reply_name;

        @ViewInject(R.id.tv_reply)
        public TextView tv_reply;

        @ViewInject(R.id.tv_content)
        public TextView tv_content;

        @Override
        public void bind(View view, RemarksInfo data, final int position) {
            // Example: nickname "Amy" and comment "hi" give a dark grey "Amy:  " followed by a
            // lighter grey "hi". Both values are joined in unescaped, so any markup they contain
            // is parsed as HTML.
            String str = "<font color='#333333'>" + data.getNickName() + ":  </font>" +
                            "<font color='#4D4D4D'>" +data.getComment()+ "</font>" ;
            Spanned spanned = null;
            // The two-argument Html.fromHtml exists only from API 24, so older devices fall back
            // to the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY); //for 24 api and more
            } else {
                spanned = Html.fromHtml(str);//or for older api
            }
            tv_reply_name.setText(spanned);


        }
    }
}
