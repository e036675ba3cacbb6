package com.ralnotor.ralnotor.Common.CustomViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Container that switches a screen between its content and a loading, empty or error state. The
 * children declared inside it in the layout are the content. Any other state hides them (their
 * own visibility is remembered and put back by showContent) and shows one state view built here.
 */
public class ProgressActivity extends RelativeLayout {

    private LinearLayout stateView;
    /**
     * The content children's visibility from before they were hidden; empty while content shows.
     */
    private final Map<View, Integer> contentVisibility = new HashMap<>();
    private boolean contentHidden = false;

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressActivity(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        if (stateView != null) {
            stateView.removeAllViews();
            stateView.setVisibility(GONE);
        }
        for (Map.Entry<View, Integer> entry : contentVisibility.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        contentVisibility.clear();
        contentHidden = false;
    }

    public void showLoading() {
        prepareState().addView(new ProgressBar(getContext()));
    }

    /**
     * Loading with a line of text under the spinner.
     */
    public void showLoadingDownload(String text) {
        LinearLayout state = prepareState();
        state.addView(new ProgressBar(getContext()));
        state.addView(text(text, 14));
    }

    public void showEmpty(String title, String content) {
        LinearLayout state = prepareState();
        state.addView(text(title, 18));
        state.addView(text(content, 14));
    }

    /**
     * A null image is left out. The button runs onClickListener.
     */
    public void showError(Drawable image, String title, String content, String buttonText, OnClickListener onClickListener) {
        LinearLayout state = prepareState();
        if (image != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(image);
            state.addView(imageView);
        }
        state.addView(text(title, 18));
        state.addView(text(content, 14));
        Button button = new Button(getContext());
        button.setText(buttonText);
        button.setOnClickListener(onClickListener);
        state.addView(button);
    }

    /**
     * Hides the content (once) and returns the emptied state view, shown on top.
     */
    private LinearLayout prepareState() {
        if (stateView == null) {
            stateView = new LinearLayout(getContext());
            stateView.setOrientation(LinearLayout.VERTICAL);
            stateView.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            stateView.setPadding(padding, padding, padding, padding);
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (!contentHidden) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != stateView) {
                    contentVisibility.put(child, child.getVisibility());
                    child.setVisibility(GONE);
                }
            }
            contentHidden = true;
        }
        stateView.removeAllViews();
        stateView.setVisibility(VISIBLE);
        return stateView;
    }

    private TextView text(String value, int sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
