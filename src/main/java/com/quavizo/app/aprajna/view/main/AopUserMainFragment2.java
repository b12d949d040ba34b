package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;

import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment2;

/**
 * The second user-centre style (Setting.userCenterType other than 1): the same page, whose
 * review link opens the second review-centre style.
 */
public class AopUserMainFragment2 extends AopUserMainFragment {

    /** As a tab of the main page (no back arrow). */
    public static AopUserMainFragment2 newInstance() {
        AopUserMainFragment2 fragment = new AopUserMainFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMain", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void openCommentCenter() {
        startFragment(AopMyCommentCenterFragment2.newInstance(0, 1));
    }
}
