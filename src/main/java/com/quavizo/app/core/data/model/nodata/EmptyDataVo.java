package com.quavizo.app.core.data.model.nodata;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row shown in place of a list that has no data: an icon, an optional word with its colour,
 * and a layout mode (1 fills the parent, 2 wraps its content below a top padding).
 */
public class EmptyDataVo {

    private int emptyResourceId;
    private String emptyWord;
    private int resEmptyWordColor;
    private int layoutWidth = 1;
    private int paddingTop;
    private OnLayoutListener onLayoutListener;

    public EmptyDataVo(int emptyResourceId) {
        this.emptyResourceId = emptyResourceId;
    }

    public int getEmptyResourceId() {
        return emptyResourceId;
    }

    public String getEmptyWord() {
        return emptyWord;
    }

    public EmptyDataVo setEmptyWord(String emptyWord) {
        this.emptyWord = emptyWord;
        return this;
    }

    public int getResEmptyWordColor() {
        return resEmptyWordColor;
    }

    public EmptyDataVo setEmptyWordColor(int resEmptyWordColor) {
        this.resEmptyWordColor = resEmptyWordColor;
        return this;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public EmptyDataVo setLayout(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public EmptyDataVo setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public OnLayoutListener getOnLayoutListener() {
        return onLayoutListener;
    }

    public interface OnLayoutListener {
        void onLayout(RecyclerView.ViewHolder holder);
    }
}
