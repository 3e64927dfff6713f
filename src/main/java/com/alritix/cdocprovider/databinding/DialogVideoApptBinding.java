/*
 * Holds the close icon, the patient name and the detail, history and send-link actions of
 * dialog_video_appt as public final fields. Creation goes through inflate, which builds a new tree
 * from R.layout.dialog_video_appt, or through bind, which wraps a tree already inflated. In both
 * cases ViewDataBinding produces the concrete subclass. Overloads without a component fill in
 * DataBindingUtil's default one and call the deprecated forms.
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
 * Binding for dialog_video_appt, the options of a video appointment row. It declares no layout
 * variables.
 */
public abstract class DialogVideoApptBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtApptDetails;

  @NonNull
  public final TextView txtApptHistory;

  @NonNull
  public final TextView txtPatientName;

  @NonNull
  public final TextView txtSendLink;

  /**
   * Field-name order again. txtSendLink comes last, as the one field beyond the four it shares
   * with the dialog_options binding.
   */
  protected DialogVideoApptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgClose, TextView txtApptDetails, TextView txtApptHistory, TextView txtPatientName, TextView txtSendLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.txtApptDetails = txtApptDetails;
    this.txtApptHistory = txtApptHistory;
    this.txtPatientName = txtPatientName;
    this.txtSendLink = txtSendLink;
  }

  @NonNull
  public static DialogVideoApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVideoApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; then the tree is not attached even if attachToRoot is true.
    return ViewDataBinding.<DialogVideoApptBinding>inflateInternal(inflater, R.layout.dialog_video_appt, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVideoApptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVideoApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree detached, with no parent to give it layout parameters.
    return ViewDataBinding.<DialogVideoApptBinding>inflateInternal(inflater, R.layout.dialog_video_appt, null, false, component);
  }

  public static DialogVideoApptBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVideoApptBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_video_appt tree, because this layout id decides how it is
    // mapped.
    return (DialogVideoApptBinding)bind(component, view, R.layout.dialog_video_appt);
  }
}
