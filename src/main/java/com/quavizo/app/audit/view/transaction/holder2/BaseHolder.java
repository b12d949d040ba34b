package com.quavizo.app.audit.view.transaction.holder2;

import android.view.View;

import com.quavizo.app.base.holder.AbsHolder;

/**
 * The view holder the trade home v2 rows extend: an AbsHolder that looks its views up by id.
 */
public class BaseHolder extends AbsHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
