/*
 * Gives typed access to the appointment-details screen's two included layouts and offers the
 * static ways to get a binding: inflate activity_appt_details fresh, or bind a view already
 * inflated from it. Every factory ends in ViewDataBinding, which builds the concrete binding for
 * the layout id. The two-argument forms pass DataBindingUtil's default component on to the
 * deprecated forms. The constructor receives both nested bindings ready-made, so callers reach the
 * toolbar and form views through them rather than by looking up ids.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

/**
 * Binding for the activity_appt_details layout: the custom_toolbar bar over the
 * content_appt_details form, each as a nested binding.
 */
public abstract class ActivityApptDetailsBinding extends ViewDataBinding {
  /**
   * Nested binding for the included content_appt_details layout.
   */
  @NonNull
  public final ContentApptDetailsBinding profileview;

  /**
   * Nested binding for the included custom_toolbar layout.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  /**
   * _localFieldCount is the number of observed slots the subclass tracks; the appointment-details
   * implementation passes 2, one per nested binding.
   */
  protected ActivityApptDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentApptDetailsBinding profileview, CustomToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileview = profileview;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityApptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, adds it to root only when attachToRoot is true and
    // returns the binding made for it; root may be null.
    return ViewDataBinding.<ActivityApptDetailsBinding>inflateInternal(inflater, R.layout.activity_appt_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityApptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityApptDetailsBinding>inflateInternal(inflater, R.layout.activity_appt_details, null, false, component);
  }

  @NonNull
  public static ActivityApptDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApptDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_appt_details layout.
    return (ActivityApptDetailsBinding)bind(component, view, R.layout.activity_appt_details);
  }
}
