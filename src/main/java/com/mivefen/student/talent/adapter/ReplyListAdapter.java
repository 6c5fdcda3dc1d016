/*
 * Binds ReplyInfo items into rows of layout_talent_reply_item2 through the base Adapter. Each row
 * is a single text line naming who replied, optionally followed by a green "@target" marker, and
 * then the reply text. The constructor copies the data into its own list and builds a CheckLogined
 * from the context, which must be an Activity.
 */
package com.mivefen.student.talent.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.talent.model.ReplyInfo;
import com.mivefen.student.utils.CheckLogined;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends Adapter<ReplyInfo> {


    private List<ReplyInfo> mRemarkList =new ArrayList<>();
    private CheckLogined mCheckLogined;
    private OnReplyClickListener mOnReplyClickListener;
    private Context context;

    public ReplyListAdapter(Context context, List<ReplyInfo> data) {
        super(context, data);
        this.context=context;
        this.mRemarkList.addAll(data);
        // A Context that is not an Activity makes this cast throw ClassCastException.
        mCheckLogined =new CheckLogined((Activity) context);

    }

    public void setmOnReplyClickListener(OnReplyClickListener mOnReplyClickListener) {
        this.mOnReplyClickListener = mOnReplyClickListener;
    }

    public  interface OnReplyClickListener{
        public  void onThumbsClick();

    }

    @Override
    public IHolder<ReplyInfo> getHolder() {
        return new TalentRemarkHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_talent_reply_item2;
    }

    class TalentRemarkHolder implements IHolder<ReplyInfo> {

        @ViewInject(R.id.tv_content)
        public TextView tv_content;

        @Override
        public void bind(View view, ReplyInfo data, final int position) {
            // TextUtils.isEmpty treats null and "" the same, so a reply with no target nickname
            // takes the plain-text branch.
            if (!TextUtils.isEmpty(data.getBeNickName())){
                // Example: nickname "A", target "B" and text "ok" render as "A回复@B: ok", with only
                // "@B" in green. All three values go in unescaped, so any markup in them is
                // parsed.
                String str =  data.getNickName() +"回复" + "<font color='#58D68D'>"+ "@"+data.getBeNickName() + "</font>"+ ": " +data.getReplyContext() ;
                Spanned spanned = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY); //for 24 api and more
                } else {
                    spanned = Html.fromHtml(str);//or for older api
                }
                tv_content.setText(spanned);
            }else {
                // This text is set without HTML parsing, so any tags in the names or the reply
                // text show literally.
                tv_content.setText(data.getNickName() +"回复: "+ data.getReplyContext());
            }

        }
    }
}
