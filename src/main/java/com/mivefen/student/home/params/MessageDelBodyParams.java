/*
 * Delete-message request that packs one or more ids into a single msgIds string.
 */
package com.mivefen.student.home.params;

import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.base.params.BodyParams;

/**
 * 删除消息
 */
@URL(host= "https://api.learnhub.example/api",path = "delmsg")
public class MessageDelBodyParams extends BodyParams {

    public String  msgIds;
    public MessageDelBodyParams(String... ids){
        if(ids.length == 1){
            this.msgIds =ids[0];
        }else{
            // Several ids are joined with commas: ("3","7") builds "3,7," before the trim.
            StringBuffer buffer =new StringBuffer();
            for(String s:ids){
                buffer.append(s).append(",");
            }
            // Removes the trailing comma. With no ids the buffer is empty, so deleteCharAt(-1)
            // throws StringIndexOutOfBoundsException.
            buffer.deleteCharAt(buffer.length() -1);
            this.msgIds=buffer.toString();
        }
    }
}
