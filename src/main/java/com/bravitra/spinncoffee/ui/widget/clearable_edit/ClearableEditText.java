/*
 * Extends a clearable text field so that its clear icon shows only while the field has focus,
 * holds text, and that text differs from a set unclearable value. The focus and text-change
 * callbacks all recheck that rule. The back key and the optional Done handler drop focus, and
 * losing focus hides the icon. Focus listeners set from outside are kept in a field and called
 * after the icon update, instead of replacing the view's own focus handling.
 */
package com.bravitra.spinncoffee.ui.widget.clearable_edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Objects;

/**
 * 속성에 업무 로직등이 포함된 간편 EditText 입니다.
 */
public class ClearableEditText extends DroidPartClearableEditText {

    // 멤버
    private String mUnclearableText;
    /**
     * Outside focus listener, stored here by the overridden setter and called from onFocusChange
     * after the icon update.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;

//========================================================================================================================================
// Constructor
//========================================================================================================================================

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClearableEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

//========================================================================================================================================
// View Override
//========================================================================================================================================

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acting on the release of the back key, before the keyboard consumes it, clears focus, so
        // closing the keyboard also hides the clear icon; the event still goes on to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

//========================================================================================================================================
// View.OnFocusChangeListener Override
//========================================================================================================================================

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            // isEmpty is checked first and returns true for null, so requireNonNull only ever sees
            // non-null text. With unclearable text "010", a field holding "010" shows no icon,
            // while "0101" shows it.
            setClearIconVisible(!TextUtils.isEmpty(getText()) && !Objects.requireNonNull(getText()).toString().equals(mUnclearableText));
        } else {
            setClearIconVisible(false);
        }

        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

//========================================================================================================================================
// DroidPartClearableEditText Override
//========================================================================================================================================

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        // Text changes on an unfocused field, such as a programmatic setText, leave the icon
        // alone, so it stays hidden as onFocusChange left it.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(text) && !text.toString().equals(mUnclearableText));
        }
    }

//========================================================================================================================================
// DroidPartClearableEditText.TextChangedListener Override
//========================================================================================================================================

    @Override
    public void onTextChanged(EditText view, String text) {
        // Same rule as the CharSequence variant; a null mUnclearableText never equals the text, so
        // then only emptiness decides.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(text) && !text.equals(mUnclearableText));
        }
    }

//========================================================================================================================================
// Public
//========================================================================================================================================

    /**
     * 완료 버튼을 눌렀을 때 자동으로 키보드를 내리도록 합니다.
     *
     * @param enabled 적용 여부
     */
    public void setHideKeyboardOnDone(boolean enabled) {
        if (enabled) {
            setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Focus is cleared before the keyboard is hidden so that onFocusChange hides
                    // the clear icon; returning false lets the default Done handling still run.
                    v.clearFocus();

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }
                }
                return false;
            });
        } else {
            // Passing null removes any editor action listener, including one set directly through
            // setOnEditorActionListener.
            setOnEditorActionListener(null);
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // The listener is kept only in the field and not passed to the superclass; onFocusChange
        // relays each change to it.
        mOnFocusChangeListener = listener;
    }

    public void setUnclearableText(String text) {
        mUnclearableText = text;
    }
}
