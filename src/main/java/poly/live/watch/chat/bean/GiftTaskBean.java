/*
 * Value holder for a gift banner, fixed at construction: who sent the gift (name and avatar) and
 * what was sent, as a nested name-and-icon pair.
 */
package poly.live.watch.chat.bean;

/**
 * 礼物横幅任务：送礼人的昵称、头像和所送的礼物
 */
public class GiftTaskBean {
    private String sendName;
    private String sendFace;
    private GiftSendBean giftSendBean;

    /**
     * Arguments are stored as given, nulls included; the live activity passes empty strings when
     * no user is logged in.
     */
    public GiftTaskBean(String sendName, String sendFace, GiftSendBean giftSendBean) {
        this.sendName = sendName;
        this.sendFace = sendFace;
        this.giftSendBean = giftSendBean;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendFace() {
        return sendFace;
    }

    public GiftSendBean getGiftSendBean() {
        return giftSendBean;
    }

    /**
     * 所送礼物的名称和图标
     */
    public static class GiftSendBean {
        private String presentName;
        private String presentIcon;

        /**
         * Both values are passed through unchanged; the activity takes them from NewPresentBean.
         */
        public GiftSendBean(String presentName, String presentIcon) {
            this.presentName = presentName;
            this.presentIcon = presentIcon;
        }

        public String getPresentName() {
            return presentName;
        }

        public String getPresentIcon() {
            return presentIcon;
        }
    }
}
