package com.zalrezo.elfin.entity;

/** Where the app goes after the splash: Type "2" opens the games at Path. */
public class GameSwitchBean {
    /**
     * Gson leaves this null when the reply has no Data.
     */
    public DataBean Data;

    public static class DataBean {
        public String Name;
        public String Path;
        public String Type;
    }
}
