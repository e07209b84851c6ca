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
import com.taldatec.s23x.databinding.LayoutHeaderActionbarBinding;

/**
 * Description: 自定义标题栏
 */
public class CustomActionBar extends ConstraintLayout {
    private Context mContext;
    private String actionBarTitle;
    private LayoutHeaderActionbarBinding binding;
    public CustomActionBar(@NonNull Context context) {
        this(context,null);
    }

    public CustomActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // Inflating with attachToRoot true makes the header layout a child of this bar, so every
        // binding view used below exists once the constructor returns.
        binding =  DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_header_actionbar, this, true);

        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CustomActionBar);
        // The title may be null when the attribute is absent from the XML or attrs is null, and
        // then the title is set to null.
        actionBarTitle = ta.getString(R.styleable.CustomActionBar_title);
        ta.recycle();
        setTitle(actionBarTitle);
    }

    /**
     * 设置右侧按钮是否可见
     * @param visible 是否可见
     */
    public void setRightActionVisible(boolean visible){
        binding.ivHeaderRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置右侧按钮图标
     * @param resId 图标resId
     */
    public void setRightActionDrawable(int resId){
        binding.ivHeaderRight.setImageResource(resId);
    }

    /**
     * 设置更多按钮是否可见
     * @param visible 是否可见
     */
    public void setMoreActionVisible(boolean visible){
        binding.ivHeaderMore.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置更多按钮图标
     * @param resId 图标resId
     */
    public void setMoreActionDrawable(int resId){
        binding.ivHeaderMore.setImageResource(resId);
    }

    /**
     * 设置更多按钮点击事件
     * @param listener OnClickListener
     */
    public void setMoreOnClick(OnClickListener listener){
        binding.ivHeaderMore.setOnClickListener(listener);
    }

    /**
     * 设置返回按钮点击事件
     * @param listener OnClickListener
     */
    public void setBackOnClick(OnClickListener listener){
        binding.ivHeaderBack.setOnClickListener(listener);
    }

    /**
     * 设置右侧按钮点击事件
     * @param listener OnClickListener
     */
    public void setRightOnClick(OnClickListener listener){
        binding.ivHeaderRight.setOnClickListener(listener);
    }

    /**
     * 设置标题
     * @param title 字符串标题内容
     */
    public void setTitle(String title){
        binding.tvHeaderTitle.setText(title);
    }

    /**
     * 设置标题
     * @param resId 标题内容string资源id
     */
    public void setTitle(int resId){
        binding.tvHeaderTitle.setText(resId);
    }
}
