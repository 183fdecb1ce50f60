/*
 * Full-screen courseware viewer opened from the call screen. It pages through the topic's links
 * starting at the position extra, and on closing it returns result 405 with the page it ended on.
 */
package com.altaren.student.control.call;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.AVChat.CoursewarePagerAdapter;
import com.altaren.student.entity.TopicInfo;

public class PreviewActivity extends BaseActivity {

	private ViewPager viewPager;
	private CoursewarePagerAdapter pagerAdapter;
	private int startPosition;

	private TopicInfo topicInfo;
	private LinearLayout returnButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		topicInfo = getIntent().getParcelableExtra(TopicInfo.class.getSimpleName());
		if (topicInfo == null) {
			finish();
			return;
		}
		// startPosition is still 0 here, so a missing extra opens the first page.
		startPosition = getIntent().getIntExtra("position", startPosition);
		setContentView(R.layout.activity_preview);

		findViews();
		initPager();
		bindListeners();
	}

	private void bindListeners() {
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void finish() {
		// viewPager is null when onCreate stopped early because the topic was missing, and in that
		// case no result is set.
		if (viewPager != null) {
			// The position is written back onto the launching intent, and that intent is returned
			// as the result data.
			setResult(405, getIntent().putExtra("position", viewPager.getCurrentItem()));
		}
		super.finish();
	}

	private void initPager() {
		pagerAdapter = new CoursewarePagerAdapter(this);
		pagerAdapter.setUrls(topicInfo.getLinks());
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(startPosition);
	}

	private void findViews() {
		viewPager = findViewById(R.id.vp_courseware);
		returnButton = findViewById(R.id.ll_return);
	}

}
