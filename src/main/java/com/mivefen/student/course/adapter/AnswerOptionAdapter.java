/*
 * Lists the answer options of a question, each as a letter prefix and its text, and marks in red
 * the options found in a map of chosen answers. answerMap is keyed by question id and holds option
 * ids as strings. bind looks up the item's question id, and the option turns red when its own id
 * is in that list; otherwise it stays grey. With a null or empty map every option is grey.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.Adapter;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.QuestionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnswerOptionAdapter extends Adapter<QuestionItem> {
    private boolean isShowRightAnswer;
    /**
     * Set after construction through setAnswerMap and read on every bind, so a new map takes
     * effect only when the rows are rebound.
     */
    private Map<Integer, ArrayList<String>> answerMap;

    public void setAnswerMap(Map<Integer, ArrayList<String>> answerMap) {
        this.answerMap = answerMap;
    }

    public AnswerOptionAdapter(Context context, List<QuestionItem> items, boolean isShowRightAnswer) {
        super(context, items);
        this.isShowRightAnswer = isShowRightAnswer;
    }


    @Override
    public IHolder<QuestionItem> getHolder() {
        return new AnswerOptionViewHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.question_item_item_multiple;
    }

    private static String[] tabs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    class AnswerOptionViewHolder implements IHolder<QuestionItem> {
        @ViewInject(R.id.tv_content)
        private TextView mAnswerOption;

        @Override
        public void bind(View view, QuestionItem data, int position) {
            //正确答案
            if (answerMap != null && answerMap.size() > 0) {
                List<String> selectAnswerList = answerMap.get(data.getqId());
                if (selectAnswerList == null || selectAnswerList.size() <= 0) {
                    mAnswerOption.setTextColor(Color.parseColor("#666666"));
                } else {
                    mAnswerOption.setTextColor(Color.parseColor("#666666"));
                    for (String s :
                            selectAnswerList) {
                        // Option ids are compared as strings, so option id 12 matches only the
                        // entry "12".
                        if (s.equals(String.valueOf(data.getiId()))) {
                            mAnswerOption.setTextColor(Color.RED);
                            break;
                        } else {
                            // When right answers are shown, an unpicked option keeps the gray
                            // set before the loop.
                            if (!isShowRightAnswer) {
                                mAnswerOption.setTextColor(Color.parseColor("#666666"));
                            }
                        }
                    }
                }

            } else {
                mAnswerOption.setTextColor(Color.parseColor("#666666"));
            }
            // An option with order 2 and text "x" shows as "B、x".
            mAnswerOption.setText(getOrderNumber(data.getIorder()) + "、" + data.getIdesc());

        }

        /**
         * Order 1 maps to A and order 26 to Z. Order must be between 1 and 26; any other value
         * indexes outside tabs and throws ArrayIndexOutOfBoundsException.
         */
        private String getOrderNumber(int order) {
            return tabs[order - 1];
        }
    }
}
