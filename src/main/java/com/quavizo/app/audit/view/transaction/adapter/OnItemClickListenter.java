/*
 * Callback the adapter invokes with the tapped view and that row's adapter position.
 */
package com.quavizo.app.audit.view.transaction.adapter;

import android.view.View;

public interface OnItemClickListenter {
    void onItemClick(View view,int position);
}
