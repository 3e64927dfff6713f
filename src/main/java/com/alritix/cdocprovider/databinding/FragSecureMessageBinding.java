/*
 * Gives typed access to the four views of the secure message layout and builds the binding in one
 * of two ways: by inflating the layout or by wrapping a view already inflated from it. Each
 * factory without a component argument fills in DataBindingUtil's default component and delegates
 * to the matching overload that takes one. That overload hands R.layout.frag_secure_message to
 * ViewDataBinding, which creates the concrete binding. The concrete binding then looks up the
 * views and sets the final fields through the protected constructor.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.R;

/**
 * Binding for frag_secure_message: a message list with pull to refresh, and the empty view with
 * its new-message button.
 */
public abstract class FragSecureMessageBinding extends ViewDataBinding {
  @NonNull
  public final Button newMsgBtn;

  @NonNull
  public final LinearLayout noMsgView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The views arrive already looked up, so these fields are set once here and never change.
   * _localFieldCount is the number of observable fields the binding watches; the implementing
   * class passes 0.
   */
  protected FragSecureMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button newMsgBtn, LinearLayout noMsgView, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newMsgBtn = newMsgBtn;
    this.noMsgView = noMsgView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragSecureMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that set up no component of their own
    // still get the app-wide one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSecureMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root supplies layout params for the new view, and attachToRoot
    // decides whether the view is also added to root.
    return ViewDataBinding.<FragSecureMessageBinding>inflateInternal(inflater, R.layout.frag_secure_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragSecureMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view wherever
    // it belongs.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSecureMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragSecureMessageBinding>inflateInternal(inflater, R.layout.frag_secure_message, null, false, component);
  }

  @NonNull
  public static FragSecureMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSecureMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view instead of inflating a new one. The cast holds because the layout id
    // selects this binding type.
    return (FragSecureMessageBinding)bind(component, view, R.layout.frag_secure_message);
  }
}
