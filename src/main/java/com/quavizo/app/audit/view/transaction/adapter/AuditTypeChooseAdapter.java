/*
 * Shows a list of strings as selectable text rows, each string carrying an optional "@flag" suffix
 * that styles the row. The adapter keeps one selected position, where -1 means no selection. A tap
 * on a row sets that position, redraws every row so only the tapped one takes the highlight color,
 * and then reports the position to an OnItemClickListenter if one is set. clear, addItems and the
 * selection setters change the backing list or the selection and then notify RecyclerView so the
 * rows are rebound.
 */
package com.quavizo.app.audit.view.transaction.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.newproject.R;

import java.util.List;

public class AuditTypeChooseAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list passed to the constructor is kept as the same reference, so clear and addItems also
     * change the caller's list.
     */
    private List<String> items;

    /**
     * Holds -1 when nothing is selected; any other value is compared against each bound row
     * position.
     */
    private int selectedPosition = -1;

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * New rows are appended after the existing ones, so only the inserted range is announced. With
     * 3 items and 2 new ones, RecyclerView is told of 2 rows at index 3.
     */
    public void addItems(List<String> resultEntities) {

        int insertIndex = items.size();
        items.addAll(resultEntities);
        notifyItemRangeInserted(insertIndex, resultEntities.size());
    }


    public AuditTypeChooseAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_text, parent, false);
        return new ChooseHolder(view);
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The index is not range-checked; a value matching no row leaves every row unhighlighted.
     */
    public void setSelectedPosition(int idx) {
        selectedPosition = idx;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String text = items.get(position);
        // item format: "text@flag", flag "-1" marks the item as highlighted
        String[] splits = text.split("@");
        // "Sale@-1" gives value "Sale" and flag "-1", while "Sale" gives flag "" and keeps normal
        // styling.
        String value = splits.length>0 ? splits[0]:"";
        String color = splits.length >1? splits[1]:"";
        ChooseHolder viewHolder = (ChooseHolder) holder;
        viewHolder.checkBox.setId(position);
        viewHolder.checkBox.setChecked(position == selectedPosition);
        // The checkbox is never shown; its checked state only decides the text color below.
        viewHolder.checkBox.setVisibility(View.GONE);

        viewHolder.textView.setText(value);
        if(viewHolder.checkBox.isChecked()){
            viewHolder.textView.setTextColor((context.getResources().getColor(com.mobile.auth.R.color.colorPrimary)));
        }else {
            viewHolder.textView.setTextColor((context.getResources().getColor(R.color.primary_text)));
        }
        // The weight is reset on every bind because a recycled holder may still be bold from a
        // flagged row.
        viewHolder.textView.getPaint().setFakeBoldText(false);
        viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // A "-1" flag overrides the selection color, so a flagged row stays red and bold even when
        // selected.
        if (color.equals("-1")){
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.color_red));
            viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    class ChooseHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public CheckBox checkBox;

        public ChooseHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
            checkBox = (CheckBox) itemView.findViewById(R.id.add_checkbox);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives -1 for a holder that is not bound, which behaves
                    // like clearing the selection.
                    selectedPosition = getAdapterPosition();
                    // Rebinding all rows removes the highlight from the previously selected row.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClick(v, selectedPosition);
                    }

                }
            };
            itemView.setOnClickListener(onClickListener);
            // Row and checkbox share the handler, so a tap on either selects the same way.
            checkBox.setOnClickListener(onClickListener);

        }
    }

    /**
     * Stays null until setOnItemClickListener is called; taps still change the selection but
     * nobody is notified.
     */
    private OnItemClickListenter listener;
    private int mode = 0;

    public void setOnItemClickListener(OnItemClickListenter listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
