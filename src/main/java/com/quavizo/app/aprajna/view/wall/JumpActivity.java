/*
 * Static navigation helpers. Each one opens the picture list (BlockFragment) or a single picture,
 * either as a fragment hosted in FragmentHolderActivity when starting from an activity, or through
 * BaseFragment.startFragment when starting from a fragment. The argument keys set here, "title"
 * and "data", are the ones BlockFragment and DetailFragment read.
 */
package com.quavizo.app.aprajna.view.wall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavizo.app.aprajna.data.wall.DataStore;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

public class JumpActivity {

    public static void jumpBlock(Activity activity, String title) {
        BlockFragment fragment = new BlockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        FragmentHolderActivity.startFragmentInActivity(activity, fragment);
    }

    public static void jumpDetail(Activity activity, PicData data) {
        // A PicData with a url opens in the browser instead of the detail page. Only entries
        // without a url are stored in DataStore, and the returned key travels in the bundle in
        // place of the object.
        if (!TextUtils.isEmpty(data.url)) {
            BrowserActivity.start(activity, data.url);
        } else {
            DetailFragment fragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", DataStore.storePic(data));
            fragment.setArguments(bundle);
            FragmentHolderActivity.startFragmentInActivity(activity, fragment);
        }
    }

    public static void jumpWeb(Activity activity, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        // Unlike jumpDetail, this builds the intent directly and passes the address under the
        // "url" extra.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void jumpBlock(BaseFragment fragment, String title) {
        BlockFragment blockFragment = new BlockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        blockFragment.setArguments(bundle);
        fragment.startFragment(blockFragment);
    }

    public static void jumpDetail(BaseFragment fragment, PicData data) {
        if (!TextUtils.isEmpty(data.url)) {
            BrowserActivity.start(fragment.getActivity(), data.url);
        } else {
            DetailFragment detailFragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", DataStore.storePic(data));
            detailFragment.setArguments(bundle);
            fragment.startFragment(detailFragment);
        }
    }
}
