/*
 * Binds a home-page section made of a colored title, an optional action link and one horizontal
 * row of game cards. onBindViewHolder joins title and subtitle into one span-colored string and
 * wires the link to appJump with the first additional entry. It then clears the card container and
 * adds one freshly inflated card per game from createGameItemView. Each card's width comes from
 * the screen width, and a tap asks the fragment to open that game's detail, doing nothing while no
 * fragment is set.
 */
package com.quavizo.app.core.view.main.homepage.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.BaseItemHolder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.homepage.holderbean.SingleRowSlideGameListHolderBean;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

/**
 * 新游-单行滑动列表
 */
public class SingleRowSlideGameListItemHolder extends BaseItemHolder<SingleRowSlideGameListHolderBean, SingleRowSlideGameListItemHolder.ViewHolder> {

    public SingleRowSlideGameListItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        // The inflated layout must provide tv_title, iv_action, tv_action and ll_container,
        // because ViewHolder looks each one up by id.
        return R.layout.item_main_page_style_1;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    public class ViewHolder extends AbsHolder {

        private TextView titleView;
        private ImageView actionIconView;
        private TextView actionTextView;
        private LinearLayout containerView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = findViewById(com.quavizo.app.core.R.id.tv_title);
            actionIconView = findViewById(R.id.iv_action);
            actionTextView = findViewById(R.id.tv_action);
            containerView = findViewById(R.id.ll_container);
        }
    }

    /**
     * A brand-new card is inflated per call, so any text the branches below leave unset stays at
     * the layout's default rather than a value from an earlier bind.
     */
    private View createGameItemView(MainHomePageDataVo.ImageDataBean datasBean) {
        // Inflating with a null parent drops the root's XML layout params; onBindViewHolder
        // supplies width and height when it adds the card.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_page_new_game, null);
        TextView dateView = convertView.findViewById(R.id.tv_date);
        TextView couponView = convertView.findViewById(R.id.tv_coupon);

        TextView onlineTextView = convertView.findViewById(R.id.tv_online_text);
        ImageView gameIconView = convertView.findViewById(R.id.iv_game_icon);
        TextView gameTagView = convertView.findViewById(R.id.iv_game_tag);
        TextView gameNameView = convertView.findViewById(R.id.tv_game_name);
        TextView otherNameView = convertView.findViewById(R.id.tv_other_name);

        // Online time is in seconds; the 1000L factor makes the millisecond product a long, so
        // seconds above about 2.1 million cannot overflow int arithmetic.
        dateView.setText(CommonUtils.formatTimeStamp(datasBean.getOnline_time() * 1000L, "MM-dd"));


        // Only a positive coupon amount shows the badge; zero or less hides it with GONE so it
        // takes no space.
        if (datasBean.getCoupon_amount() > 0) {
            couponView.setVisibility(View.VISIBLE);
        } else {
            couponView.setVisibility(View.GONE);
        }
        // A game going online today gets the first-release label whatever its type, so the label
        // and discount rules below only apply on other days.
        if (CommonUtils.daysFromToday(datasBean.getOnline_time() * 1000L) == 0) {
            onlineTextView.setText("今日首发");
        } else {
            // Type 1 shows its first label, or the fallback label when the list is null or empty;
            // game types other than 1 and 2 set no status text here.
            if (datasBean.getGame_type() == 1) {
                if (datasBean.getLabels() != null && datasBean.getLabels().size() > 0) {
                    onlineTextView.setText(datasBean.getLabels().get(0));
                } else {
                    onlineTextView.setText("品质新游");
                }
            } else if (datasBean.getGame_type() == 2) {
                // A showDiscount result other than 1 or 2 sets no status text.
                int showType = datasBean.showDiscount();
                // A discount of 10 (10折, full price) gives the fallback text. Type 1 reads the
                // discount and type 2 the flash discount.
                if (showType == 1 || showType == 2) {
                    if (showType == 1) {
                        if (datasBean.getDiscount() == 10) {
                            onlineTextView.setText("品质新游");
                        } else {
                            onlineTextView.setText(datasBean.getDiscount() + "折");
                        }
                    } else if (showType == 2) {
                        if (datasBean.getFlash_discount() == 10) {
                            onlineTextView.setText("品质新游");
                        } else {
                            onlineTextView.setText(datasBean.getFlash_discount() + "折");
                        }
                    }
                }
            }
        }

        GlideUtils.loadGameIcon(mContext, datasBean.getGameicon(), gameIconView);
        gameTagView.setVisibility(View.GONE);

        gameNameView.setText(datasBean.getGamename());

        // The alternate name appears only when non-empty; otherwise GONE collapses its row.
        if (!TextUtils.isEmpty(datasBean.getOtherGameName())) {
            otherNameView.setVisibility(View.VISIBLE);
            otherNameView.setText(datasBean.getOtherGameName());
        } else {
            otherNameView.setVisibility(View.GONE);
        }

        // The lambda captures this card's datasBean, so each card opens the game it was built
        // from.
        convertView.setOnClickListener(v -> {
            onGameClick(datasBean, v);
        });

        return convertView;
    }

    private void onGameClick(MainHomePageDataVo.ImageDataBean datasBean, View v) {
        if (_mFragment != null) {
            _mFragment.goGameDetail(datasBean.getGameid(), datasBean.getGame_type());
        }
    }

    private void onAdditionalClick(MainHomePageDataVo.DateBean dateBean, View v) {
        // Reached only from the listener that onBindViewHolder sets when additional_data has at
        // least one entry, so get(0) reads the entry whose title the link shows.
        appJump(dateBean.getAdditional_data().get(0).getPage_type(), dateBean.getAdditional_data().get(0).getParam());
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SingleRowSlideGameListHolderBean data) {
        MainHomePageDataVo.DateBean dateBean = data.getDateBean();

        // With both parts empty the title turns INVISIBLE, not GONE, so the header keeps its
        // height.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);

            // Title and subtitle are joined with no separator, e.g. "New" and " games" give "New
            // games".
            String titleStr = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                titleStr = titleStr + dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                titleStr = titleStr + dateBean.getSub_title();
            }

            SpannableString spannableString = new SpannableString(titleStr);

            // In that example the title color covers characters 0 to 3; if Color.parseColor
            // throws, the exception is swallowed and that part keeps the default color.
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                try {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color()));
                    spannableString.setSpan(colorSpan, 0, dateBean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }

            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color()));
                    // The subtitle span starts at total length minus subtitle length, 9 − 6 = 3 in
                    // the example, so it covers exactly the tail even when there is no title.
                    spannableString.setSpan(colorSpan, titleStr.length() - dateBean.getSub_title().length(), titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            holder.titleView.setText(spannableString);
        }

        // The link shows the first additional entry's title and is hidden with GONE when the list
        // is null or empty.
        if (dateBean.getAdditional_data() != null && dateBean.getAdditional_data().size() > 0) {
            holder.actionTextView.setVisibility(View.VISIBLE);
            holder.actionTextView.setText(dateBean.getAdditional_data().get(0).getTitle());
            holder.actionTextView.setOnClickListener(view -> {
                onAdditionalClick(dateBean, view);
            });
        } else {
            holder.actionTextView.setVisibility(View.GONE);
        }
        holder.actionIconView.setVisibility(View.GONE);

        // The same holder is rebound with new data, so earlier cards are removed first; without
        // this they would pile up after the new ones.
        holder.containerView.removeAllViews();
        for (MainHomePageDataVo.ImageDataBean datasBean : dateBean.getData()) {
            View itemView = createGameItemView(datasBean);
            // Each card is the screen width divided by 3.6, truncated, e.g. 1080 px gives 300 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) (ScreenUtil.getScreenWidth(mContext) / 3.6f), ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.containerView.addView(itemView, layoutParams);
        }
    }
}
