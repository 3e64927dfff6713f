/*
 * Exposes the views of the custom_patient_search_view layout plus one bindable PatientInfo
 * variable. The subclass's setPatientInfo writes mPatientInfo and schedules the view refresh,
 * while getPatientInfo returns the last value written, which may be null. The inflate and bind
 * overloads, with or without an explicit component, are all keyed by
 * R.layout.custom_patient_search_view.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;
import com.alritix.providerdatainterface.moudle.PatientInfo;

public abstract class CustomPatientSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconOnlineStatus;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final CardView patientImage;

  @NonNull
  public final TextView txtDob;

  @NonNull
  public final TextView txtFullName;

  /**
   * Written by setPatientInfo in the subclass; assigning it directly would skip the dirty flag and
   * rebind, leaving the text views stale.
   */
  @Bindable
  protected PatientInfo mPatientInfo;

  /**
   * Views are passed positionally in field order; the subclass reads each one from a fixed slot of
   * its bindings array.
   */
  protected CustomPatientSearchViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconOnlineStatus, ImageView nextBtn, CardView patientImage,
      TextView txtDob, TextView txtFullName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconOnlineStatus = iconOnlineStatus;
    this.nextBtn = nextBtn;
    this.patientImage = patientImage;
    this.txtDob = txtDob;
    this.txtFullName = txtFullName;
  }

  /**
   * Implementations store the value and request a rebind so the text views follow the new patient.
   */
  public abstract void setPatientInfo(@Nullable PatientInfo patientInfo);

  @Nullable
  public PatientInfo getPatientInfo() {
    return mPatientInfo;
  }

  @NonNull
  public static CustomPatientSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomPatientSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component through; inflateInternal inflates the layout and returns its binding.
    return ViewDataBinding.<CustomPatientSearchViewBinding>inflateInternal(inflater, R.layout.custom_patient_search_view, root, attachToRoot, component);
  }

  @NonNull
  public static CustomPatientSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomPatientSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<CustomPatientSearchViewBinding>inflateInternal(inflater, R.layout.custom_patient_search_view, null, false, component);
  }

  public static CustomPatientSearchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomPatientSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type.
    return (CustomPatientSearchViewBinding)bind(component, view, R.layout.custom_patient_search_view);
  }
}
