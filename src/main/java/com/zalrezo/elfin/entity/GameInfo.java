/*
 * Holds the Id and Name of one game, Serializable so it can travel in an Intent.
 */
package com.zalrezo.elfin.entity;

import java.io.Serializable;

public class GameInfo implements Serializable {
    public String Id;
    public String Name;
}
