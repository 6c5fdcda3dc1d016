/*
 * Mark-as-read request that packs one or more message ids into a single msgId string.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 标记消息已读
 */
@URL(host= "https://api.learnhub.example/api",path = "readmsg")
public class ReadMessageBodyParams extends BodyParams {

    public String  msgId;
    public ReadMessageBodyParams(String... ids){
        if(ids.length == 1){
            this.msgId =ids[0];
        }else{
            // Several ids are joined with commas: ("4","9") builds "4,9," before the trim.
            StringBuffer buffer =new StringBuffer();
            for(String s:ids){
                buffer.append(s).append(",");
            }
            // Removes the trailing comma. With no ids the buffer is empty, so deleteCharAt(-1)
            // throws StringIndexOutOfBoundsException.
            buffer.deleteCharAt(buffer.length() -1);
            this.msgId=buffer.toString();
        }
    }
}
