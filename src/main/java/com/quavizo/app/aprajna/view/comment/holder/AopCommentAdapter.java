/*
 * Lists comments or questions as rows showing a game icon and name, the text and a short
 * timestamp. setData and setDataQa copy two different server models into the inner Data list and
 * store the time as a string. bindItemViewHolder reads that list by position and parses the time
 * back. The type given to the constructor picks one of two row layouts for every row. Taps on the
 * more button go to the listener inherited from the base adapter, keyed by adapter position.
 */
package com.quavizo.app.aprajna.view.comment.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.newproject.R;
import com.quavizo.app.utils.CommonUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AopCommentAdapter extends CustomRecyclerView.BaseCustomAdapter {

    /**
     * Set once at construction; 1 selects the aop_item_commet_2 layout and any other value selects
     * aop_item_commet_1.
     */
    public int type;

    public AopCommentAdapter(int type){
        this.type=type;
    }

    /**
     * Row models in display order; both fill methods append here and clear empties it.
     */
    public List<Data> list = new ArrayList<Data>();

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (type==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_commet_2, parent, false);
            // The inflated root gets full-width, wrap-content LinearLayout params, which replace
            // whatever params it had after inflation.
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
        Data data = list.get(position);
        itemHolder.gameName.setText(data.gameName);
        GlideUtils.loadImageWithPlaceholder(itemHolder.view.getContext(),data.gamePic,itemHolder.gameIcon,R.mipmap.ic_placeholder);
        itemHolder.content.setText(data.content);
        // time is stored as a string, so it is parsed back here; a non-numeric value throws, is
        // logged, and clears the date view while the other fields are still bound.
        try {
            Long time=Long.parseLong(data.time)*1000;
            itemHolder.date.setText(CommonUtils.formatTimeStamp(time,"MM-dd HH:mm"));
        }catch (Exception e){
            e.printStackTrace();
            itemHolder.date.setText("");
        }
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
            // getAdapterPosition() returns -1 when the holder no longer maps to a row, for example
            // during removal, so such taps are dropped rather than passed on as -1.
            if (listener != null && getAdapterPosition() > -1) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // While the footer is shown, one extra row is counted past the data, so 5 items report 6.
        if (isFootViewShow) {
            return list.size() + 1;
        }
        return list.size();
    }

    public  class Data{
        public String gameName,gamePic,content,time;
        public int id;
    }

    /**
     * Appends and never replaces, so call clear first to show a fresh set. String concatenation
     * stores the release time as text, and cid becomes the id. Neither fill method notifies the
     * adapter, so the caller must signal the change before the list shows it.
     */
    public void setData(List<CommentInfoVo.DataBean> datas){
        if (datas!=null){
            for (int i = 0; i < datas.size(); i++) {
                Data data=new Data();
                data.gameName=datas.get(i).getGamename();
                data.gamePic=datas.get(i).getGameicon();
                data.content=datas.get(i).getContent();
                data.time=""+datas.get(i).getRelease_time();
                data.id=datas.get(i).getCid();
                list.add(data);
            }
        }
    }

    /**
     * Same mapping as setData, but for question items: add_time is taken as the time and qid as
     * the id. A null list adds nothing.
     */
    public void setDataQa(List<UserQaCenterInfoVo.QaCenterQuestionVo> datas){
        if (datas!=null){
            for (int i = 0; i < datas.size(); i++) {
                Data data=new Data();
                data.gameName=datas.get(i).getGamename();
                data.gamePic=datas.get(i).getGameicon();
                data.content=datas.get(i).getContent();
                data.time=String.valueOf(datas.get(i).getAdd_time());
                data.id=datas.get(i).getQid();
                list.add(data);
            }
        }
    }

    public void clear(){
        list.clear();
    }
}
