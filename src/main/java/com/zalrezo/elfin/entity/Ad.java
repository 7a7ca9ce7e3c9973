package com.zalrezo.elfin.entity;

import java.util.List;

/** The backend's ads of one site: 3 opens the splash, 1 leads out of it. */
public class Ad {
    public int site;
    /**
     * Gson fills this from the reply; AdImagePresenter replaces a missing list with an empty one.
     */
    public List<DataBean> Data;

    public static class DataBean {
        public String Id;
        public String Url;
        public String Link;
        /** "1" an outside link, "2" a game. */
        public String LinkType;
        public String AdvertisementTitle;
    }
}
