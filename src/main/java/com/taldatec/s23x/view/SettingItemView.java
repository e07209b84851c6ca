/*
 * Builds a settings row as a ConstraintLayout that inflates view_setting_item through data binding
 * and attaches it to itself. The three-argument constructor reads the label, the right-side
 * content and that content's visibility from XML attributes into fields, and initViews then copies
 * them onto the bound views. The public setters later change only the views, so the fields keep
 * the XML values.
 */
package com.taldatec.s23x.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.taldatec.s23x.R;
import com.taldatec.s23x.databinding.ViewSettingItemBinding;

/**
 * Description: 设置项
 */
public class SettingItemView extends ConstraintLayout {
    private Context mContext;
    private String label, content;
    private boolean contentVisible;
    private ViewSettingItemBinding binding;

    public SettingItemView(@NonNull Context context) {
        this(context,null);
    }

    public SettingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SettingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.view_setting_item, this, true);

        // With the one-argument constructor attrs is null, so every read below falls back: both
        // strings come back null and the flag comes back false.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // The content-visibility flag defaults to false, so the right text stays hidden unless the
        // XML enables it.
        label  = ta.getString(R.styleable.SettingItemView_itemLabel);
        content = ta.getString(R.styleable.SettingItemView_itemContent);
        contentVisible = ta.getBoolean(R.styleable.SettingItemView_itemContentVisible, false);
        // Recycling has to come after the last read, because the fields already hold what was
        // needed.
        ta.recycle();

        initViews();
    }

    private void initViews() {
        binding.tvItemLabel.setText(label);
        binding.tvItemContent.setVisibility(contentVisible ? VISIBLE : GONE);
        // The text is set even while the view is GONE, so a later setItemContentVisible(true)
        // shows the XML content without another setter call.
        binding.tvItemContent.setText(content);
    }

    /**
     * 设置右侧文字内容
     * @param text 右侧文字
     */
    public void setItemContentText(String text){
        binding.tvItemContent.setText(text);
    }

    /**
     * 设置右侧文字是否可见
     * @param visible 是否可见
     */
    public void setItemContentVisible(boolean visible){
        binding.tvItemContent.setVisibility(visible ? VISIBLE : GONE);
    }
}
