/*
 * Shows the current user's avatar, nickname and two tabs with counts. Each tab is a child fragment
 * in a view pager that cannot be swiped: a comment list and a Q&A list. initView reads the
 * selected tab and the list type, bindView builds the pager, and init asks AopRequest for the
 * counts. On success, setData fills the header, selects the tab and installs the tab click
 * listeners. The index field records the selected tab and is changed together with the pager
 * position and the tab text colors. A failed count request shows the error state, and
 * onStateRefresh runs the request again.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.quavizo.app.aprajna.request.AopRequest;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.model.LhhUserInfoModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.glide.GlideCircleTransform;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.compat.ResCompat;
import com.quavizo.app.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class AopMyCommentCenterFragment extends BaseFragment {
    private TextView nickName;
    private ImageView headView;
    private TextView num1;
    private TextView num2;
    private TextView text1;
    private TextView text2;

    private CustomViewPager viewPager;

    private LinearLayout item1;
    private LinearLayout item2;

    private int index = 0; // selected tab: 0 or 1
    /**
     * List type passed to both child fragments; it must be read from the arguments before bindView
     * creates them.
     */
    private int type = 1;

    /**
     * Page 0 is the comment list and page 1 the Q&A list, matching index values and the
     * item1/item2 tabs.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private AopRequest request;

    private void bindView() {
        nickName = (TextView) findViewById(R.id.tv_user_nickname);
        headView = (ImageView) findViewById(R.id.profile_image);

        item1 = (LinearLayout) findViewById(R.id.item1);
        item2 = (LinearLayout) findViewById(R.id.item2);

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(com.lihang.R.id.text2);

        num1 = (TextView) findViewById(R.id.num1);
        num2 = (TextView) findViewById(R.id.num2);

        viewPager = (CustomViewPager) findViewById(R.id.view_pager);

        fragmentList.add(AopCommentListFragment.newInstance(type));
        fragmentList.add(AopQaListFragment.newInstance(type));
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both child fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Swiping is turned off, so only the item1 and item2 click listeners change the page.
        viewPager.setIsCanScroll(false);
    }

    private void init() {
        // The success callback passes the question count first and the comment count second.
        request.getCount(new AopRequest.OnUserListGet() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String s) {
                showErrorTag1();
                ToastT.error(s);
            }

            @Override
            public void onSuccess(int qas, int comments) {
                // setData runs before showSuccess so the header and the selected tab are filled in
                // when the content appears.
                setData(qas, comments);
                showSuccess();
            }
        });
    }


    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_user_commet_1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        request = new AopRequest();
        if (getArguments() != null) {
            // Missing arguments fall back to tab 0 and type 1.
            index = getArguments().getInt("index", 0);
            type = getArguments().getInt("type", 1);
        }

        bindView();
        init();
        initActionBackBarAndTitle("");
        setTitleBottomLine(View.GONE);
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        init();
    }


    /**
     * Pager adapter over the shared fragmentList reference, so pages follow whatever that list
     * holds.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;


        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.mFragments = fragmentList;
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are recreated.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    private void setData(int qas, int comments) {
        // Without cached user info the method returns early, leaving the colors, pager position,
        // header, counts and click listeners unset.
        LhhUserInfoVo.DataBean info = LhhUserInfoModel.getInstance().getUserInfo();
        if (info == null) {
            return;
        }
        // The selected tab gets the main color and the other tab the dark text color; index 0 is
        // the comments tab.
        if (index == 0) {
            text1.setTextColor(ResCompat.getColor(R.color.audit_main_color));
            text2.setTextColor(ResCompat.getColor(R.color.color_232323));
        } else {
            text1.setTextColor(ResCompat.getColor(R.color.color_232323));
            text2.setTextColor(ResCompat.getColor(R.color.audit_main_color));
        }
        viewPager.setCurrentItem(index);

        // The circle transform gets 3 dp converted to pixels, e.g. 6 at a screen density of 2.0.
        Glide.with(_mActivity)
                .asBitmap()
                .load(info.getUser_icon())
                .transform(new GlideCircleTransform(_mActivity, (int) (ScreenUtil.getDensity(_mActivity) * 3)))
                .placeholder(R.mipmap.ic_user_login)
                .into(headView);
        nickName.setText(info.getUser_nickname());


        // num1 sits on the comments tab and num2 on the Q&A tab, so the values are placed in the
        // reverse of the callback's argument order.
        num1.setText("(" + comments + ")");
        num2.setText("(" + qas + ")");

        // Each listener acts only when its tab is not already selected, and then updates index,
        // the pager and both colors together.
        item1.setOnClickListener(view -> {
            if (index == 1) {
                index = 0;
                viewPager.setCurrentItem(0);
                text1.setTextColor(ResCompat.getColor(R.color.audit_main_color));
                text2.setTextColor(ResCompat.getColor(R.color.color_232323));
            }
        });

        item2.setOnClickListener(view -> {
            if (index == 0) {
                index = 1;
                viewPager.setCurrentItem(1);
                text1.setTextColor(ResCompat.getColor(R.color.color_232323));
                text2.setTextColor(ResCompat.getColor(R.color.audit_main_color));
            }
        });

    }

    /**
     * Factory that stores the selected tab (0 or 1) and the list type under the "index" and "type"
     * keys read in initView.
     */
    public static AopMyCommentCenterFragment newInstance(int index, int type) {

        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("type", type);
        AopMyCommentCenterFragment fragment = new AopMyCommentCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
