/*
 * Holds direct references to the home dashboard's twenty id'd views, from the patient counts and
 * online switch to the appointments container and the empty-state panel. The subclass supplies all
 * of them through the constructor, and they never change afterwards. The static factories either
 * inflate activity_home anew or wrap a view already inflated from it. The short forms forward
 * DataBindingUtil's default component to the deprecated forms, which pass the layout id to
 * ViewDataBinding to build the concrete binding.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.R;

/**
 * Binding for activity_home, today's dashboard. It declares no layout variables; MainHomeFragment
 * fills every view through these fields.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout apptContianer;

  @NonNull
  public final CardView cardCallHistory;

  @NonNull
  public final TextView doneCount;

  @NonNull
  public final TextView homeSearchBtn;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final FrameLayout linearBg;

  @NonNull
  public final LinearLayout linearCompleted;

  @NonNull
  public final LinearLayout linearNoApptView;

  @NonNull
  public final LinearLayout linearRemaining;

  @NonNull
  public final LinearLayout linearTotal;

  @NonNull
  public final Switch onlineStatusSwitch;

  @NonNull
  public final LinearLayout patientsSummary;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final TextView remainingCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * The parameters follow the fields' alphabetical order, so the twenty views must be passed in
   * exactly that sequence. A swap between two views of the same type, such as two TextViews, would
   * still compile but put text in the wrong view.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout apptContianer, CardView cardCallHistory, TextView doneCount, TextView homeSearchBtn, ImageView imgFilter, ImageView imgRefresh, ImageView imgUser, FrameLayout linearBg, LinearLayout linearCompleted, LinearLayout linearNoApptView, LinearLayout linearRemaining, LinearLayout linearTotal, Switch onlineStatusSwitch, LinearLayout patientsSummary, SwipeRefreshLayout pullToRefresh, TextView remainingCount, TextView title, TextView totalCount, TextView txtMessage, TextView txtTitle) {
    // The home implementation passes 0 for _localFieldCount, as it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.apptContianer = apptContianer;
    this.cardCallHistory = cardCallHistory;
    this.doneCount = doneCount;
    this.homeSearchBtn = homeSearchBtn;
    this.imgFilter = imgFilter;
    this.imgRefresh = imgRefresh;
    this.imgUser = imgUser;
    this.linearBg = linearBg;
    this.linearCompleted = linearCompleted;
    this.linearNoApptView = linearNoApptView;
    this.linearRemaining = linearRemaining;
    this.linearTotal = linearTotal;
    this.onlineStatusSwitch = onlineStatusSwitch;
    this.patientsSummary = patientsSummary;
    this.pullToRefresh = pullToRefresh;
    this.remainingCount = remainingCount;
    this.title = title;
    this.totalCount = totalCount;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root or only
    // takes its layout params.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  /**
   * Wraps a view that already holds activity_home content, using the default component.
   */
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_home layout for the cast to hold.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
