package com.zalrezo.elfin.entity;

/** An EventBus message; its type tells the subscribers what happened. */
public class MsgItem {
    /**
     * Subscribers switch on this number; 1007 and 1009 are posted when the server time and ad
     * switch requests fail.
     */
    private final int msgType;

    public MsgItem(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    /** The backend's iFlytek ad switch. */
    public static class CheckedSwitchAdEvent {
        public String status;
        public boolean isShow;
    }

    /** The body of the backend's server time reply. */
    public static class GetServerTime {
        public String data;

        public GetServerTime(String data) {
            this.data = data;
        }
    }
}
