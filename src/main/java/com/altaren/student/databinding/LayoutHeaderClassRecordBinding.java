/*
 * Binds a TopicLogInfo into a class record header showing the total count, user time, average
 * score, and the total score in the pass score view. setTopicLogInfo marks 0x1 and invalidateAll
 * marks 0x2. executeBindings rewrites the four texts when either bit is set in its snapshot.
 * headerLabel and totalScoreView are looked up by id and left for callers to use.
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
import com.altaren.student.entity.TopicLogInfo;

public class LayoutHeaderClassRecordBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  public final TextView headerLabel;
  public final TextView totalScoreView;
  // views
  private final LinearLayout rootLayout;
  private final TextView totalCountView;
  private final TextView userTimeView;
  private final TextView averageScoreView;
  private final TextView passScoreView;
  // values
  private TopicLogInfo topicLogInfo;

  private long mDirtyFlags = -1L;

  public LayoutHeaderClassRecordBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] views = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    // Found by id through sViewsWithIds slot 5, so its tag is not cleared and nothing here binds
    // it.
    headerLabel = (TextView) views[0x5];// view: textView6
    rootLayout = (LinearLayout) views[0x0];
    rootLayout.setTag(null);
    totalCountView = (TextView) views[0x1];
    totalCountView.setTag(null);
    // Found by id through slot 6; despite its name, it is not the view that receives the total
    // score below.
    totalScoreView = (TextView) views[0x6];// view: tv_total_score
    userTimeView = (TextView) views[0x2];
    userTimeView.setTag(null);
    averageScoreView = (TextView) views[0x3];
    averageScoreView.setTag(null);
    passScoreView = (TextView) views[0x4];
    passScoreView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static LayoutHeaderClassRecordBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/layout_header_class_record_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutHeaderClassRecordBinding(bindingComponent, view);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (mDirtyFlags != 0);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0x0;
    }

    //region Values

    final String userTime;
    final float averageScore;
    final String score;
    final String userCount;
    if ((dirtyFlags & 0x3L) != 0) {
      // With no info, every field shows "0" rather than being left empty; the float average
      // becomes 0, which is printed as "0.0".
      if (topicLogInfo == null) {
        score = "0";
        userTime = "0";
        averageScore = 0;
        userCount = "0";
      } else {
        // Each getter's value is turned into text with String.valueOf before binding.
        userCount = String.valueOf(topicLogInfo.getTotal());
        userTime = String.valueOf(topicLogInfo.getUser_time());
        averageScore = topicLogInfo.getAverage_score();
        score = String.valueOf(topicLogInfo.getTotal_score());
      }
    } else {
      // These defaults are never shown, because the binding block below checks the same 0x3 mask.
      score = null;
      userTime = null;
      averageScore = 0;
      userCount = null;
    }
    //endregion
    //region Binding

    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(totalCountView, userCount);
      TextViewBindingAdapter.setText(userTimeView, userTime);
      // The float is formatted only at bind time; for example, 85.5f shows as "85.5" and 90f shows
      // as "90.0".
      TextViewBindingAdapter.setText(averageScoreView, String.valueOf(averageScore));
      // The total score from the info goes into passScoreView.
      TextViewBindingAdapter.setText(passScoreView, score);
    }
    //endregion
  }

  /**
   * Stores the info, marks bit 0x1, notifies the id that setVariable routes here, and schedules a
   * rebind.
   */
  public void setTopicLogInfo(TopicLogInfo topicLogInfo) {
    this.topicLogInfo = topicLogInfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.notifyPropertyChanged(42);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case 42:
        setTopicLogInfo((TopicLogInfo) variable);
        return true;
    }
    return false;
  }

  static {
    // Filled before any instance is built, so the constructor's mapBindings call can place both
    // id-only views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView6, 0x5);
    sViewsWithIds.put(R.id.tv_total_score, 0x6);
  }
}
