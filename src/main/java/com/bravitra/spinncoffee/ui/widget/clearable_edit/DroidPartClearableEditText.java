package com.bravitra.spinncoffee.ui.widget.clearable_edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.bravitra.spinncoffee.R;

/**
 * An EditText with a clear icon at its end: the icon shows while the field is focused and not
 * empty, and a tap on it empties the field and tells the listener.
 */
public class DroidPartClearableEditText extends AppCompatEditText
        implements View.OnTouchListener, View.OnFocusChangeListener {

    public interface Listener {
        void didClearText();
    }

    private Drawable clearIcon;
    private Listener listener;
    private View.OnTouchListener outerTouchListener;

    public DroidPartClearableEditText(Context context) {
        super(context);
        init();
    }

    public DroidPartClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DroidPartClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        this.outerTouchListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (tappedX) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (listener != null) {
                        listener.didClearText();
                    }
                }
                return true;
            }
        }
        if (outerTouchListener != null) {
            return outerTouchListener.onTouch(v, event);
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Called after each change of the text.
     */
    public void onTextChanged(EditText view, String text) {
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(text));
        }
    }

    private void init() {
        clearIcon = getCompoundDrawablesRelative()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_close);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                DroidPartClearableEditText.this.onTextChanged(DroidPartClearableEditText.this, s.toString());
            }
        });
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        boolean wasVisible = (drawables[2] != null);
        if (visible != wasVisible) {
            Drawable icon = visible ? clearIcon : null;
            setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
        }
    }
}
