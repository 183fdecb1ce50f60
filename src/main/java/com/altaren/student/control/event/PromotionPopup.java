/*
 * Full-screen popup that shows one event image over the activity on top of ActivityStack. Tapping
 * the image dismisses the popup and opens EventWVActivity for the event, while the close button
 * only dismisses. Callers supply the event through setEvent and the picture through loadImage, and
 * then call show. setEvent must have been called before the image is tapped, since the tap passes
 * the stored event on.
 */
package com.altaren.student.control.event;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.altaren.engine.base.ActivityStack;
import com.altaren.engine.utils.DisplayUtil;
import com.altaren.student.R;
import com.altaren.student.entity.EventInfo;

/**
 * 促销活动详情popup
 */
public class PromotionPopup extends PopupWindow {
    private Context context;
    private View contentView;
    private ImageView promotionImage;
    private ImageButton closeButton;

    private EventInfo event;

    public PromotionPopup() {
        // The top activity is taken once at construction and serves for inflating, image loading
        // and starting the detail screen.
        context = ActivityStack.getInstance().getTopActivity();

        init();
    }

    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_event, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is screen height minus status bar height, e.g. 1920 and 72 give 1848, in the
        // units DisplayUtil returns.
        setHeight(DisplayUtil.getScreenHeight() - DisplayUtil.getStatusBarHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        findViews();
        setListeners();
    }

    private void setListeners() {
        promotionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventWVActivity.start(context, event);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void findViews() {
        promotionImage = contentView.findViewById(R.id.iv_promotion);
        closeButton = contentView.findViewById(R.id.ib_close);
    }

    /**
     * 显示
     */
    public void show() {
        // Anchored to its own content view at the bottom with no offset, so with that height it
        // fills the space below the status bar.
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    public void setEvent(EventInfo event) {
        this.event = event;
    }

    public void loadImage(String url) {
        Glide.with(context).load(url).into(promotionImage);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
