/*
 * Text view that keeps its whole text underlined by re-wrapping it in a SpannableString with one
 * UnderlineSpan after every text change. A TextWatcher triggers the re-wrap, and the
 * m_modifyingText flag stops the setText inside underlineText from running it again.
 */
package com.ralnotor.ralnotor.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class UnderlineTextView extends TextView
{
    /**
     * True only while underlineText is replacing the text.
     */
    private boolean m_modifyingText = false;

    public UnderlineTextView(Context context)
    {
        super(context);
        init();
    }

    public UnderlineTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init()
    {
        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (m_modifyingText)
                {
                    return;
                }
                underlineText();
            }
        });
        // Underlines text already set by the super constructor, which ran before the watcher
        // existed.
        underlineText();
    }

    private void underlineText()
    {
        if (m_modifyingText)
        {
            return;
        }

        m_modifyingText = true;
        SpannableString spannableText = new SpannableString(getText());
        // The span covers 0 to the length, so empty text gets a zero-length span and nothing is
        // underlined.
        spannableText.setSpan(new UnderlineSpan(), 0, spannableText.length(), 0);
        // setText fires the watcher again; the flag set above makes that nested call return at
        // once.
        setText(spannableText);
        m_modifyingText = false;
    }
}
