// Stand-in for the Polyv cloud-class chat SDK's live image-message event
// (com.easefun.polyv.cloudclass.chat.event.PolyvChatImgEvent). The stand-in chat delivers no
// events, so none is ever created by it.
package com.easefun.polyv.cloudclass.chat.event;

public class PolyvChatImgEvent {
}
