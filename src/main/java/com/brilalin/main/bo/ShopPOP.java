package com.brilalin.main.bo;

/** Before and after times of a POP picture. */
public class ShopPOP {
    private String beforeTime;
    private String afterTime;

    public String getBeforeTime() { return beforeTime; }
    public String getAfterTime() { return afterTime; }
}
