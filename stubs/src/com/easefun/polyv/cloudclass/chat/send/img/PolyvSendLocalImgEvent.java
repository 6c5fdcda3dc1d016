// Stand-in for the Polyv cloud-class chat SDK's event of an image sent from this device
// (com.easefun.polyv.cloudclass.chat.send.img.PolyvSendLocalImgEvent). Nothing is sent by the
// stand-in chat, so none is ever created by it.
package com.easefun.polyv.cloudclass.chat.send.img;

public class PolyvSendLocalImgEvent {
}
