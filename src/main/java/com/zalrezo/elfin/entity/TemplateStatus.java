package com.zalrezo.elfin.entity;

/** A check's result: status 1 closed, 2 usable with a tip, 3 passed; remark is the text. */
public class TemplateStatus {
    /**
     * Kept as strings, so compare with "1", "2" and "3", not with numbers.
     */
    public String status;
    public String remark;
}
