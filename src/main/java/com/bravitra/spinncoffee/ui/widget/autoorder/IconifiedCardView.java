/*
 * Builds a card that shows an icon, a title and a description from an inflated layout, then colors
 * them with one of two schemes. The constructor reads the XML attributes into the fields first,
 * inflates the layout into the card, copies the fields into its views and applies the style. Later
 * setters update both the field and the view, and setStyle(int) stores the value and reruns the
 * color switch.
 */
package com.bravitra.spinncoffee.ui.widget.autoorder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.bravitra.spinncoffee.R;
import com.bravitra.spinncoffee.databinding.WidgetIconifiedCardViewBinding;

public class IconifiedCardView extends CardView {
    /**
     * Values for mStyle, matched by the switch in setStyle(); POPUP_STYLE has no case there, so
     * choosing it keeps whatever colors were applied last.
     */
    public static final int INFO_STYLE = 0;
    public static final int BUTTON_STYLE = 1;
    public static final int POPUP_STYLE = 2;

    private final WidgetIconifiedCardViewBinding mBinding;

    private String mTitle;
    private String mDescription;
    /**
     * Drawable resource id, or -1 when the XML gave no icon, in which case the constructor leaves
     * the image view as inflated.
     */
    private int mIcon;
    private int mStyle;

    public IconifiedCardView(Context context) {
        this(context, null);
    }

    public IconifiedCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconifiedCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before inflation because the fields they fill are copied into
        // the views right after. Without an AttributeSet, mStyle stays 0, so a card built in code
        // starts with INFO_STYLE colors.
        if (attrs != null) {
            initAttributes(attrs);
        }
        mBinding = initialize(context);
        if (mBinding != null) {
            if (mIcon != -1) {
                mBinding.ivIcon.setImageResource(mIcon);
            }
            mBinding.tvTitle.setText(mTitle);
            mBinding.tvDescription.setText(mDescription);
            setStyle();
        }
    }

    private void setStyle() {
        // INFO_STYLE gives a white card with a green icon tint and dark text; BUTTON_STYLE gives a
        // black card with a white icon and text and a translucent divider.
        switch (this.mStyle) {
            case INFO_STYLE:
                setCardBackgroundColor(Color.WHITE);
                ImageViewCompat.setImageTintList(mBinding.ivIcon, ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.green, null)));
                mBinding.vDivider.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.secondary_100, null));
                mBinding.tvTitle.setTextColor(Color.BLACK);
                mBinding.tvDescription.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_400, null));
                break;
            case BUTTON_STYLE:
                setCardBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
                ImageViewCompat.setImageTintList(mBinding.ivIcon, ColorStateList.valueOf(Color.WHITE));
                mBinding.vDivider.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.white_opacity_20, null));
                mBinding.tvTitle.setTextColor(Color.WHITE);
                mBinding.tvDescription.setTextColor(Color.WHITE);
                break;
        }
    }

    private WidgetIconifiedCardViewBinding initialize(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            return WidgetIconifiedCardViewBinding.inflate(inflater, this);
        }
        return null;
    }


    private void initAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconifiedCardView);

        // Styleable indices: 0 description, 1 icon, 2 style, 3 title
        mIcon = typedArray.getResourceId(1, -1);
        mTitle = typedArray.getString(3);
        mDescription = typedArray.getString(0);
        // A card from XML with no style attribute falls back to BUTTON_STYLE, unlike the
        // INFO_STYLE default of a card built in code.
        mStyle = typedArray.getInt(2, BUTTON_STYLE);

        typedArray.recycle();
    }

    public void setIcon(int iconSource) {
        mIcon = iconSource;
        mBinding.ivIcon.setImageResource(iconSource);
    }

    public void setTitle(String text) {
        mTitle = text;
        mBinding.tvTitle.setText(mTitle);
    }

    /**
     * Colors the last seven characters of the stored title coral, whatever the words are, and
     * replaces the shown text. mTitle must be non-null and at least seven characters long; a
     * ten-character title gets the span over indices 3 to 10.
     */
    public void setLastWordSpannable() {
        Spannable spannable = new SpannableString(this.mTitle);
        spannable.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.coral, null)), spannable.length() - 7, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.tvTitle.setText(spannable);
    }

    public void setDescription(String text) {
        mDescription = text;
        mBinding.tvDescription.setText(text);
    }

    public void setTitle(int id) {
        mTitle = getResources().getString(id);
        mBinding.tvTitle.setText(mTitle);
    }

    public void setDescription(int id) {
        mDescription = getResources().getString(id);
        mBinding.tvDescription.setText(id);
    }

    public void setStyle(int style) {
        mStyle = style;
        setStyle();
    }
}
