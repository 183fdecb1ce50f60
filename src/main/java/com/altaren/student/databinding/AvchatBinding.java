/*
 * Binds the video class screen through Android data binding: an AVChatActivity.ViewActions
 * receiver for five clickable views, and the teacher name shown in the header. Setters store their
 * value, set their bit and request a rebind. executeBindings copies and clears the flags, then
 * updates the click listeners when 0x5 matches and the name when 0x6 matches. The video
 * containers, network icons, waiting view, status text and chronometer are public fields the
 * bindings never touch, left for the activity to drive directly.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.AVChat.AVChatActivity;

/**
 * Binds activity_avchat, the video class. Bit 0x1 is actions, 0x2 is teacherName and 0x4 is
 * invalidate all.
 */
public class AvchatBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds the seven id-only views, slots 7 to 13; slots 0 to 6 are found through their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout flRemoteVideo;
    public final View layoutShareTip;
    public final View layoutShare;
    public final ImageView ivNetworkUp;
    public final ImageView ivNetworkDown;
    public final FrameLayout flLocalVideo;
    public final FrameLayout flShareVideo;
    public final View viewWaitingTeacher;
    public final TextView tvTeacherStatus;
    public final Chronometer chronometer;
    // views
    private final FrameLayout rootLayout;
    private final TextView exitButton;
    private final TextView teacherNameView;
    private final TextView hideShareButton;
    // variables
    private AVChatActivity.ViewActions actions;
    private String teacherName;
    /**
     * Created once, on the first pass that matches the actions mask, and indexed by action number;
     * later passes only replace each entry's target.
     */
    private ActionClickListener[] actionListeners;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public AvchatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: 0 to 6 are tagged views (3 to 5 also have ids), 7 to 13 are id-only views.
        Object[] views = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        rootLayout = (FrameLayout) views[0x0];
        rootLayout.setTag(null);
        exitButton = (TextView) views[0x1];
        exitButton.setTag(null);
        teacherNameView = (TextView) views[0x2];
        teacherNameView.setTag(null);
        flRemoteVideo = (FrameLayout) views[0x3];
        flRemoteVideo.setTag(null);
        layoutShareTip = (View) views[0x4];
        layoutShareTip.setTag(null);
        layoutShare = (View) views[0x5];
        layoutShare.setTag(null);
        hideShareButton = (TextView) views[0x6];
        hideShareButton.setTag(null);
        ivNetworkUp = (ImageView) views[0x7];// view: iv_network_up
        ivNetworkDown = (ImageView) views[0x8];// view: iv_network_down
        flLocalVideo = (FrameLayout) views[0x9];// view: fl_local_video
        flShareVideo = (FrameLayout) views[0xa];// view: fl_share_video
        viewWaitingTeacher = (View) views[0xb];// view: view_waiting_teacher
        tvTeacherStatus = (TextView) views[0xc];// view: tv_teacher_status
        chronometer = (Chronometer) views[0xd];// view: chronometer
        setRootTag(root);
        invalidateAll();
    }

    public static AvchatBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, so the fourteen casts never run on
        // the wrong tree.
        if (!"layout/activity_avchat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AvchatBinding(bindingComponent, view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0;
        }
        // 0x5 is new actions (0x1) or invalidate all (0x4). Example: setTeacherName alone gives
        // 0x2, which misses this mask and leaves the listeners as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // One listener per clickable view, in the order of the action numbers; a null actions
            // removes them all.
            View[] clickViews = {exitButton, flRemoteVideo, hideShareButton, layoutShareTip, layoutShare};
            if (actionListeners == null) {
                actionListeners = new ActionClickListener[clickViews.length];
                for (int i = 0; i < clickViews.length; i++) {
                    actionListeners[i] = new ActionClickListener(i);
                }
            }
            // Example: index 2 pairs hideShareButton with hideShare; reordering clickViews would
            // send clicks to the wrong action.
            for (int i = 0; i < clickViews.length; i++) {
                clickViews[i].setOnClickListener(actions == null ? null : actionListeners[i].setActions(actions));
            }
        }
        // 0x6 covers a new teacherName (0x2) or invalidate all (0x4); a null name is passed on to
        // TextViewBindingAdapter.setText as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(teacherNameView, teacherName);
        }
    }

    public void setActions(AVChatActivity.ViewActions actions) {
        this.actions = actions;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(50);
        super.requestRebind();
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone falls in both masks, so one pass refreshes the listeners and the name.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 49 and 50 are the only ones accepted; anything else returns false.
        switch (variableId) {
            case 49:
                setTeacherName((String) variable);
                return true;
            case 50:
                setActions((AVChatActivity.ViewActions) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * 0 exit, 1 teacher video (show share), 2 hide share, 3 share tip (dismiss), 4 share layer
     * (swallows touches).
     */
    public static class ActionClickListener implements View.OnClickListener {
        private final int action;
        private AVChatActivity.ViewActions actions;

        public ActionClickListener(int action) {
            this.action = action;
        }

        public ActionClickListener setActions(AVChatActivity.ViewActions actions) {
            this.actions = actions;
            // Returns this even for null actions; executeBindings avoids that case by giving the
            // views a null listener instead.
            return this;
        }

        @Override
        public void onClick(View v) {
            // An action outside 0 to 4 does nothing; executeBindings only creates 0 to 4.
            switch (action) {
                case 0:
                    actions.onExitClick(v);
                    break;
                case 1:
                    actions.showShare(v);
                    break;
                case 2:
                    actions.hideShare(v);
                    break;
                case 3:
                    actions.dismissShareTip(v);
                    break;
                case 4:
                    actions.doNothing(v);
                    break;
            }
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_network_up, 0x7);
        sViewsWithIds.put(R.id.iv_network_down, 0x8);
        sViewsWithIds.put(R.id.fl_local_video, 0x9);
        sViewsWithIds.put(R.id.fl_share_video, 0xa);
        sViewsWithIds.put(R.id.view_waiting_teacher, 0xb);
        sViewsWithIds.put(R.id.tv_teacher_status, 0xc);
        sViewsWithIds.put(R.id.chronometer, 0xd);
    }
}
