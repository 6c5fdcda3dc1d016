/*
 * Shows a quiz in a ViewPager, one page per question, and records the user's choices.
 * instantiateItem inflates a fresh page each time and binds it through QuestionPagerViewHolder,
 * which writes the numbered question text and lists the options with AnswerOptionAdapter. Choices
 * live in answerMap, keyed by question id, with the selected item ids stored as strings. The same
 * map is handed to every page's option adapter. With setShowRightAnswer(true), pages append the
 * correct letters in red and ignore taps; otherwise taps update answerMap.
 */
package com.mivefen.student.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;
import com.mivefen.student.base.adapter.IHolder;
import com.mivefen.student.course.model.QuestionItem;
import com.mivefen.student.course.model.Questions;
import com.mivefen.student.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Questions> mQuestions;
    /**
     * Letters for option order numbers, counted from 1: iorder 1 maps to "A" and 3 maps to "C". An
     * iorder outside 1 to 26 makes getOrderNumber throw ArrayIndexOutOfBoundsException.
     */
    private static String tabs[] = {"A", "B", "C", "D"
            , "E", "F", "G", "H", "I", "J", "K", "L","M","N", "O", "P"
            , "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};
    private Map<Integer, ArrayList<String>> answerMap;
    private LayoutInflater inflater;
    private boolean isShowRightAnswer;
    private String mRightAnswer;
    public QuestionPagerAdapter(Context mContext) {
        this.mContext = mContext;
        inflater =  LayoutInflater.from(this.mContext);
        answerMap = new HashMap<>();
    }

    public void setQuestions(List<Questions> list){
        this.mQuestions = list;
    }

    public Map<Integer, ArrayList<String>> getAnswerMap() {
        return answerMap;
    }

    /**
     * onItemClick writes into whichever map is set here, and pages bound afterwards pass it to
     * their option adapters.
     */
    public void setAnswerMap(Map<Integer, ArrayList<String>> answerMap) {
        this.answerMap = answerMap;
    }

    /**
     * mRightAnswer, the format string for the answer text, is loaded only here. Answer mode must
     * therefore be turned on through this setter before any pages are bound.
     */
    public void setShowRightAnswer(boolean isShowRightAnswer){
        this.isShowRightAnswer = isShowRightAnswer;
        mRightAnswer = mContext.getResources().getString(R.string.evaluate_activity_right_answer);
    }

    @Override
    public int getCount() {
        return mQuestions == null ? 0 : mQuestions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-create every page on
        // notifyDataSetChanged. That way a new question list or a change of answer mode reaches
        // pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are never reused: each call inflates a new view and builds a new holder, and
        // destroyItem just removes the view.
        View view = inflater.inflate(R.layout.questions_item,container,false);
        Questions questions = mQuestions.get(position);
        QuestionPagerViewHolder viewHolder = new QuestionPagerViewHolder(view);
        viewHolder.bind(view,questions,position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    class QuestionPagerViewHolder implements IHolder<Questions>, ListView.OnItemClickListener {

        @ViewInject(R.id.tv_question_desc)
        private TextView mQuestionDesc;
        @ViewInject(R.id.listView)
        private ListView mListView;
        @ViewInject(R.id.tv_empty)
        private TextView mOptionEmpty;

        public QuestionPagerViewHolder(View parent){
            ViewUtils.inject(this, parent);
        }

        @Override
        public void bind(View parent, Questions data, int poistion) {
            ArrayList<QuestionItem> questionItems = data.getItems();
            if (isShowRightAnswer){
                boolean isMutilpe = isMutilpe(data);
                String rightAnswer = getRightAnswer(questionItems, isMutilpe);
                // The numeric addition runs first, so position 0 gives "1、". The description, the
                // type suffix, six spaces and the answer text follow.
                String content = poistion + 1 + "、" +data.getDescription() +
                        getQuestionTypeDesc(data.getQtype()) + "      " + rightAnswer;
                SpannableString spannableString = new SpannableString(content);
                // The answer is the tail of content, so it covers the range from content length
                // minus answer length up to content length. An empty answer gives an empty range,
                // and nothing is coloured.
                int startIndex = content.length() - rightAnswer.length();
                int endIndex = content.length();
                spannableString = TextUtil.setForeColor(spannableString, Color.parseColor("#FF0000"),startIndex,endIndex);
                mQuestionDesc.setText(spannableString);
            } else {
                // The listener is set only when answers are hidden, so in answer mode a tap
                // changes nothing.
                mListView.setOnItemClickListener(this);
                String content = poistion + 1 + "、" + data.getDescription() +
                        getQuestionTypeDesc(data.getQtype());
                mQuestionDesc.setText(content);
            }
            // The question is kept as the ListView's tag for onItemClick. With no options, no list
            // adapter is set and the empty label is shown instead.
            if (questionItems != null && questionItems.size() > 0){
                AnswerOptionAdapter adapter = new AnswerOptionAdapter(mContext,questionItems,isShowRightAnswer);
                adapter.setAnswerMap(answerMap);
                mListView.setTag(data);
                mListView.setAdapter(adapter);
                mOptionEmpty.setVisibility(View.GONE);
            } else {
                mOptionEmpty.setVisibility(View.VISIBLE);
            }
        }

        private boolean isMutilpe(Questions data){
            return data != null && data.getQtype() == 1;
        }

        /**
         * Multiple choice joins the letters of every option with isAnswer 1. Orders 1 and 3 give
         * "A、C、", which is trimmed to "A、C" and then formatted into mRightAnswer. Single choice
         * keeps the last matching option.
         */
        private String getRightAnswer(ArrayList<QuestionItem> data,boolean isMutilpe){
            if (data == null || data.size() == 0){
                return "";
            }
            String answer = "";
            if (isMutilpe){
                StringBuffer sb = new StringBuffer();
                for (QuestionItem item : data){
                    if (item.getIsAnswer() == 1){
                        sb.append(getOrderNumber(item.getIorder()));
                        sb.append("、");
                    }
                }
                // This removes the trailing "、". If no option is marked as an answer, sb is empty
                // and the answer stays empty.
                if (sb.length() > 0){
                    StringBuffer sbd = sb.deleteCharAt(sb.length() - 1);
                    answer = String.format(mRightAnswer,sbd.toString());
                }
            } else {
                for (QuestionItem item : data){
                    if (item.getIsAnswer() == 1){
                        answer = String.format(mRightAnswer,getOrderNumber(item.getIorder()));
                    }
                }
            }
            return answer;
        }

        private String getOrderNumber(int order){
            return tabs[order - 1];
        }

        /**
         * Suffixes are 0 for single choice, 1 for multiple choice and 2 for true/false. Any other
         * type gets no suffix.
         */
        private String getQuestionTypeDesc(int qtype){
            String type = "";
            switch (qtype){
                case 0:
                    type = "(单选题)";
                    break;
                case 1:
                    type = "(多选题)";
                    break;
                case 2:
                    type = "(判断题)";
                    break;
            }

            return type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Questions questions = (Questions) mListView.getTag();
            QuestionItem item = (QuestionItem) parent.getItemAtPosition(position);
            // Single choice and true/false keep exactly one id per question, reusing the existing
            // list if there is one. The whole option list is then redrawn so the earlier pick no
            // longer shows as chosen.
            if (questions.getQtype() == 0 || questions.getQtype() == 2){
                if (answerMap.containsKey(questions.getqId())){
                    ArrayList<String> lists = answerMap.get(questions.getqId());
                    lists.clear();
                    lists.add(String.valueOf(item.getiId()));
                } else {
                    ArrayList<String> lists = new ArrayList<>(1);
                    lists.add(String.valueOf(item.getiId()));
                    answerMap.put(questions.getqId(),lists);
                }
                AnswerOptionAdapter adapter = (AnswerOptionAdapter) parent.getAdapter();
                adapter.setAnswerMap(answerMap);
                adapter.notifyDataSetChanged();
            } else if (questions.getQtype() == 1){
                // Multiple choice toggles the tapped id. Removing the last id deletes the key, so
                // a missing key means the question is unanswered.
                if (answerMap.containsKey(questions.getqId())){
                    List<String> lists = answerMap.get(questions.getqId());
                    if (!lists.contains(String.valueOf(item.getiId()))){
                        lists.add(String.valueOf(item.getiId()));
                    } else {
                        // A String argument selects remove(Object), so the id is removed by value,
                        // not by index.
                        lists.remove(String.valueOf(item.getiId()));
                        if (lists.size() == 0){
                            answerMap.remove(questions.getqId());
                        }
                    }
                } else {
                    ArrayList<String> lists = new ArrayList<>(4);
                    lists.add(String.valueOf(item.getiId()));
                    answerMap.put(questions.getqId(),lists);
                }
                AnswerOptionAdapter adapter = (AnswerOptionAdapter) parent.getAdapter();
                adapter.setAnswerMap(answerMap);
                // refresh only the visible row that was tapped
                int start = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
                // The child index is the adapter position minus the first visible position, less
                // the header count. With the first visible row at 3, no headers and a tap at 5,
                // the child index is 2. getChildAt returns null for an off-screen index, and then
                // nothing is redrawn.
                View childView = mListView.getChildAt(position - start);
                if (childView != null){
                    adapter.getView(position,childView,mListView);
                }
            }
        }
    }

}
