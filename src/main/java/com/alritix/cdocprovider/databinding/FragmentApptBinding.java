/*
 * Exposes the appointments screen controls: the online status switch, the calendar search card and
 * its clear icon, the filter icon, and the swipe refresh layout. It creates the binding by
 * inflating R.layout.fragment_appt or by wrapping a view already inflated from it. Every factory
 * without a component argument substitutes DataBindingUtil's default component and forwards to the
 * overload that passes the layout id to ViewDataBinding.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.R;

/**
 * Binding for fragment_appt, the appointments tab. It declares no layout variables; the list itself
 * is an ApptFragment placed in R.id.container.
 */
public abstract class FragmentApptBinding extends ViewDataBinding {
  @NonNull
  public final CardView calenderSearchBtn;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final Switch onlineStatusSwitch;

  @NonNull
  public final ImageView removeCalenderSearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Receives the views in this parameter order; the implementing class casts its slots to match,
   * so reordering parameters means changing the casts too.
   */
  protected FragmentApptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView calenderSearchBtn, ImageView imgFilter, Switch onlineStatusSwitch, ImageView removeCalenderSearch, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calenderSearchBtn = calenderSearchBtn;
    this.imgFilter = imgFilter;
    this.onlineStatusSwitch = onlineStatusSwitch;
    this.removeCalenderSearch = removeCalenderSearch;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules for root and attachToRoot.
    return ViewDataBinding.<FragmentApptBinding>inflateInternal(inflater, R.layout.fragment_appt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentApptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentApptBinding>inflateInternal(inflater, R.layout.fragment_appt, null, false, component);
  }

  public static FragmentApptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentApptBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view instead of inflating; the cast relies on the layout id selecting this
    // binding type.
    return (FragmentApptBinding)bind(component, view, R.layout.fragment_appt);
  }
}
