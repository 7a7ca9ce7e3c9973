package com.zalrezo.elfin.entity;

import java.io.Serializable;

/** The ad handed on to the ad page. */
public class AdPassData implements Serializable {
    /**
     * Serializable so that AdActivity's Intent can carry it as an extra.
     */
    public String adImgUrl;
    public String adDataId;
    public String adJumpLink;
    public String adLinkType;
    public String adTitle;
}
