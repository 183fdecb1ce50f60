/*
 * Binds a ScoresInfo into a share row showing a score item name, its score text and a rating bar.
 * setScoresInfo marks bit 0x1 and invalidateAll marks 0x2. executeBindings refreshes all three
 * views when either bit is in the snapshot it takes and clears.
 */
package com.altaren.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.ScoresInfo;
import com.altaren.student.utils.UiUtils;
import com.altaren.student.widget.ratingbar.ProperRatingBar;

public class ItemShareScoresBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Public so callers can reach the rating bar directly; it sits at slot 2 of the mapped views and
   * is also bound from the score.
   */
  public final ProperRatingBar ratingBar;
  // views
  private final LinearLayout rootLayout;
  private final TextView scoreNameView;
  private final TextView scoreValueView;
  // values
  private ScoresInfo scoresInfo;

  /**
   * Starts with all bits set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemShareScoresBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    rootLayout = (LinearLayout) views[0x0];
    rootLayout.setTag(null);
    scoreNameView = (TextView) views[0x1];
    scoreNameView.setTag(null);
    scoreValueView = (TextView) views[0x3];
    scoreValueView.setTag(null);
    ratingBar = (ProperRatingBar) views[0x2];
    ratingBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static ItemShareScoresBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/item_share_scores_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemShareScoresBinding(bindingComponent, view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0x0;
    }

    //region Values

    final String score;
    final String nameText;
    final String value;
    // Both texts go through format resources, so the shown strings carry the resource's wording
    // around the score and the name. With no scoresInfo, both format arguments are null.
    if ((dirtyFlags & 0x3L) != 0) {
      final String name;
      if (scoresInfo == null) {
        score = null;
        name = null;
      } else {
        score = scoresInfo.getScore();
        name = scoresInfo.getScore_item_zh_cn();
      }
      value = scoreValueView.getResources().getString(R.string.evaluate_share_branch, score);
      nameText = scoreNameView.getResources().getString(R.string.evaluate_share_colon, name);
    } else {
      // These defaults are never shown, because the binding block below checks the same 0x3 mask.
      score = null;
      nameText = null;
      value = null;
    }
    //endregion
    //region Binding

    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(scoreNameView, nameText);
      TextViewBindingAdapter.setText(scoreValueView, value);
      // The rating bar gets the same raw score string that is formatted into scoreValueView;
      // UiUtils.setRating applies it to the bar.
      UiUtils.setRating(ratingBar, score);
    }
    //endregion
  }

  /**
   * Stores the info, marks bit 0x1, notifies the id that setVariable routes here, and schedules a
   * rebind.
   */
  public void setScoresInfo(ScoresInfo scoresInfo) {
    this.scoresInfo = scoresInfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case 27:
        setScoresInfo((ScoresInfo) variable);
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
