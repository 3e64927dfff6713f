/*
 * Exposes the three text views of one inbox row and builds the binding either by inflating
 * R.layout.message_custom_ui or by wrapping a view already inflated from it. Each overload without
 * a component argument fills in DataBindingUtil's default component and forwards to the overload
 * that takes one.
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

import com.alritix.cdocprovider.R;

/**
 * Binding for message_custom_ui: one sender of the inbox with the latest subject and date.
 */
public abstract class MessageCustomUiBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSender;

  @NonNull
  public final TextView txtSubject;

  /**
   * Takes the three text views already looked up; the fields are final, so they are assigned only
   * here.
   */
  protected MessageCustomUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtDate, TextView txtSender, TextView txtSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDate = txtDate;
    this.txtSender = txtSender;
    this.txtSubject = txtSubject;
  }

  @NonNull
  public static MessageCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root gives layout params, and attachToRoot also adds the view
    // to root.
    return ViewDataBinding.<MessageCustomUiBinding>inflateInternal(inflater, R.layout.message_custom_ui, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCustomUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which suits views whose parent is assigned
    // later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageCustomUiBinding>inflateInternal(inflater, R.layout.message_custom_ui, null, false, component);
  }

  @NonNull
  public static MessageCustomUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCustomUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that already exists; the cast relies on the layout id selecting this binding
    // type.
    return (MessageCustomUiBinding)bind(component, view, R.layout.message_custom_ui);
  }
}
