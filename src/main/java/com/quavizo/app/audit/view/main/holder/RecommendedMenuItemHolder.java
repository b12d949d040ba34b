/*
 * Builds a row of menu buttons, each a TextView with its icon drawn above the name, laid out four
 * per row in a FlexboxLayout. The bean's icon key chooses the icon, a menu type number and an
 * optional description. The bean's api value is packed into request parameters. A tap is routed by
 * api_flag: 1 opens the information list, and 2 opens a game item list with the name, description
 * and parameters. Menu type 4 opens that list only after checkAuditLogin returns true.
 */
package com.quavizo.app.audit.view.main.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;

import java.util.TreeMap;

import trecyclerview.com.mvvm.R;

public class RecommendedMenuItemHolder extends AuditBaseItemHolder<RecommendedMenuVo, RecommendedMenuItemHolder.ViewHolder> {

    /**
     * The screen density is read once in the constructor and reused to turn 10 dp of icon padding
     * into pixels; at density 3.0 that gives 30 px.
     */
    private float density;
    public RecommendedMenuItemHolder(Context context) {
        super(context);
        density = ScreenUtil.getScreenDensity(mContext);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendedMenuVo data) {
        // The holder is reused, so earlier buttons are cleared before the current menu entries are
        // added in list order.
        holder.flexBoxLayout.removeAllViews();
        for (RecommendedMenuVo.DataBean j : data.getData()) {
            holder.flexBoxLayout.addView(createMenuItem(j));
        }

    }

    @Override
    public int getLayoutResId() {
        return com.quavizo.app.newproject.R.layout.item_recommended_menu;
    }



    private View createMenuItem(RecommendedMenuVo.DataBean bean){
        TextView view = new TextView(mContext);
        // This color comes from the imported library R. Layout, mipmap and id resources must use
        // com.quavizo.app.newproject.R, as written elsewhere in this class.
        view.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
        view.setCompoundDrawablePadding((int) (density*10));
        view.setGravity(Gravity.CENTER);
        view.setText(bean.getName());
        
        // These defaults cover unknown icon keys: no description, menu type 0 and the placeholder
        // icon. Such an entry can still open a list if its api_flag is 2.
        String desc = "";
        int menuType = 0;
        int iconRes  = com.quavizo.app.newproject.R.mipmap.ic_placeholder;
        switch (bean.getIcon()){
            case "navigation_icon_1":
                menuType = 1;
                iconRes = com.quavizo.app.newproject.R.mipmap.ic_audit_recommended_1;
                break;
            case "navigation_icon_2":
                menuType = 2;
                iconRes = com.quavizo.app.newproject.R.mipmap.ic_audit_recommended_2;
                // This description text is passed unchanged to AuditGameItemListFragment when the
                // button is tapped.
                desc = "为您搜罗知名大神独家犀利测评；新游神预测，玩游戏，再也不花冤枉钱！更有省钱秘笈，带你上线满V，领无限元宝，享GM特权！";
                break;
            case "navigation_icon_3":
                menuType = 3;
                iconRes = com.quavizo.app.newproject.R.mipmap.ic_audit_recommended_3;

                desc = "      游戏大佬云集，在线解答！从小白进化成大神，玩游戏随便上线满V，得无限元宝，享GM特权！\n      ——不怕你菜，就怕你不敢问！";
                break;
            case "navigation_icon_4":
                menuType = 4;
                iconRes = com.quavizo.app.newproject.R.mipmap.ic_audit_recommended_4;
                break;

            default:
                break;

        }
        // Putting the drawable in the top slot places the icon above the centered name.
        view.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(iconRes),null,null);
        TreeMap<String, String> params = new TreeMap<>();
        // The parameter map holds only the bean's api value; unlike genre tiles, no id is added.
        params.put("api",bean.getApi());
        // The lambda below can capture only effectively final locals, and desc and menuType are
        // reassigned in the switch, so final copies are made.
        String finalDesc = desc;
        int finalMenuType = menuType;
        view.setOnClickListener(v -> onMenuClick(bean,finalMenuType, finalDesc,params, v));
        int width = ScreenUtil.getScreenWidth(mContext) / 4;
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width,-2);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void onMenuClick(RecommendedMenuVo.DataBean bean, int menuType,String desc, TreeMap params, View v) {
        // With flag 1 the description and parameters are not used. A flag other than 1 or 2 makes
        // the tap do nothing.
        if (bean.getApi_flag() == 1){
            startFragment(new AuditInformationListFragment());
        }else if (bean.getApi_flag() == 2){
            // Menu type 4 requires an audit login before opening
            if (menuType == 4){
                // When checkAuditLogin returns false, no fragment is started from here.
                if (checkAuditLogin()){
                    startFragment(AuditGameItemListFragment.newInstance(bean.getName(), desc,params));
                }
            }else{
                startFragment(AuditGameItemListFragment.newInstance(bean.getName(),desc, params));
            }
        }
    }

    public class ViewHolder extends AbsHolder {
        private FlexboxLayout flexBoxLayout;
        public ViewHolder(View view) {
            super(view);
            flexBoxLayout = findViewById(com.quavizo.app.newproject.R.id.flex_box_layout);
        }
    }
}
