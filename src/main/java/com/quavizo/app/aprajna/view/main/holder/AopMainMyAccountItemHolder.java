/*
 * Fills one row of the user's account list from an AopGetAccountVo. It shows the game icon and
 * name, login name, password, server and a formatted time. A download link is shown depending on
 * AuditConstant.commentAuditEnabled. Rental price, duration and end time appear only in rent mode.
 * The row also wires two clicks: one opens the game's download URL in a viewer, and the other
 * copies the name and password to the clipboard.
 */
package com.quavizo.app.aprajna.view.main.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavizo.app.App;
import com.quavizo.app.Setting;
import com.quavizo.app.aprajna.data.AopGetAccountVo;
import com.quavizo.app.audit.AuditConstant;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.base.holder.AbsItemHolder;
import com.quavizo.app.core.tool.ToastT;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;

/**
 * @function aop主页我的账号
 */
public class AopMainMyAccountItemHolder extends AbsItemHolder<AopGetAccountVo,AopMainMyAccountItemHolder.ViewHolder>{

    public  AopMainMyAccountItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_item_main_my_account_list;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AopGetAccountVo vo) {
        GlideUtils.loadImage(mContext, vo.getGameicon(), holder.icon);
        holder.game_name.setText(vo.getGamename());
        holder.account.setText("账号:" + vo.getUsername());
        holder.password.setText("密码:" + vo.getPassword());
        holder.server_name.setText("区服:" + vo.getServername());

        try {
            // logtime is epoch seconds, so it is multiplied by 1000 for milliseconds, e.g. "60"
            // becomes 60000. Any parse failure, including null, is caught and the time is left
            // blank rather than keeping a recycled row's text.
            long time = Long.parseLong(vo.getLogtime()) * 1000;
            holder.time.setText(CommonUtils.formatTime(time, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText("");
        }

        // Both branches set visibility because rows are reused. The click listener below is
        // attached either way.
        if(AuditConstant.commentAuditEnabled){
            holder.tv_download.setVisibility(View.VISIBLE);
        }else{
            holder.tv_download.setVisibility(View.GONE);
        }
        holder.tv_download.setText(App.getDownloadText() + "链接");

        // A new listener is set on each bind, capturing this vo. A recycled row therefore never
        // opens the previous item's URL. A null or empty URL shows a toast instead of starting an
        // activity.
        holder.tv_download.setOnClickListener(v->{
            if(vo.getGame_download_url() !=null && !vo.getGame_download_url().isEmpty()){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(vo.getGame_download_url()));
                mContext.startActivity(intent);
            }else{
                ToastT.showShort("抱歉！暂无"+App.getDownloadText()+"地址");
            }
        });

        if(Setting.rentAccountMode){
            // The price is hidden only for an empty value or the exact string "0.00". Values such
            // as "0" or "0.0" are still shown.
            if(!TextUtils.isEmpty(vo.getHire_price()) && !"0.00".equals(vo.getHire_price())){
                holder.tv_hire_price.setVisibility(View.VISIBLE);
                holder.tv_hire_price.setText("价格:" + vo.getHire_price() + "元");
            }else{
                holder.tv_hire_price.setVisibility(View.GONE);
            }

            // The duration is hidden for an empty value or exactly "0", and otherwise shown in
            // hours.
            if(!TextUtils.isEmpty(vo.getHire_hour()) && !"0".equals(vo.getHire_hour())){
                holder.tv_hire_hour.setVisibility(View.VISIBLE);
                holder.tv_hire_hour.setText("租赁时长:" + vo.getHire_hour() + "小时");
            }else{
                holder.tv_hire_hour.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(vo.getHire_time()) && !"0".equals(vo.getHire_time())){
                holder.tv_hire_time.setVisibility(View.VISIBLE);
                // hire_time is epoch seconds like logtime, but this parse has no try/catch. Any
                // value that is neither empty nor "0" must be numeric, or binding throws.
                long time = Long.parseLong(vo.getHire_time()) * 1000;
                holder.tv_hire_time.setText("租赁结束时间:" + CommonUtils.formatTime(time, "yyyy-MM-dd HH:mm"));
            }else {
                holder.tv_hire_time.setVisibility(View.GONE);
            }
        }else{
            // Outside rent mode all three rental fields are hidden, so a recycled row never shows
            // a previous item's rental data.
            holder.tv_hire_price.setVisibility(View.GONE);
            holder.tv_hire_hour.setVisibility(View.GONE);
            holder.tv_hire_time.setVisibility(View.GONE);
        }

        // The account and password texts were already set above. Only visibility depends on
        // emptiness, so an empty name hides the labelled line entirely.
        if(!TextUtils.isEmpty(vo.getUsername())){
            holder.account.setVisibility(View.VISIBLE);
        }else{
            holder.account.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(vo.getPassword())){
            holder.password.setVisibility(View.VISIBLE);
        }else{
            holder.password.setVisibility(View.GONE);
        }
        holder.tv_confirm.setOnClickListener(v->{
            // The clipboard text is the name and password joined by two spaces. The success toast
            // appears only when copyToClipboard returns true.
            if( CommonUtils.copyToClipboard(mContext, (vo.getUsername()+"  "+vo.getPassword()))){
                ToastT.showSuccess(mContext, "已复制");
            }
        });

    }

    public class ViewHolder extends AbsHolder {

        private final TextView time;
        private final ShapeableImageView icon;
        private final TextView tv_download;
        private final TextView account;
        private final TextView password;
        private final TextView server_name;
        private final TextView tv_confirm;
        private final TextView game_name;
        private final TextView tv_hire_price;
        private final TextView tv_hire_hour;
        private final TextView tv_hire_time;
        public ViewHolder(View itemView) {
            super(itemView);
            time = findViewById(R.id.time);
            icon = findViewById(R.id.icon);
            tv_download = findViewById(R.id.tv_download);
            account = findViewById(R.id.account);
            password = findViewById(R.id.password);
            server_name = findViewById(R.id.server_name);
            tv_confirm = findViewById(R.id.tv_confirm);
            game_name = findViewById(R.id.game_name);
            tv_hire_price = findViewById(R.id.tv_hire_price);
            tv_hire_hour = findViewById(R.id.tv_hire_hour);
            tv_hire_time = findViewById(R.id.tv_hire_time);
        }
    }

}
