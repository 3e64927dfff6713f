/*
 * Gives a call-history row's six views as final fields, along with the static factories that
 * inflate adapter_call_log or wrap an already inflated row. The short forms pass DataBindingUtil's
 * default component to the deprecated forms, which hand the layout id to ViewDataBinding to build
 * the concrete binding. The fields are set once in the constructor and read by whatever fills the
 * row.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

/**
 * Binding for adapter_call_log: one call of the call history.
 */
public abstract class AdapterCallLogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callImg;

  @NonNull
  public final TextView callType;

  @NonNull
  public final TextView chargeAmount;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final TextView talkMin;

  @NonNull
  public final TextView timeTxt;

  /**
   * Parameters run in alphabetical field order, and the subclass must pass each view at its
   * position. The five TextViews could be swapped without any type error, so a wrong position goes
   * unnoticed until the row shows the wrong text.
   */
  protected AdapterCallLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView callImg, TextView callType, TextView chargeAmount, TextView providerName,
      TextView talkMin, TextView timeTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callImg = callImg;
    this.callType = callType;
    this.chargeAmount = chargeAmount;
    this.providerName = providerName;
    this.talkMin = talkMin;
    this.timeTxt = timeTxt;
  }

  @NonNull
  public static AdapterCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the row is added to root or only takes its
    // layout params.
    return ViewDataBinding.<AdapterCallLogBinding>inflateInternal(inflater, R.layout.adapter_call_log, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the row with no parent, so its root gets no layout params from one.
    return ViewDataBinding.<AdapterCallLogBinding>inflateInternal(inflater, R.layout.adapter_call_log, null, false, component);
  }

  @NonNull
  public static AdapterCallLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterCallLogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an adapter_call_log layout for the cast to hold.
    return (AdapterCallLogBinding)bind(component, view, R.layout.adapter_call_log);
  }
}
