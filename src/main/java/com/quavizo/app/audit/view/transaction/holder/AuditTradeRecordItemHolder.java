/*
 * Binds one row of a trade record list from an AuditTradeGoodInfoVo: picture, title, game, price,
 * a coloured status label chosen by goods_status, and a "详情" button. For goods status 4 the row
 * also shows a live countdown, driven by a CountDownTimer stored on the ViewHolder; its end time
 * is kept as countDownEnd in elapsedRealtime milliseconds. Binding cancels any earlier timer
 * before starting a new one. The view's attach listener cancels the timer on detach and restarts
 * it from the remaining time on attach. onTick also stops itself once the time text is hidden, so
 * a reused row does not keep ticking for another item.
 */
package com.quavizo.app.audit.view.transaction.holder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseItemHolder;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.tool.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

public class AuditTradeRecordItemHolder extends AuditBaseItemHolder<AuditTradeGoodInfoVo, AuditTradeRecordItemHolder.ViewHolder> {

    /**
     * Holds the value of ScreenUtil.getScreenDensity, read once in the constructor and used to
     * scale the button's corner radius and stroke width.
     */
    private float screenWidth;

    public AuditTradeRecordItemHolder(Context context) {
        super(context);
        screenWidth = ScreenUtil.getScreenDensity(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_audit_transaction_record;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {

        GlideUtils.loadImage(mContext,data.getGoods_pic(),holder.imageView,R.mipmap.ic_placeholder);
        holder.titleText.setText(data.getGoods_title());
        holder.gameNameText.setText(data.getGamename());
        holder.priceText.setText(data.getGoods_price());

        // Hides every optional view and resets the status colour before the switch, since rows are
        // reused and each case only turns on what it needs; a status with no colour of its own,
        // such as 5, keeps this color_333333.
        holder.actionButton1.setVisibility(View.GONE);
        holder.actionButton2.setVisibility(View.GONE);
        holder.failReasonText.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        // setFlags replaces all paint flags with ANTI_ALIAS_FLAG, clearing any other flag, such as
        // strike-through, left on the label by an earlier bind.
        holder.statusText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        holder.statusText.setTextColor(ContextCompat.getColor(mContext, trecyclerview.com.mvvm.R.color.color_333333));

        // Cancels the timer left from the item this row showed before; otherwise its ticks could
        // keep running against this row.
        if (holder.countDownTimer!=null){
            holder.countDownTimer.cancel();
        }
        // 1待审核，2审核中，10已出售，3出售中，4交易中，5已购买，-1审核未通过，-2已下架
        int good_status = data.getGoods_status();
        // A status not listed in the switch leaves tip empty, so the label is cleared rather than
        // keeping the previous item's status.
        String tip = "";
        switch (good_status){
            case 1:
                holder.statusText.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff0000));
                tip = "待审核";
                break;
            case 2:
                holder.statusText.setTextColor(ContextCompat.getColor(mContext, trecyclerview.com.mvvm.R.color.color_999999));
                tip ="审核中";
                break;
            case 10:
                holder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4949));
                tip = "已出售";
                break;
            case 3:
                holder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff0000));
                 tip = "出售中";
                break;
            case 5:
                tip = "已购买";
                break;
            case -1:
                holder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4949));
                tip = "审核未通过";
                break;
            case -2:
                holder.statusText.setTextColor(ContextCompat.getColor(mContext, trecyclerview.com.mvvm.R.color.color_999999));
                tip = "已下架";
                break;
            case 4:
                holder.statusText.setTextColor(ContextCompat.getColor(mContext,R.color.color_007aff));
                /**
                 * CountDownTimer 将在每次间隔期间获得一次。
                 * CountDownTimer的新实例必须使用start()方法来启动定时器。
                 *
                 */
                holder.timeText.setVisibility(View.VISIBLE);
                // count_down is in seconds: for 90 it gives an end of now plus 90,000 ms on the
                // elapsedRealtime clock, which the attach listener later uses to resume with the
                // correct remaining time.
                holder.countDownEnd = SystemClock.elapsedRealtime() + data.getCount_down()*1000L;
                // Runs only after the time text is made visible, because onTick cancels the timer
                // whenever that text is not visible.
                startCountDown(holder, data.getCount_down()*1000L);
                tip = "交易中";
                break;
        }

        // The detail button is shown for every status as an outlined pill. With 2.0 from
        // getScreenDensity the radius is 64 px and the stroke is (int)(0.5 × 2.0) = 1 px. Each
        // bind creates its own GradientDrawable, so rows do not share one background object.
        holder.actionButton1.setVisibility(View.VISIBLE);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(32 * screenWidth);
        background.setStroke((int) (0.5 * screenWidth), ContextCompat.getColor(mContext, R.color.color_ff8f19));
        holder.actionButton1.setBackground(background);
        holder.actionButton1.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
        holder.actionButton1.setText("详情");

        holder.statusText.setText(tip);
    }

    /**
     * Stores a new timer in holder.countDownTimer that ticks every 1000 ms down from millis. It
     * does not cancel the previous timer, so both callers cancel it first. onFinish hides the time
     * text, which also keeps the attach listener from restarting the timer.
     */
    private void startCountDown(@NonNull ViewHolder holder, long millis) {
        holder.countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long l) {
                // The visibility check lets a timer whose row has been rebound to a status without
                // a countdown stop at its next tick instead of writing into the hidden text.
                if (holder.timeText.getVisibility() == View.VISIBLE){
                    updateCountDownText(holder.itemView,l);
                }else {
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                holder.timeText.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Finds the time view again from itemView on each tick; it is the same view as
     * holder.timeText, and the result reads like "（还剩02:05）".
     */
    private void updateCountDownText(View itemView,long countDown) {
        TextView timeText = itemView.findViewById(R.id.tv_transaction_time);
        timeText.setText("（还剩"+formatCountDown(countDown)+"）");
    }

    /**
     * Builds an "mm:ss" string from milliseconds; the day unit of 3,600,000 × 48 = 172,800,000 ms
     * still fits in an Integer. Whole days and hours are subtracted first, so only minutes and
     * seconds below one hour are printed: 125,000 ms gives minute 2, second 5 and "02:05", and
     * 3,725,000 ms gives hour 1 and also "02:05". Leftover milliseconds are dropped by integer
     * division.
     */
    private String formatCountDown(Long c){
        Integer intervals1000 = 1000;

        Integer sixty = 60;

        Integer intervals60000 = intervals1000*sixty;

        Integer intervals_hour_unit = intervals60000*sixty;

        /**
         * 将延迟时间乘2
         */
        Integer intervals_day_unit = intervals_hour_unit*24*2;

        Long days =c/intervals_day_unit;

        Long hours = (c - days*(long)intervals_day_unit)/(long)intervals_hour_unit;

        Long minù = (c-days*(long)intervals_day_unit-hours*(long)intervals_hour_unit)/(long)intervals60000;

        Long charges = (c-days*(long)intervals_day_unit-hours*(long)intervals_hour_unit-minù*(long)intervals60000)/(long)intervals1000;

        StringBuffer s =new StringBuffer();

        // Pads single digits to two characters, e.g. minute 2 becomes "02".
        if(minù<10){

            s.append("0");

        }

        s.append(String.valueOf(minù));

        s.append(":");

        // Same padding for seconds, e.g. 5 becomes "05", keeping the text a fixed five characters.
        if(charges<10){

            s.append("0");

        }

        s.append(String.valueOf(charges));

        return s.toString();
    }

    public class ViewHolder extends AbsHolder {
        /** The countdown of this row's order in trade, if any. */
        private CountDownTimer countDownTimer;
        /**
         * End of the current countdown on the SystemClock.elapsedRealtime clock. That clock keeps
         * counting in deep sleep and is not changed by wall-clock adjustments, so the remaining
         * time stays right after the row is re-attached.
         */
        private long countDownEnd;

        private TextView statusText;
        private TextView timeText;
        private TextView actionButton1;
        private TextView actionButton2;
        private TextView failReasonText;
        private ClipRoundImageView imageView;
        private TextView titleText;
        private TextView gameNameText;
        private TextView priceText;
        private View lineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            statusText = findViewById(R.id.tv_transaction_good_status);
            timeText = findViewById(R.id.tv_transaction_time);
            actionButton1 = findViewById(R.id.tv_btn_action_1);
            actionButton2 = findViewById(R.id.tv_btn_action_2);
            failReasonText = findViewById(R.id.tv_transaction_fail_reason);
            imageView = findViewById(R.id.iv_transaction_image);
            titleText = findViewById(R.id.tv_transaction_title);
            gameNameText = findViewById(R.id.tv_transaction_game_name);
            priceText = findViewById(R.id.tv_transaction_price);
            lineView = findViewById(R.id.view_line);
            // The listener cancels the timer when the row leaves the window. When the row is
            // attached again, it restarts only if the time text is still visible, using
            // countDownEnd minus the current time. If that is zero or less, CountDownTimer calls
            // onFinish at once, which hides the time text.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (countDownTimer != null && timeText.getVisibility() == View.VISIBLE) {
                        countDownTimer.cancel();
                        startCountDown(ViewHolder.this, countDownEnd - SystemClock.elapsedRealtime());
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });
        }
    }
}
