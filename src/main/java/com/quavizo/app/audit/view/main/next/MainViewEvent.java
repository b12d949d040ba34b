/*
 * Builds item rows for three lists of main-screen data and opens the goods detail screen when a
 * row is tapped. fillLayouts empties the three given LinearLayouts and adds one inflated row per
 * BuyData entry. Each row's click goes through onItemClick to openDetail, which starts the detail
 * fragment for a result through the fragment passed to the constructor.
 */
package com.quavizo.app.audit.view.main.next;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.view.transaction.AuditTransactionGoodDetailFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;

import java.util.List;

public class MainViewEvent {
    private BaseFragment fragment;
    private Context context;

    public MainViewEvent(BaseFragment fragment) {
        this.fragment = fragment;
        // The context is read once at construction, so the fragment must already be attached to an
        // activity; inflation and image loading use it later.
        this.context = fragment.getActivity();
    }

    private View createItemView(final MainData.BuyData buyData, boolean showPrice) {

        View itemView = LayoutInflater.from(context).inflate(
                R.layout.audit_item_main, null);

        ImageView game_icon = itemView.findViewById(R.id.game_icon);
        TextView game_name = itemView.findViewById(R.id.game_name);
        TextView good_price = itemView.findViewById(R.id.good_price);

        GlideUtils.loadImage(context, buyData.gameicon, game_icon);
        game_name.setText(buyData.gamename);
        // The price is shown with a yen sign and hidden when showPrice is false. The rm list
        // passes false, while the ys and zs lists pass true.
        good_price.setText("\u00A5" + buyData.goods_price);
        if (showPrice) {
            good_price.setVisibility(View.VISIBLE);
        } else {
            good_price.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(v -> {
            onItemClick(buyData, v);
        });
        return itemView;
    }

    private void onItemClick(MainData.BuyData buyData, View v) {
        openDetail(buyData);
    }

    public void fillLayouts(MainData mainData,
                            LinearLayout rm_layout, LinearLayout zs_layout, LinearLayout ys_layout) {
        List<MainData.BuyData> rmList = mainData.list_rm;
        List<MainData.BuyData> ysList = mainData.list_ys;
        List<MainData.BuyData> zsList = mainData.list_zs;

        LinearLayout.LayoutParams myEdgeLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // A single LayoutParams object, with weight 1 and a 20 dp top margin, is shared by every
        // added row.
        float weight = 1.0f;
        myEdgeLayoutParams.weight = weight;
        myEdgeLayoutParams.topMargin = ScreenUtil.dp2px(context, 20f);
        // Existing rows are removed first, so calling fillLayouts again replaces rows instead of
        // adding to them. A null or empty list leaves its layout empty.
        rm_layout.removeAllViews();
        zs_layout.removeAllViews();
        ys_layout.removeAllViews();

        if (rmList != null && rmList.size() > 0) {
            for (int i = 0; i < rmList.size(); i++) {
                rm_layout.addView(createItemView(rmList.get(i), false),
                        myEdgeLayoutParams);
            }
        }

        if (ysList != null && ysList.size() > 0) {
            for (int i = 0; i < ysList.size(); i++) {
                ys_layout.addView(createItemView(ysList.get(i), true),
                        myEdgeLayoutParams);
            }
        }

        if (zsList != null && zsList.size() > 0) {
            for (int i = 0; i < zsList.size(); i++) {
                zs_layout.addView(createItemView(zsList.get(i), true),
                        myEdgeLayoutParams);
            }
        }
    }

    public void openDetail(MainData.BuyData buyData) {
        // 1382 is the request code of the list fragment that holds this event
        // (AuditRecommendedMainListFragment, AuditRecommendedNewListFragment), which reloads its
        // list when that result is RESULT_OK.
        fragment.startFragmentForResult(AuditTransactionGoodDetailFragment.newInstance(String.valueOf(buyData.gid), buyData.gameid, buyData.goods_pic), 1382);
    }
}
