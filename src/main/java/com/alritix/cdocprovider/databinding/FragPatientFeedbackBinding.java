/*
 * Declares the typed view fields of the frag_patient_feedback layout and the static methods that
 * create or attach a binding for it. The fields are a rating bar, two text views, five progress
 * bars, a review list and a nested toolbar binding. Overloads without a component use
 * DataBindingUtil's default one and forward to deprecated overloads that call ViewDataBinding with
 * the layout id. The subclass passes the views in through the protected constructor.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;

/**
 * Binding for frag_patient_feedback: the toolbar, the average rating, the share of each star and
 * the review list.
 */
public abstract class FragPatientFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView noReviewsView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final RecyclerView reviewList;

  @NonNull
  public final ProgressBar star1Reviews;

  @NonNull
  public final ProgressBar star2Reviews;

  @NonNull
  public final ProgressBar star3Reviews;

  @NonNull
  public final ProgressBar star4Reviews;

  @NonNull
  public final ProgressBar star5Reviews;

  /**
   * A binding of the included toolbar layout, not a view. It is constructed and tracked by the
   * subclass.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  /**
   * Fields are set only here, in parameter order, so the subclass's casts must match this order.
   */
  protected FragPatientFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noReviewsView, RatingBar ratingBar, TextView ratingText, RecyclerView reviewList,
      ProgressBar star1Reviews, ProgressBar star2Reviews, ProgressBar star3Reviews,
      ProgressBar star4Reviews, ProgressBar star5Reviews, CustomToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noReviewsView = noReviewsView;
    this.ratingBar = ratingBar;
    this.ratingText = ratingText;
    this.reviewList = reviewList;
    this.star1Reviews = star1Reviews;
    this.star2Reviews = star2Reviews;
    this.star3Reviews = star3Reviews;
    this.star4Reviews = star4Reviews;
    this.star5Reviews = star5Reviews;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragPatientFeedbackBinding>inflateInternal(inflater, R.layout.frag_patient_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view, because no parent is given and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragPatientFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragPatientFeedbackBinding>inflateInternal(inflater, R.layout.frag_patient_feedback, null, false, component);
  }

  @NonNull
  public static FragPatientFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragPatientFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the layout id picks the binding class.
    return (FragPatientFeedbackBinding)bind(component, view, R.layout.frag_patient_feedback);
  }
}
