/*
 * Shows a user's questions as rows of game icon, game name, question text and short time. It reads
 * QaCenterQuestionVo items directly from the list given to the constructor rather than copying
 * them into row models. The type chosen at construction picks the row layout. Taps on the more
 * button reach the inherited listener by adapter position.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class AopQaAdapter extends CustomRecyclerView.BaseCustomAdapter {

    public int type;

    /**
     * This is the caller's list object itself, not a copy, so changes made on either side show up
     * here, and clear empties the caller's list too. It must not be null, because getItemCount
     * calls size on it.
     */
    public List<UserQaCenterInfoVo.QaCenterQuestionVo> list ;

    public AopQaAdapter(List<UserQaCenterInfoVo.QaCenterQuestionVo> list,int type){
        this.list=list;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // type 1 selects aop_item_commet_2 and any other value selects aop_item_commet_1; both
        // roots get full-width, wrap-content params.
        if (type==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_commet_2, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_commet_1, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemHolder(view);
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        UserQaCenterInfoVo.QaCenterQuestionVo data = list.get(position);
        itemHolder.gameName.setText(data.getGamename());
        GlideUtils.loadImageWithPlaceholder(itemHolder.view.getContext(),data.getGameicon(),itemHolder.gameIcon,R.mipmap.ic_placeholder);
        itemHolder.content.setText(data.getContent());
        // add_time holds seconds; the 1000L literal makes the multiplication long, so the
        // millisecond value cannot wrap the way int arithmetic could.
        Long time=data.getAdd_time()*1000L;
        itemHolder.date.setText(CommonUtils.formatTimeStamp(time,"MM-dd HH:mm"));
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View view;
        public TextView gameName, content, date,btnAction;
        public ImageView gameIcon;

        public  ItemHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            gameName = view.findViewById(R.id.game_name);
            gameIcon = view.findViewById(R.id.game_icon);
            content = view.findViewById(R.id.content);
            date = view.findViewById(R.id.date);
            btnAction=view.findViewById(R.id.more);
            btnAction.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A position of -1 means the holder is no longer bound to a row, and such taps are
            // dropped.
            if (listener != null && getAdapterPosition() > -1) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }





    @Override
    public int getItemCount() {
        // While the footer is shown, the count is one more than the list size.
        if (isFootViewShow) {
            return list.size() + 1;
        }
        return list.size();
    }





    public void clear(){
        list.clear();
    }

}
