/*
 * A title bar view that inflates a data-bound layout and drives it through an inner observable
 * AppTitleInfo. The constructors read the XML attributes first. init then inflates the binding and
 * creates AppTitleInfo, whose onCreate copies the staged attribute values into its own fields, and
 * intoTitle hands it to the binding. The outer setters forward to AppTitleInfo, whose notifying
 * setters refresh the layout, and the back area finishes the top activity.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.databinding.AppTitleBinding;

import java.io.Serializable;

public class AppTitleBar extends FrameLayout {
    public AppTitleBinding binding;
    public AppTitleInfo titleInfo;

    /**
     * These are attribute values staged by readAttributes for AppTitleInfo.onCreate to copy. With
     * the one-argument constructor they keep their defaults (null, 0 and false).
     */
    private Drawable defaultLeftIcon;
    private CharSequence title;
    private int titleColor;
    private boolean lineVisible;
    private Drawable bgDrawable;

    public AppTitleBar(Context context) {
        super(context);
        init();
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        init();
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        init();
    }

    private void init() {
        // The layout is inflated with attachToRoot false and added by hand. binding must exist
        // before AppTitleInfo is created, because its titleBinding field copies binding at
        // construction.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext())
                , R.layout.app_title_layout
                , this
                , false);
        addView(binding.getRoot());
        titleInfo = new AppTitleInfo();
        titleInfo.intoTitle();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AppTitleBar);

        // The return icon is kept when atb_icon yields no drawable.
        defaultLeftIcon = getResources().getDrawable(R.drawable.icon_return);
        defaultLeftIcon = a.getDrawable(R.styleable.AppTitleBar_atb_icon) == null
                ? defaultLeftIcon
                : a.getDrawable(R.styleable.AppTitleBar_atb_icon);
        title = a.getString(R.styleable.AppTitleBar_atb_title);
        titleColor = a.getColor(R.styleable.AppTitleBar_atb_titleColor,getResources().getColor(R.color.app_text_1));
        // Only "white" is recognised: it uses the app_bg_1 colour as the background and shows the
        // line. Any other or missing value leaves bgDrawable null and the line hidden.
        String bgType = a.getString(R.styleable.AppTitleBar_atb_type);
        bgType = StringUtils.isEmpty(bgType) ? "" : bgType;
        switch (bgType) {
            case "white" :
                bgDrawable = new ColorDrawable(getResources().getColor(R.color.app_bg_1));
                lineVisible = true;
                break;
        }
        a.recycle();
    }

    /**
     * 获取左边的图标
     */
    public Drawable getLeftIcon() {
        return titleInfo.getLeftIcon();
    }

    /**
     * 获取标题
     */
    public CharSequence getTitle() {
        return titleInfo.getTitle();
    }

    /**
     * 设置左边图标
     */
    public void setLeftIcon(Drawable d) {
        titleInfo.setLeftIcon(d);
    }

    /**
     * 设置左侧副图标
     */
    public void setSubLeftIcon(Drawable d) {
        titleInfo.setSubLeftIcon(d);
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence s) {
        titleInfo.setTitle(s);
    }

    /**
     * 显示或隐藏标题右侧
     */
    public void setRightVisibility(boolean visible) {
        // This acts on the bound view directly rather than through AppTitleInfo, so no observable
        // field holds this visibility.
        binding.rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题右侧
     */
    public void setTitleRightContent(CharSequence s) {
        titleInfo.setTitleRightContent(s);
    }

    /**
     * The observable model the layout binds to: its getters feed the layout, and setters that call
     * notifyPropertyChanged push changes to it.
     */
    public class AppTitleInfo extends BaseObservable implements Serializable {
        protected AppTitleBinding titleBinding = binding;
        protected Drawable bgTitle;
        protected Drawable leftIcon;
        protected CharSequence title;
        protected Drawable rightIcon;
        protected Drawable subLeftIcon;
        protected boolean lineVisibility;
        protected boolean leftVisibility = true;
        protected boolean subLeftVisibility;
        protected CharSequence titleRightContent;

        public AppTitleInfo() {
            onCreate();
        }

        public Drawable getBgTitle() {
            return bgTitle;
        }

        public Drawable getLeftIcon() {
            return leftIcon;
        }

        public Drawable getRightIcon() {
            return rightIcon;
        }

        public Drawable getSubLeftIcon() {
            return subLeftIcon;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getTitleRightContent() {
            return titleRightContent;
        }

        public void intoTitle() {
            // This also stores the object as the bar's titleInfo, so a replacement AppTitleInfo
            // becomes the target of the bar's setters once this is called.
            titleInfo = this;
            titleBinding.setTitleInfo(this);
        }

        public boolean isLeftVisibility() {
            return leftVisibility;
        }

        public boolean isLineVisibility() {
            return lineVisibility;
        }

        public boolean isSubLeftVisibility() {
            return subLeftVisibility;
        }

        /**
         * It runs from the constructor, so it sees the values readAttributes staged. It sets the
         * title colour on the bound text view once, and that colour is not an observable field.
         */
        protected void onCreate() {
            title = AppTitleBar.this.title;
            leftIcon = defaultLeftIcon;
            bgTitle = bgDrawable;
            lineVisibility = lineVisible;
            titleBinding.titleText.setTextColor(titleColor);
        }

        public void onLeftLayoutClick(View v) {
            // It finishes the activity that ActivityStack reports as top, rather than looking up
            // this view's own context.
            ActivityStack.getInstance().getTopActivity().finish();
        }

        public void onSubLeftLayoutClick(View v) {

        }

        public void onTitleRight(View view) {

        }

        /**
         * setBgTitle and setLineVisibility store their value without calling
         * notifyPropertyChanged, so a change reaches the layout only when the layout next reads
         * that property.
         */
        public void setBgTitle(Drawable bgTitle) {
            this.bgTitle = bgTitle;
        }

        public void setLeftIcon(Drawable leftIcon) {
            this.leftIcon = leftIcon;
            // Each notifying setter passes a fixed binding property id, and that id must match the
            // one generated for the matching bound property.
            this.notifyPropertyChanged(15);
        }

        public void setLineVisibility(boolean lineVisibility) {
            this.lineVisibility = lineVisibility;
        }

        public void setRightIcon(Drawable rightIcon) {
            this.rightIcon = rightIcon;
            this.notifyPropertyChanged(23);
        }

        public void setSubLeftIcon(Drawable subLeftIcon) {
            this.subLeftIcon = subLeftIcon;
            this.notifyPropertyChanged(33);
        }

        public void setSubLeftVisibility(boolean subLeftVisibility) {
            this.subLeftVisibility = subLeftVisibility;
            this.notifyPropertyChanged(34);
        }

        public void setTitle(CharSequence title) {
            this.title = title;
            this.notifyPropertyChanged(39);
        }

        public void setTitleRightContent(CharSequence titleRightContent) {
            this.titleRightContent = titleRightContent;
            this.notifyPropertyChanged(40);
        }
    }
}
