/*
 * Holds the views of a notice popup that has no bound variables: the root layout, and the tvOK
 * text view exposed as okButton. executeBindings only clears the dirty flags and setVariable
 * accepts no id, so callers set up okButton themselves.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;

public class PopupCallNoticeBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  public final TextView okButton;
  // views
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public PopupCallNoticeBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] views = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    rootLayout = (LinearLayout) views[0x0];
    rootLayout.setTag(null);
    // Placed at slot 1 through the id map rather than a binding tag, so its tag is left as it is.
    okButton = (TextView) views[0x1];// view: tvOK
    setRootTag(root);
    invalidateAll();
  }

  public static PopupCallNoticeBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/popup_call_notice_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new PopupCallNoticeBinding(bindingComponent, view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The single bit only makes hasPendingBindings report true until the next executeBindings
      // clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (mDirtyFlags != 0);
    }
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared without updating any view, since there is nothing to bind.
    synchronized (this) {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0x0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Always false, because this layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvOK, 0x1);
  }
}
