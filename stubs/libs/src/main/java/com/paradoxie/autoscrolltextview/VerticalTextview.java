// Stand-in for AutoScrollTextView's VerticalTextview (not served): a TextSwitcher that shows its lines one after
// another, moving on every few seconds, and tells which line was tapped.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    private float textSize = 14;
    private int padding = 5;
    private int textColor = 0xff000000;
    private long stillTime = 3000;
    private int currentId = -1;
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || textList.isEmpty()) return;
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text size (sp), padding (px) and colour of the lines. */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
    }

    /** How long each line stays, in ms. */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        textList.addAll(titles);
        currentId = -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startAutoScroll() {
        scrolling = true;
        handler.removeCallbacks(next);
        next.run();
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        t.setClickable(true);
        t.setOnClickListener(v -> {
            if (itemClickListener != null && !textList.isEmpty() && currentId >= 0) {
                itemClickListener.onItemClick(currentId % textList.size());
            }
        });
        return t;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
