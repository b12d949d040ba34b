package com.quavizo.app.core.view.main.new0809.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.data.model.banner.BannerListVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.game.bt.MainBTPageGameVo;
import com.quavizo.app.core.data.model.game.new0809.CommonDataBeanVo;
import com.quavizo.app.core.data.model.game.new0809.MainCommonDataVo;
import com.quavizo.app.core.data.model.game.new0809.MainJingXuanDataVo;
import com.quavizo.app.core.data.model.game.new0809.MainXingYouDataVo;
import com.quavizo.app.core.data.model.game.new0809.item.CommonStyle1DataBeanVo;
import com.quavizo.app.core.data.model.game.new0809.item.MainMenuVo;
import com.quavizo.app.core.data.model.game.new0809.item.MainPageItemVo;
import com.quavizo.app.core.inner.OnBaseCallback;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.core.view.main.holder.GameJXBoutiqueItemHolder;
import com.quavizo.app.core.view.main.holder.GameNormalItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.MainBannerItemView;
import com.quavizo.app.core.view.main.new0809.holder.MainJingXuanHuaDoingItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.MainMenuItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.MainStyle1ItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.MainStyle2ItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.MainTuiJianDanTuiItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.MainTuiJianHuoDongTuTuiItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.MainTuiJingMoreTuiJianItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.TagGameNormalItemHolder;
import com.quavizo.app.core.view.main.new0809.holder.TagGameNormalItemHolder1;
import com.quavizo.app.core.vm.main.BtGameViewModel;
import com.quavizo.app.newproject.R;

import java.util.List;
import java.util.Map;

/**
 * Builds the featured page (/game/hall_jx) in module order: each module's kind (api_module) picks
 * its item class and holder; "jx_tab_game" becomes a row of tabs over the games of the tab picked.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MainPageTuiJianCreator {
    private final BaseFragment fragment;
    private final BtGameViewModel viewModel;
    private final Context context;

    public MainPageTuiJianCreator(BaseFragment fragment, BtGameViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.context = fragment.getActivity();
    }

    /** Adds one view per module to container; modules of an unknown kind are skipped. */
    public void create(LinearLayout container, MainCommonDataVo.DataBean page) {
        if (page == null || page.module == null || page.api_module == null || page.data == null) {
            return;
        }
        for (int i = 0; i < page.api_module.size() && i < page.module.size(); i++) {
            String module = page.module.get(i);
            View view;
            switch (page.api_module.get(i)) {
                case "jx_banner":
                    view = bind(container, new MainBannerItemView(context), page.getItemData(BannerListVo.class, module));
                    break;
                case "jx_menu":
                    view = bind(container, new MainMenuItemHolder(context, 5), page.getItemData(MainMenuVo.class, module));
                    break;
                case "jx_dantui":
                    view = bind(container, new MainTuiJianDanTuiItemHolder(context), page.getItemData(MainJingXuanDataVo.DanTuiItemDataBeanVo.class, module));
                    break;
                case "jx_huodongtutui":
                    view = bind(container, new MainTuiJianHuoDongTuTuiItemHolder(context), page.getItemData(MainJingXuanDataVo.HuoDongTuTuiItemDataBeanVo.class, module));
                    break;
                case "jx_moretuijian":
                    view = bind(container, new MainTuiJingMoreTuiJianItemHolder(context), page.getItemData(MainJingXuanDataVo.MoreTuiJianDataBeanVo.class, module));
                    break;
                case "jx_huadong":
                    view = bind(container, new MainJingXuanHuaDoingItemHolder(context), page.getItemData(MainJingXuanDataVo.HuaDongDataBeanVo.class, module));
                    break;
                case "jx_zuixinshangjia":
                    view = bind(container, new MainStyle1ItemHolder(context), page.getItemData(MainXingYouDataVo.ZuiXingShangJiaDataBeanVo.class, module));
                    break;
                case "jx_style1":
                    view = bind(container, new MainStyle2ItemHolder(context), page.getItemData(CommonStyle1DataBeanVo.class, module));
                    break;
                case "jx_tag_game":
                    view = bind(container, new TagGameNormalItemHolder(context), page.getItemData(MainPageItemVo.class, module));
                    break;
                case "jx_tag_game1":
                    view = bind(container, new TagGameNormalItemHolder1(context), page.getItemData(MainPageItemVo.class, module));
                    break;
                case "jx_boutique":
                    view = bind(container, new GameJXBoutiqueItemHolder(context), page.getItemData(MainBTPageGameVo.class, module));
                    break;
                case "jx_tab_game":
                    view = createTabView(page.getItemData(TabInfoListVo.class, module));
                    break;
                default:
                    continue;
            }
            container.addView(view);
        }
    }

    /** The holder's row for item, made and bound as BaseRecyclerAdapter does, on this page. */
    private View bind(ViewGroup parent, AbsItemHolder holder, Object item) {
        View view = LayoutInflater.from(context).inflate(holder.getLayoutResId(), parent, false);
        view.setTag(R.id.tag_fragment, fragment);
        view.setTag(R.id.tag_sub_fragment, fragment);
        holder.dispatchInitView(view);
        holder.dispatchBind(holder.createViewHolder(view), item);
        return view;
    }

    /** The module title, its tabs and the list of the picked tab's games (the first at first). */
    private View createTabView(TabInfoListVo tabInfo) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(tabInfo.module_title);
        title.setTextSize(16);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        layout.addView(title);
        LinearLayout tabs = new LinearLayout(context);
        layout.addView(tabs);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        GameAdapter adapter = new GameAdapter(fragment);
        list.setAdapter(adapter.adapter);
        layout.addView(list);
        if (tabInfo.data == null) {
            return layout;
        }
        for (int i = 0; i < tabInfo.data.size(); i++) {
            TabInfoVo tab = tabInfo.data.get(i);
            TextView tabView = new TextView(context);
            tabView.setText(tab.title);
            int padding = ScreenUtil.dp2px(context, 8f);
            tabView.setPadding(padding, padding / 2, padding, padding / 2);
            tabView.setOnClickListener(new TuiJianClickListener(this, tabInfo, i, tab.title, tab.params, adapter));
            tabs.addView(tabView);
        }
        if (tabs.getChildCount() > 0) {
            tabs.getChildAt(Math.min(tabInfo.selected, tabs.getChildCount() - 1)).performClick();
        }
        return layout;
    }

    /** A tab tapped: it alone shows selected, and the list shows the games its params select. */
    public static void onTabItemClick(MainPageTuiJianCreator creator, TabInfoListVo tabInfo, Integer position, String title,
                                      Map params, GameAdapter adapter, View view) {
        tabInfo.selected = position;
        ViewGroup tabs = (ViewGroup) view.getParent();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(Color.parseColor(selected ? "#4E76FF" : "#666666"));
            tab.setBackgroundResource(selected ? R.drawable.ts_shape_4e76ff_big_radius_with_line : R.drawable.ts_shape_666666_big_radius_with_line);
        }
        creator.viewModel.getSelectionGames(params, new OnBaseCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
                // A reply for a tab that is no longer picked is dropped.
                if (data != null && data.isStateOK() && tabInfo.selected == position) {
                    adapter.setGames(data.getData());
                }
            }
        });
    }

    /** A module of tabs: which one is picked, and each tab's title and list params. */
    public static class TabInfoListVo extends CommonDataBeanVo {
        public List<TabInfoVo> data;
        public int selected;
    }

    public static class TabInfoVo {
        public String title;
        public Map<String, String> params;
    }

    /** The game rows under the tabs. */
    public static class GameAdapter {
        final BaseRecyclerAdapter adapter;

        GameAdapter(BaseFragment fragment) {
            adapter = new BaseRecyclerAdapter.Builder<>()
                    .bind(GameInfoVo.class, new GameNormalItemHolder(fragment.getActivity()))
                    .build()
                    .setTag(R.id.tag_fragment, fragment)
                    .setTag(R.id.tag_sub_fragment, fragment);
        }

        public void setGames(List<GameInfoVo> games) {
            adapter.setDatas(games);
            adapter.notifyDataSetChanged();
        }
    }
}
