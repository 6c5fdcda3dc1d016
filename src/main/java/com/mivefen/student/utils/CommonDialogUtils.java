/*
 * Builds the app's dialogs from layout files: each show method inflates a layout, hands it to
 * createDialog for window size and position, fills in texts, wires buttons, shows the dialog and
 * returns it, while showListDilog returns the root view instead. Most buttons go through
 * bindButton and click, which dismiss the dialog before passing a fixed position to an optional
 * listener. Positions are not the same across methods; for example paying is 0 in showPayDialog
 * but 1 in showLivePayDialog. The class keeps no fields, so one instance can show any number of
 * dialogs, and the two notice methods use ActivityManageUtils' top activity instead of a passed
 * context.
 */
package com.mivefen.student.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivefen.student.R;
import com.mivefen.student.live.activity.WikeClassDetialActivity;
import com.mivefen.student.live.model.WikeClass;
import com.mivefen.student.personal.model.SignInInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用弹框. Each dialog reports the button pressed to its listener by position; what each
 * position means is given on the method.
 */
public class CommonDialogUtils {

    /**
     * Receives the pressed button's position; the meaning of each number depends on the method
     * that showed the dialog.
     */
    public interface OnDialogItemClickListener {
        void onItemClickPositon(int position);
    }

    /**
     * Like OnDialogItemClickListener with added text: showGetCouponsDialog passes the typed code,
     * or an empty string on cancel.
     */
    public interface OnDialogItemClickListener2 {
        void onItemClickPositon(int position, String message);
    }

    /**
     * Bottom dialogs span the full width at the bottom; others take 80% of the screen width, e.g.
     * 864 px on a 1080 px screen, and are centred. Height wraps the content in both cases.
     */
    private Dialog createDialog(Context context, View view, boolean bottom) {
        Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Sizing is applied only when the dialog has a window; otherwise it keeps the theme's
        // layout.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = bottom ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(lp);
        }
        return dialog;
    }

    private static void click(Dialog dialog, OnDialogItemClickListener listener, int position) {
        // Dismissing first means the listener runs with this dialog already closed, so it can open
        // another one.
        dialog.dismiss();
        if (listener != null) {
            listener.onItemClickPositon(position);
        }
    }

    /**
     * The layout must contain id, or findViewById returns null and setting the listener throws.
     */
    private void bindButton(View root, int id, final Dialog dialog, final OnDialogItemClickListener listener, final int position) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(dialog, listener, position);
            }
        });
    }

    /**
     * A bottom list of choices; a choice answers its index, 取消 only closes. Answers the dialog's
     * root view, whose ll_dialog holds one row (with its bnt_item text) per choice.
     */
    public View showListDilog(Context context, String[] items, final OnDialogItemClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's own layout_* attributes are dropped and the
        // window settings from createDialog size it instead.
        View root = inflater.inflate(R.layout.dialog_common_list, null);
        final Dialog dialog = createDialog(context, root, true);
        LinearLayout llDialog = (LinearLayout) root.findViewById(R.id.ll_dialog);
        // items must be non-null; an empty array adds no choice rows.
        for (int i = 0; i < items.length; i++) {
            // Inflated against llDialog without attaching, so each row gets that container's
            // layout params, then added in items order.
            View row = inflater.inflate(R.layout.item_dialog_common_list, llDialog, false);
            TextView tv = (TextView) row.findViewById(R.id.bnt_item);
            tv.setText(items[i]);
            // A final copy of i for the listener, which answers the row's index, e.g. 2 for the
            // third item.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(dialog, listener, position);
                }
            });
            llDialog.addView(row);
        }
        // Cancel closes without calling the listener, so backing out is not reported.
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Returns the root view rather than the Dialog, so the caller gets no dialog handle from
        // this call.
        return root;
    }

    /**
     * Payment confirmation for an amount in yuan (type 1 red packet, 2 membership): 0 pays,
     * 1 cancels.
     */
    public Dialog showPayDialog(Context context, int type, String money, OnDialogItemClickListener listener) {
        // money is shown as given after the yuan sign; any type other than 1 gets the membership
        // title.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_pay, null);
        Dialog dialog = createDialog(context, root, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText(type == 1 ? "发红包" : "开通会员");
        ((TextView) root.findViewById(R.id.tv_money)).setText("￥" + money);
        // Pay answers 0 and cancel 1, the reverse of showLivePayDialog.
        bindButton(root, R.id.tv_pay, dialog, listener, 0);
        bindButton(root, R.id.tv_cancel, dialog, listener, 1);
        dialog.show();
        return dialog;
    }

    /**
     * Buying a live (type 1), a special topic (2) or a live column (3) at a price in fen, paid by
     * WeChat: 1 pays, 0 cancels.
     */
    public Dialog showLivePayDialog(Context context, int price, int type, OnDialogItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_pay, null);
        Dialog dialog = createDialog(context, root, false);
        // Any type besides 1 and 2 gets the column title; the price in fen is divided by 100.0
        // before formatting, e.g. 1990 becomes 19.9 for StringUtils.getPriceStr.
        String title = type == 1 ? "购买直播课" : type == 2 ? "购买专题" : "购买专栏";
        ((TextView) root.findViewById(R.id.tv_title)).setText(title);
        ((TextView) root.findViewById(R.id.tv_money)).setText("￥" + StringUtils.getPriceStr(price / 100.0));
        ((TextView) root.findViewById(R.id.tv_pay)).setText("微信支付");
        // Here pay answers 1 and cancel 0, and the pay button's text is replaced with the WeChat
        // pay label.
        bindButton(root, R.id.tv_pay, dialog, listener, 1);
        bindButton(root, R.id.tv_cancel, dialog, listener, 0);
        dialog.show();
        return dialog;
    }

    /**
     * The service account's QR code with a note for the occasion (1 course welfare, 2 subscribed,
     * 3 certificate information): 0 saves the picture, 1 closes.
     */
    public Dialog showSavePicDialog(Context context, int type, OnDialogItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_save_pic, null);
        Dialog dialog = createDialog(context, root, false);
        String content;
        // Any type other than 1 or 2 gets the certificate-information text.
        if (type == 1) {
            content = "保存二维码，微信扫码关注公众号领取福利";
        } else if (type == 2) {
            content = "订阅成功！保存二维码，微信扫码关注公众号及时获取更新通知";
        } else {
            content = "保存二维码，微信扫码关注公众号完善资料";
        }
        ((TextView) root.findViewById(R.id.tv_content)).setText(content);
        ((ImageView) root.findViewById(R.id.iv_pic)).setImageResource(R.mipmap.icon_sdao_wechat);
        // The dialog only reports position 0; saving the picture is left to the listener.
        bindButton(root, R.id.tv_save, dialog, listener, 0);
        bindButton(root, R.id.tv_cancel, dialog, listener, 1);
        dialog.show();
        return dialog;
    }

    /**
     * The certificate test's result, good (1) or not (0): 0 closes.
     */
    public Dialog showCertificateTestResultDialog(Context context, int isGood, OnDialogItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_message, null);
        Dialog dialog = createDialog(context, root, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText("测评结果");
        ((TextView) root.findViewById(R.id.tv_content)).setText(isGood == 1
                ? "恭喜您，测评成绩为优，已通过认证考试" : "很遗憾，本次测评未通过，请继续努力");
        // Cancel is hidden, so the sure button is the only one shown.
        root.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        bindButton(root, R.id.tv_sure, dialog, listener, 0);
        dialog.show();
        return dialog;
    }

    /**
     * Confirms sending the resume to the position: 0 sends, 1 cancels.
     */
    public Dialog showRecruitmentDialog(Context context, OnDialogItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_message, null);
        Dialog dialog = createDialog(context, root, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText("投递简历");
        ((TextView) root.findViewById(R.id.tv_content)).setText("确定将您的简历投递给该职位吗？");
        bindButton(root, R.id.tv_sure, dialog, listener, 0);
        bindButton(root, R.id.tv_cancel, dialog, listener, 1);
        dialog.show();
        return dialog;
    }

    /**
     * Tells, over the current screen, that the resume was sent.
     */
    public Dialog showRecruitSuccessDialog() {
        // Returns null, showing nothing, when showNotice finds no usable activity.
        return showNotice("投递成功", "简历投递成功，请耐心等待企业联系");
    }

    /**
     * Shows, over the current screen, the server's message about points earned.
     */
    public Dialog showGetJiFenNumDialog(String msg) {
        return showNotice("获得积分", msg);
    }

    /**
     * The context is the top activity because a dialog needs an activity window; when there is
     * none or it is finishing, nothing is shown and null is returned.
     */
    private Dialog showNotice(String title, String msg) {
        Activity activity = ActivityManageUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_common_message, null);
        Dialog dialog = createDialog(activity, root, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText(title);
        ((TextView) root.findViewById(R.id.tv_content)).setText(msg);
        root.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        // No listener is passed, so the sure button only dismisses.
        bindButton(root, R.id.tv_sure, dialog, null, 0);
        dialog.show();
        return dialog;
    }

    /**
     * The day's sign-in: the days signed in a row and the points of today's sign-in. 知道了
     * answers 0.
     */
    public Dialog showJiFenDialog(Context context, SignInInfo signInInfo, OnDialogItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_message, null);
        Dialog dialog = createDialog(context, root, false);
        ((TextView) root.findViewById(R.id.tv_title)).setText("签到成功");
        // Starts empty, so a null signInInfo shows a blank message.
        String content = "";
        if (signInInfo != null) {
            int days = signInInfo.getContinuedays();
            content = "已连续签到" + days + "天";
            if (signInInfo.getOriginalRecord() != null) {
                // Takes the points from the first record whose day equals the streak length, e.g.
                // a 3-day streak uses the day-3 record; with no match the points part is left out.
                for (SignInInfo.OriginalRecordBean record : signInInfo.getOriginalRecord()) {
                    if (record.getDay() == days) {
                        content += "，获得" + record.getPoints() + "积分";
                        break;
                    }
                }
            }
        }
        ((TextView) root.findViewById(R.id.tv_content)).setText(content);
        root.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.tv_sure)).setText("知道了");
        bindButton(root, R.id.tv_sure, dialog, listener, 0);
        dialog.show();
        return dialog;
    }

    /**
     * Asks for a coupon code: 1 claims it with the code typed, 0 cancels.
     */
    public Dialog showGetCouponsDialog(Context context, final OnDialogItemClickListener2 listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_coupons, null);
        final Dialog dialog = createDialog(context, root, false);
        final EditText etCode = (EditText) root.findViewById(R.id.et_code);
        // Wired by hand instead of with bindButton, so an empty code can keep the dialog open.
        root.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so input of only spaces counts as empty.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    // Shows an error on the field and returns before dismissing, so the user can
                    // type again.
                    etCode.setError("请输入兑换码");
                    return;
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClickPositon(1, code);
                }
            }
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClickPositon(0, "");
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A bottom list of the related lives. Choosing one answers its index to the listener, or
     * without a listener opens that live.
     */
    public Dialog showRelationListDilog(final Context context, final List<WikeClass> courseList, final OnDialogItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_relation_list, null);
        final Dialog dialog = createDialog(context, root, true);
        ListView listView = (ListView) root.findViewById(R.id.lv_relation);
        // Titles are copied in list order, so a position picked in the ListView indexes courseList
        // directly.
        List<String> titles = new ArrayList<>();
        // A null list shows an empty list with nothing to pick.
        if (courseList != null) {
            for (WikeClass wikeClass : courseList) {
                titles.add(wikeClass.getCTitle());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_dialog_common_relation, R.id.tv_name, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClickPositon(position);
                } else {
                    // Without a listener, the chosen live opens by its id; courseList is non-null
                    // here because a null list gives no rows to click.
                    context.startActivity(new Intent(context, WikeClassDetialActivity.class)
                            .putExtra("isLiveCourse", true)
                            .putExtra("wike_class_id", courseList.get(position).getCId()));
                }
            }
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A new version: 2 updates, 1 ignores this version, 0 closes. A mandatory update ("1") offers
     * no ignore and cannot be dismissed otherwise.
     */
    public Dialog showUpVersion(Context context, String version, String description, String isMandatory, OnDialogItemClickListener listener) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_common_up_version, null);
        Dialog dialog = createDialog(context, root, false);
        // Only the exact string "1" makes the update mandatory; null or any other value allows
        // dismissing.
        boolean mandatory = "1".equals(isMandatory);
        ((TextView) root.findViewById(R.id.tv_version)).setText("发现新版本 V" + version);
        ((TextView) root.findViewById(R.id.tv_content)).setText(description);
        // Only ignore is hidden for a mandatory update; cancel stays wired and answers 0 in both
        // cases.
        root.findViewById(R.id.tv_ignore).setVisibility(mandatory ? View.GONE : View.VISIBLE);
        bindButton(root, R.id.tv_cancel, dialog, listener, 0);
        bindButton(root, R.id.tv_ignore, dialog, listener, 1);
        bindButton(root, R.id.tv_update, dialog, listener, 2);
        // For a mandatory update, back presses and outside touches no longer close the dialog, so
        // only its buttons do.
        dialog.setCancelable(!mandatory);
        dialog.setCanceledOnTouchOutside(!mandatory);
        dialog.show();
        return dialog;
    }
}
