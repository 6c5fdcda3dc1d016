// Stand-in for the Polyv cloud-class chat SDK's text record of the chat history
// (com.easefun.polyv.cloudclass.chat.history.PolyvSpeakHistory): a Gson model of one record.
package com.easefun.polyv.cloudclass.chat.history;

public class PolyvSpeakHistory {
    private String content;
    private UserBean user;
    /** The content prepared for display (e.g. spans); set by the caller, not read from JSON. */
    private transient Object[] objects;

    public String getContent() {
        return content;
    }

    public UserBean getUser() {
        return user;
    }

    public void setObjects(Object... objects) {
        this.objects = objects;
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
