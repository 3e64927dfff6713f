/*
 * Declares the typed view fields for the frag_call_log layout and the static entry points that
 * create or attach a binding for it. Each inflate or bind overload without a component argument
 * fills in DataBindingUtil's default component and forwards to the deprecated overload. That
 * overload calls ViewDataBinding with the frag_call_log layout id. The concrete subclass then
 * supplies the views through the protected constructor.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.R;

/**
 * Binding for frag_call_log: the toolbar, the date filter line, the empty note and the paged
 * call list.
 */
public abstract class FragCallLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyNote;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Holds the binding of the included toolbar layout rather than a view, so the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFilter;

  /**
   * Stores each view as passed. The subclass resolves them from its slot array, so the parameter
   * order here must match its casts.
   */
  protected FragCallLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyNote, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
      CustomToolbarBinding toolbar, TextView txtDate, TextView txtFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyNote = emptyNote;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.txtDate = txtDate;
    this.txtFilter = txtFilter;
  }

  @NonNull
  public static FragCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragCallLogBinding>inflateInternal(inflater, R.layout.frag_call_log, root, attachToRoot, component);
  }

  @NonNull
  public static FragCallLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root's layout_ attributes get no
    // LayoutParams until the caller adds the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCallLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragCallLogBinding>inflateInternal(inflater, R.layout.frag_call_log, null, false, component);
  }

  @NonNull
  public static FragCallLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragCallLogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base can pick the matching binding class for the view, then
    // casts the result to this type.
    return (FragCallLogBinding)bind(component, view, R.layout.frag_call_log);
  }
}
