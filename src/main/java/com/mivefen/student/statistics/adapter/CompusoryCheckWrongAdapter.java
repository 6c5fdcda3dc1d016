/*
 * Renders each wrongly answered question as a numbered title plus option rows. For single-choice
 * (type 0) and multiple-choice (type 1) questions, bind calls sortList to sort the bean's items
 * and turn each numeric order into a letter. It inflates one item_choose row per option, disables
 * the text of correct options and collects their letters for the title. It then calls setIcon to
 * select the circles of the options named in the stored answer. True/false questions (type 2) use
 * one two-row item_choose1 layout driven only by the bean's answer value.
 */
package com.mivefen.student.statistics.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.statistics.model.NewItemBean;
import com.mivefen.student.statistics.model.WrongListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 错题适配器
 */

public class CompusoryCheckWrongAdapter extends Adapter<WrongListBean> {

    /**
     * Kept from the constructor; used to build holders and to inflate the option rows.
     */
    private Context mContext;

    public CompusoryCheckWrongAdapter(Context context, List<WrongListBean> data) {
        super(context, data);
        mContext = context;

    }

    @Override
    public IHolder<WrongListBean> getHolder() {
        // A fresh holder is made on each call; its constructor ignores the context argument.
        return new CompusoryStudentDetailsHolder(mContext);
    }

    /**
     * 选择题选中
     *
     * @param wanswer  答案
     * @param imgs     勾选按钮
     * @param itemList 一个题的所有答案
     */
    private void setIcon(String wanswer, List<ImageView> imgs, List<NewItemBean> itemList) {
        // wanswer holds chosen item ids as text, such as "12" or "12,15"; null or empty means
        // unanswered, and nothing is selected.
        if (wanswer == null || wanswer.isEmpty()) {     //未作答
            return;
        }
        // The branch depends only on a comma, so a multiple-choice answer that names a single
        // option takes the single-choice path, which selects the same icon.
        if (wanswer.contains(",")) {    //多选
            String[] split = wanswer.split(",");

            // imgs and itemList are read with the same index, so imgs.get(i) must belong to
            // itemList.get(i) and itemList must be at least as long as imgs; bind builds them one
            // pair per option.
            for (int i = 0; i < imgs.size(); i++) {//循环几个答案
                for (int j = 0; j < split.length; j++) {//循环几个正确答案
                    // Each piece must be a plain integer; spaces or other text make parseInt throw
                    // NumberFormatException.
                    int answerId = Integer.parseInt(split[j]);
                    // An option is selected only if its id is among the answer ids and its letter
                    // matches its index (A at 0 through J at 9). Example: items sorted as ids 11,
                    // 12, 13, 15 with letters A to D and wanswer "12,15" select index 1 (id 12, B)
                    // and index 3 (id 15, D). An option whose letter differs from its index, or
                    // any option past index 9, is never selected.
                    if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("A")) {   //是a
                        if (i == 0) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("B")) {  //是b
                        if (i == 1) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("C")) {  //是c
                        if (i == 2) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("D")) { //是d
                        if (i == 3) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("E")) { //是e
                        if (i == 4) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("F")) { //是f
                        if (i == 5) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("G")) { //是g
                        if (i == 6) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("H")) { //是h
                        if (i == 7) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("I")) { //是i
                        if (i == 8) {
                            imgs.get(i).setSelected(true);
                        }
                    } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("J")) { //是j
                        if (i == 9) {
                            imgs.get(i).setSelected(true);
                        }
                    }
                }
            }
        } else {//单选
            // Same id, letter and index test as the multiple branch, against the one parsed id;
            // with the items above, wanswer "13" selects index 2 only.
            int answerId = Integer.parseInt(wanswer);
            for (int i = 0; i < imgs.size(); i++) {
                //是a
                if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("A")) {
                    if (i == 0) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("B")) {  //是b
                    if (i == 1) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("C")) {  //是c
                    if (i == 2) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("D")) {  //是d
                    if (i == 3) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("E")) {  //是e
                    if (i == 4) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("F")) {  //是f
                    if (i == 5) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("G")) { //是g
                    if (i == 6) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("H")) {   //是h
                    if (i == 7) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("I")) {  //是i
                    if (i == 8) {
                        imgs.get(i).setSelected(true);
                    }
                } else if (answerId == itemList.get(i).getiId() && itemList.get(i).getIorder().equals("J")) {   //是j
                    if (i == 9) {
                        imgs.get(i).setSelected(true);
                    }
                }
            }
        }
    }

    /**
     * 排序集合
     *
     * @param items 需要存放的数据
     */
    private List<NewItemBean> sortList(List<WrongListBean.ItemsBean> items) {

        // Sorts the bean's own items list in place by ItemsBean's natural ordering, so the
        // caller's list order changes too; the new beans below follow that order.
        Collections.sort(items);    //先排序 按order排列
        List<NewItemBean> sortList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            NewItemBean newItemBean = new NewItemBean();
            newItemBean.setIdesc(items.get(i).getIdesc());
            newItemBean.setIsAnswer(items.get(i).getIsAnswer());
            newItemBean.setiId(items.get(i).getIId());
            // Orders 1 to 10 become letters A to J, so order 3 becomes "C"; for any other value
            // setIorder is not called on the new bean.
            int iorder = items.get(i).getIorder();
            if (iorder == 1) {  //是a
                newItemBean.setIorder("A");
            } else if (iorder == 2) {  //是b
                newItemBean.setIorder("B");
            } else if (iorder == 3) {  //是c
                newItemBean.setIorder("C");
            } else if (iorder == 4) {  //是d
                newItemBean.setIorder("D");
            } else if (iorder == 5) {  //是e
                newItemBean.setIorder("E");
            } else if (iorder == 6) {  //是f
                newItemBean.setIorder("F");
            } else if (iorder == 7) {  //是g
                newItemBean.setIorder("G");
            } else if (iorder == 8) {  //是h
                newItemBean.setIorder("H");
            } else if (iorder == 9) {  //是i
                newItemBean.setIorder("I");
            } else if (iorder == 10) {  //是j
                newItemBean.setIorder("J");
            }
            sortList.add(newItemBean);
        }
        return sortList;
    }


    @Override
    public int getContentViewId() {
        return R.layout.layout_compusory_wrong_item;
    }

    class CompusoryStudentDetailsHolder implements IHolder<WrongListBean> {

        @ViewInject(R.id.tv_question)
        private TextView tvQuestion;
        @ViewInject(R.id.ll_content)
        private LinearLayout llContent;

        public CompusoryStudentDetailsHolder(Context context) {
        }

        @Override
        public void bind(View view, WrongListBean wrongListBean, int position) {
            if (wrongListBean != null) {
                String wanswer = wrongListBean.getWanswer();
                int type = wrongListBean.getType();
                if (type == 0) {//单选题
                    // Removes option rows left from an earlier bind before new ones are added;
                    // without this, options would pile up each time the row is rebound.
                    if (llContent.getChildCount() > 0) {
                        llContent.removeAllViews();
                    }

                    // Collects one circle per option in itemList order, the pairing setIcon relies
                    // on.
                    List<ImageView> imgTags = new ArrayList<>();

                    //排序
                    List<NewItemBean> itemList = sortList(wrongListBean.getItems());

                    // correctAnswer collects the letters of the correct options in sorted order, e.g. "AC".
                    String correctAnswer = "";
                    // With no items, no rows are added, the title shows an empty correct answer,
                    // and setIcon's loops run zero times.
                    if (itemList != null && itemList.size() > 0) {
                        for (int i = 0; i < itemList.size(); i++) { //循环的作用是几个选项添加几次
                            int isAnswer = itemList.get(i).getIsAnswer();       //是否是正确答案
                            @SuppressLint("InflateParams") LinearLayout inflate = (LinearLayout) View.inflate(mContext, R.layout.item_choose, null);   //填充布局
                            ImageView img_tag = inflate.findViewById(R.id.iv_tag);          //小圆圈
                            TextView tv_order = inflate.findViewById(R.id.tv_order);        //ABCD 字样
                            TextView tv_desc = inflate.findViewById(R.id.tv_desc);          //内容

                            tv_order.setText(itemList.get(i).getIorder());
                            tv_desc.setText(itemList.get(i).getIdesc());
                            // Correct options get their letter and text disabled, which the
                            // multiple-choice branch notes as grey; isAnswer values other than 0
                            // or 1 keep the enabled state from inflation.
                            if (isAnswer == 1) {
                                correctAnswer = correctAnswer + itemList.get(i).getIorder();      //正确答案
                                tv_order.setEnabled(false);
                                tv_desc.setEnabled(false);
                            } else if (isAnswer == 0) {
                                tv_order.setEnabled(true);
                                tv_desc.setEnabled(true);
                            }
                            //添加imageview 和 LinearLayout
                            imgTags.add(img_tag);
                            llContent.addView(inflate);
                        }
                    }
                    // Runs after all rows exist, so imgTags lines up with itemList; the circles it
                    // selects show the stored answer, separate from the disabled text that marks
                    // the correct options.
                    setIcon(wanswer, imgTags, itemList);
                    // Title example: position 0, content "Q" and correct options A and C give
                    // "1.Q(  )  (正确答案：AC)".
                    tvQuestion.setText((position + 1) + "." + wrongListBean.getQuestionContent() + "(  )" + "  (正确答案：" + correctAnswer + ")");
                } else if (type == 1) {//多选
                    // Same steps as the single-choice branch; only the title adds a " (多选) "
                    // marker.
                    if (llContent.getChildCount() > 0) {
                        llContent.removeAllViews();
                    }
                    String correctAnswer = "";

                    List<ImageView> imgTags = new ArrayList<>();

                    //排序
                    List<NewItemBean> itemList = sortList(wrongListBean.getItems());

                    if (itemList != null && itemList.size() > 0) {
                        for (int i = 0; i < itemList.size(); i++) { //几个选项添加几次
                            int isAnswer = itemList.get(i).getIsAnswer();       //是否是正确答案
                            @SuppressLint("InflateParams") LinearLayout inflate = (LinearLayout) View.inflate(mContext, R.layout.item_choose, null);   //填充布局
                            ImageView img_tag = inflate.findViewById(R.id.iv_tag);          //小圆圈
                            TextView tv_order = inflate.findViewById(R.id.tv_order);        //ABCD 字样
                            TextView tv_desc = inflate.findViewById(R.id.tv_desc);          //内容

                            tv_order.setText(itemList.get(i).getIorder());//order
                            tv_desc.setText(itemList.get(i).getIdesc());    //内容
                            if (isAnswer == 1) {
                                correctAnswer = correctAnswer + itemList.get(i).getIorder();       //正确答案
                                tv_order.setEnabled(false);//灰色
                                tv_desc.setEnabled(false);
                            } else if (isAnswer == 0) {
                                tv_order.setEnabled(true);
                                tv_desc.setEnabled(true);
                            }

                            //添加imageview 和 LinearLayout
                            imgTags.add(img_tag);
                            llContent.addView(inflate);
                        }

                    }
                    setIcon(wanswer, imgTags, itemList);
                    tvQuestion.setText((position + 1) + "." + wrongListBean.getQuestionContent() + " (多选) " + "(  )  (正确答案：" + correctAnswer + ")");
                } else if (type == 2) {  //判断

                    if (llContent.getChildCount() > 0) {
                        llContent.removeAllViews();
                    }
                    // True/false uses a fixed two-row layout, not the item list, and takes its
                    // state only from getAnswer().
                    @SuppressLint("InflateParams") LinearLayout inflate = (LinearLayout) View.inflate(mContext, R.layout.item_choose1, null);   //填充布局
                    ImageView img_tag = inflate.findViewById(R.id.iv_tag);          //小圆圈
                    ImageView img_tag1 = inflate.findViewById(R.id.iv_tag1);
                    TextView tv_order = inflate.findViewById(R.id.tv_order);        //ABCD 字样
                    TextView tv_order1 = inflate.findViewById(R.id.tv_order1);
                    TextView tv_desc = inflate.findViewById(R.id.tv_desc);          //内容
                    TextView tv_desc1 = inflate.findViewById(R.id.tv_desc1);

                    int answer = wrongListBean.getAnswer();//答案
                    // answer 0 names A in the title, disables the first row's text and selects the
                    // second circle; answer 1 names B, disables the second row's text and selects
                    // the first circle.
                    if (answer == 0) {  //正确答案为错
                        tvQuestion.setText((position + 1) + "." + wrongListBean.getQuestionContent() + "(  )  (正确答案：A)");
                        tv_order.setEnabled(false);
                        tv_desc.setEnabled(false);
                        img_tag1.setSelected(true);

                        tv_order1.setEnabled(true);
                        tv_desc1.setEnabled(true);
                        img_tag.setSelected(false);
                    } else if (answer == 1) {   //正确答案为对
                        tvQuestion.setText((position + 1) + "." + wrongListBean.getQuestionContent() + "(  )  (正确答案：B)");
                        img_tag.setSelected(true);

                        tv_order1.setEnabled(false);
                        tv_desc1.setEnabled(false);
                        img_tag1.setSelected(false);
                        tv_order.setEnabled(true);
                        tv_desc.setEnabled(true);
                    }

                    // Added after all flags are set; the title is written only inside the two
                    // answer branches.
                    llContent.addView(inflate);
                }
            }
        }
    }

}
