/*
 * Sends message-center requests: paging the message list, marking messages read either in batch by
 * id or through an int type, and deleting them in batch. Each method builds a params object and
 * sends it through a new ProgressRequest using the context from BaseLogic. No state is kept
 * between calls.
 */
package com.mivefen.student.home.logic;

import android.content.Context;

import com.mivefen.student.base.logic.BaseLogic;
import com.mivefen.student.base.params.OnResponseListener;
import com.mivefen.student.base.params.ProgressRequest;
import com.mivefen.student.home.model.Message;
import com.mivefen.student.home.params.MessageDelBodyParams;
import com.mivefen.student.home.params.MessageListBodyParams;
import com.mivefen.student.home.params.MessageReadBodyParams;
import com.mivefen.student.home.params.ReadMessageBodyParams;

import java.util.List;

public class MessageLogic extends BaseLogic{
    //0全部，1用户消息，2系统消息（默认0）
    public static final int MESSAGE_ALL = 0;//0全部，1用户消息，2系统消息
    public static final int MESSAGE_TYPE_USER = 1;
    public static final int MESSAGE_TYPE_SYSTEM = 2;
    public MessageLogic(Context context) {
        super(context);
    }

    /**
     * 获取消息列表
     * @param messageType
     * @param page
     * @param pageSize
     * @param listener
     */
    public void getMessageList(int messageType,int page,int pageSize,OnResponseListener<List<Message>> listener){
        // The constructor takes page and pageSize before messageType, the reverse of this method's
        // order.
        MessageListBodyParams requestModel = new MessageListBodyParams(page,pageSize,messageType);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }
    /**
     * 消息批量已读
     * @param messageIds 多个或者所有
     */
    public void readMessage(OnResponseListener<Object> listener,String... messageIds){
        // listener comes first because a varargs parameter must be last. Calling with no ids
        // passes an empty array.
        ReadMessageBodyParams requestModel = new ReadMessageBodyParams(messageIds);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }
    /**
     * 删除消息批量
     * @param messageIds
     */
    public void deleteMessage(OnResponseListener<Object> listener,String... messageIds){
        // As with readMessage, the listener precedes the varargs ids, and no ids gives an empty
        // array.
        MessageDelBodyParams requestModel = new MessageDelBodyParams(messageIds);
        new ProgressRequest(context,requestModel).sendRequest(listener);
    }

    /**
     * 读某条消息，改变已读状态
     * @param listener
     */
    public void readMessage(int type,OnResponseListener<Object> listener){
        // This overload takes an int rather than String ids, so an int first argument selects it.
        MessageReadBodyParams requestModel = new MessageReadBodyParams(type);
        new ProgressRequest(context, requestModel).sendRequest(listener);
    }
}
