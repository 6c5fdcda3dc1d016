// Stand-in for the Polyv cloud-class chat SDK's image record of the chat history
// (com.easefun.polyv.cloudclass.chat.history.PolyvChatImgHistory): a Gson model of one record.
package com.easefun.polyv.cloudclass.chat.history;

public class PolyvChatImgHistory {
    private ContentBean content;
    private UserBean user;

    public ContentBean getContent() {
        return content;
    }

    public UserBean getUser() {
        return user;
    }

    /** The image of the record. */
    public static class ContentBean {
        private String uploadImgUrl;

        public String getUploadImgUrl() {
            return uploadImgUrl;
        }
    }

    /** The sender of the record. */
    public static class UserBean {
        private String userId;
        private String nick;
        private String pic;
        private String userType;

        public String getUserId() {
            return userId;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public String getUserType() {
            return userType;
        }
    }
}
