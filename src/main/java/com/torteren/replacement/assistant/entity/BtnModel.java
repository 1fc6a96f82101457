/*
 * Pairs the image resource ids for a button's normal and selected states.
 */
package com.torteren.replacement.assistant.entity;

public class BtnModel {
    public int imgNor;
    public int imgSel;

    public BtnModel(int imgNor, int imgSel) {
        this.imgNor = imgNor;
        this.imgSel = imgSel;
    }
}
