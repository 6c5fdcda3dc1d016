/*
 * Shows the user agreement and privacy policy text in a dialog and acts on the choice. Cancel ends
 * the app; agree closes the dialog, stores true under the AGREEMENTANDPOLICY preference key and
 * then calls the listener if one is set. The text is built from three strings, with clickable
 * spans, bold and underline placed at fixed character offsets, and each link opens WebViewActivity
 * on the matching page.
 */
package com.mivefen.student.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.application.SoftApplication;
import com.mivefen.student.login.activity.WebViewActivity;
import com.mivefen.student.utils.SharedPreferencesUtil;

/**
 * 用户协议和隐私政策弹框
 */
public class AgreementAndPolicyDialog extends Dialog {

    private TextView tv_content;

    private OnAgreementAndPolicyDialogListener onAgreementAndPolicyDialogListener;

    /**
     * Preference key that the agree button writes true under.
     */
    public static String AGREEMENTANDPOLICY="AgreementAndPolicy";

    public AgreementAndPolicyDialog(@NonNull Context context) {
        super(context, R.style.MyDialogTheme_Agree);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_agree_policy);
        tv_content=(TextView)findViewById(R.id.tv_content);
        TextView tv_cancel=(TextView)findViewById(R.id.tv_cancel);
        TextView tv_sure=(TextView)findViewById(R.id.tv_sure);
        // Cancel calls removeAll on the application and then kills the app's own process.
        tv_cancel.setOnClickListener((v ->{
            SoftApplication.newInstance().removeAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            this.dismiss();
        }));
        // Agree dismisses first, then persists the flag, then notifies; the listener is read at
        // click time, so it may be set any time before the tap.
        tv_sure.setOnClickListener((v)->{
            this.dismiss();
            SharedPreferencesUtil.newInstance(getContext()).putBoolean(AGREEMENTANDPOLICY,true);
            if (onAgreementAndPolicyDialogListener!=null){
                onAgreementAndPolicyDialogListener.OnAgreeClick();
            }
        });
        handlerContent();
    }

    /**
     * 用户协议和隐私政策加点击事件
     */
    private void handlerContent() {
        String content1="亲，感谢您对云课一直以来的信任! " +
                "我们依据最新的监管要求更新了云课" + "《用户协议》" +   "《隐私政策》";
                String content2 = "，特向您说明如下: \n1、为向您提供交易相关基本功能，我们会收集、使用必要的信息;" + " \n2、基于您的授权，我们可能会获取您的位置等信息，您有权拒绝或取消授权; " +
                "\n3、我们会采取业界先进的安全措施保护您的信息安全; " +
                "\n4、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息; " +
                "\n5、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道;";
        String content3 = "\n\n6、注意:  " +
                "若同意后我们会获取您设备Mac地址、唯一设备识别码以便于统计分析服务与Bug追踪定位。第三方sdk获取用户敏感信息与用途已在" +
                "《隐私政策》" + "中注明,请查看后再选择是否同意本平台获取。";
        // All span offsets below index into this joined text, so editing any of the three strings
        // shifts them and they must be recounted.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content1 + content2+content3);
        //设置点击事件
        View.OnClickListener userTermsListener=(v)->{
        // Each link opens WebViewActivity with the page url, the same three true flags and a
        // title; only url and title differ between the two.
        getContext().
                startActivity(
                        new Intent(getContext(), WebViewActivity.class).
                                putExtra("url","http://www.app-site.example/user-terms.html").
                                putExtra("isUserTerms", true).
                                putExtra("isActive", true).
                                putExtra("hideUserAgent", true).
                                putExtra("title", "用户协议")
        );
        };
        View.OnClickListener privacyListener=(v)->{
            getContext().startActivity(
                    new Intent(getContext(), WebViewActivity.class).
                            putExtra("url","http://www.app-site.example/Privacy.html").
                            putExtra("isUserTerms", true).
                            putExtra("isActive", true).
                            putExtra("hideUserAgent", true).
                            putExtra("title", "隐私政策")
            );
        };

        // Offsets are counted by hand: content1 has 33 characters before 《用户协议》, so it spans 33 to
        // 39 and 《隐私政策》 spans 39 to 45, the end index being exclusive.
        spannableString.setSpan(new ClickableSpanImpl(Color.parseColor("#58d68d"),userTermsListener), 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpanImpl(Color.parseColor("#58d68d"),privacyListener), 39, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second 《隐私政策》, in content3, opens the same privacy page.
        spannableString.setSpan(new ClickableSpanImpl(Color.parseColor("#58d68d"),privacyListener), 290, 296, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置加粗和下划线
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 219, 317, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold and underline cover the fixed range 219 to 317, which contains the second privacy
        // link at 290 to 296.
        spannableString.setSpan(new UnderlineSpan(), 219, 317, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //赋值
        tv_content.setText(spannableString);
        //设置textview可以响应事件
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        //设置点击过后的颜色
        tv_content.setHighlightColor(Color.parseColor("#00ffffff"));
    }



    /**
     * 可点击的文本片段，点击时回调传入的监听
     */
   private static class ClickableSpanImpl extends ClickableSpan {

        int color;

        View.OnClickListener click;

        public ClickableSpanImpl(int color, View.OnClickListener click) {
            super();
            this.click = click;
            this.color = color;
        }

        /**
         * Forwards the tap to the stored listener; a null listener makes the tap do nothing.
         */
        @Override
        public void onClick(@NonNull View widget) {
            if (click!=null){
                click.onClick(widget);
            }
        }

        }

    /**
     * Called once the agreement flag has been saved and the dialog dismissed.
     */
    public interface OnAgreementAndPolicyDialogListener{
        void OnAgreeClick();
    }

    public void setOnAgreementAndPolicyDialogListener(OnAgreementAndPolicyDialogListener onAgreementAndPolicyDialogListener){
        this.onAgreementAndPolicyDialogListener=onAgreementAndPolicyDialogListener;
    }


}
