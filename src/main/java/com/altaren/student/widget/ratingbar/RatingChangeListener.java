/*
 * Callback for ProperRatingBar; onRatingChanged receives the bar itself, and its getRating already
 * holds the new value.
 */
package com.altaren.student.widget.ratingbar;

/**
 * Told each time the user taps a star of a ProperRatingBar.
 */
public interface RatingChangeListener {

    void onRatingChanged(ProperRatingBar ratingBar);
}
