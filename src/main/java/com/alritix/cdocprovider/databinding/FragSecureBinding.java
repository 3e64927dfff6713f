/*
 * Declares the frag_secure layout's two bound parts, a FrameLayout and the included toolbar
 * binding, and the static methods that create or attach a binding for it. Overloads without a
 * component pass DataBindingUtil's default component on to the deprecated ones, which call
 * ViewDataBinding with the layout id.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

/**
 * Binding for frag_secure: the toolbar over the container that holds the secure message screens.
 */
public abstract class FragSecureBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout parent;

  /**
   * Binding of the included toolbar, reached through its own fields rather than as a view.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  protected FragSecureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout parent, CustomToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragSecureBinding>inflateInternal(inflater, R.layout.frag_secure, root, attachToRoot, component);
  }

  @NonNull
  public static FragSecureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSecureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached.
    return ViewDataBinding.<FragSecureBinding>inflateInternal(inflater, R.layout.frag_secure, null, false, component);
  }

  @NonNull
  public static FragSecureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSecureBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view that is already inflated; the layout id picks the binding
    // class.
    return (FragSecureBinding)bind(component, view, R.layout.frag_secure);
  }
}
