/*
 * Holds the four views of the message compose screen: recipient label, subject field, body field
 * and send button. It creates the binding either by inflating frag_send_message or by wrapping a
 * view already inflated from it. Factories without a component argument supply DataBindingUtil's
 * default component and forward to the overloads that pass the layout id to ViewDataBinding.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

/**
 * Binding for frag_send_message: recipient, subject, body and the send button.
 */
public abstract class FragSendMessageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText edtEdit;

  @NonNull
  public final EditText edtSubject;

  @NonNull
  public final TextView txvReceipnt;

  /**
   * Called with views that have already been looked up, so the four final fields cannot be null
   * once construction ends.
   */
  protected FragSendMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, EditText edtEdit, EditText edtSubject, TextView txvReceipnt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.edtEdit = edtEdit;
    this.edtSubject = edtSubject;
    this.txvReceipnt = txvReceipnt;
  }

  @NonNull
  public static FragSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and attachToRoot decides whether the inflated view is also
    // added to it, as with LayoutInflater.
    return ViewDataBinding.<FragSendMessageBinding>inflateInternal(inflater, R.layout.frag_send_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false explicitly, matching the single-argument inflate.
    return ViewDataBinding.<FragSendMessageBinding>inflateInternal(inflater, R.layout.frag_send_message, null, false, component);
  }

  @NonNull
  public static FragSendMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSendMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding around a view that already exists instead of creating new views.
    return (FragSendMessageBinding)bind(component, view, R.layout.frag_send_message);
  }
}
