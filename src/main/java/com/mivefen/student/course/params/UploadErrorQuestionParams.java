/*
 * Builds the request that uploads a course's wrongly answered questions. The constructor turns a
 * map of question id to chosen answers into ErrorQuestion objects and serializes that list with
 * Gson into the single answers string field. Each ErrorQuestion packs its answers into one
 * comma-joined string.
 */
package com.mivefen.student.course.params;

import com.google.gson.Gson;
import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传错误问题
 */
@URL(host = "https://api.app.example/api", path = "uploaderrorquestion")
public class UploadErrorQuestionParams extends BodyParams{
    public String cId;
    public String answers;

    /**
     * One entry of the JSON list; Gson writes its qId and answer fields.
     */
    static class ErrorQuestion{
        public String qId;
        /**
         * Defaults to "" so a question whose answer list is null or empty still serializes with an
         * empty answer rather than null.
         */
        public String answer= "";
        /**
         * @param qId: 题目id
         * @param answers: 答案，多选以,分隔
         */
        public ErrorQuestion(String qId, ArrayList<String> answers){
            this.qId = qId;
            if (answers != null && answers.size() > 0){
                StringBuffer sBuffer = new StringBuffer();
                for (String s: answers){
                    sBuffer.append(s);
                    sBuffer.append(",");
                }
                // Each loop pass appends a trailing comma, so the last one is removed: ["A","C"]
                // builds "A,C," and becomes "A,C".
                sBuffer.deleteCharAt(sBuffer.length() - 1);
                answer = sBuffer.toString();
            }
        }
    }

    /**
     * @param cId: 课程id
     * @param answers: 答案，多选以,分隔
     */
    public UploadErrorQuestionParams(String cId, Map<Integer, ArrayList<String>> answers){
        this.cId = cId;
        // With a null or empty map the answers field stays null.
        if (answers != null && answers.size() > 0){
            List<ErrorQuestion> list = new ArrayList<>();
            // List order follows the map's key iteration order; answers.get may return null, which
            // ErrorQuestion turns into "".
            for (Integer qid : answers.keySet()){
                list.add(new ErrorQuestion(String.valueOf(qid), answers.get(qid)));
            }
            Gson gson = new Gson();
            // The whole list becomes one JSON string, e.g. {3:["A","C"]} gives
            // [{"qId":"3","answer":"A,C"}].
            this.answers = gson.toJson(list);
        }
    }
}
