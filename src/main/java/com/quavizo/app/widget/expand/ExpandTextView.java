package com.quavizo.app.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title above a text that shows its first lines collapsed, with a "展开"/"收起" toggle below when
 * the text is longer than that.
 */
public class ExpandTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private final TextView titleView;
    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xff333333);
        contentView = new TextView(context);
        contentView.setTextSize(13);
        contentView.setTextColor(0xff666666);
        contentView.setMaxLines(COLLAPSED_LINES);
        toggleView = new TextView(context);
        toggleView.setTextSize(13);
        toggleView.setTextColor(0xff999999);
        toggleView.setGravity(Gravity.END);
        toggleView.setText("展开");
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(v -> {
            expanded = !expanded;
            contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            toggleView.setText(expanded ? "收起" : "展开");
        });
        addView(titleView);
        addView(contentView);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setContent(CharSequence content) {
        expanded = false;
        contentView.setMaxLines(COLLAPSED_LINES);
        contentView.setText(content);
        toggleView.setText("展开");
        // The toggle shows once the text is known to need more lines than the collapsed ones.
        contentView.post(() -> toggleView.setVisibility(
                contentView.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE));
    }
}
