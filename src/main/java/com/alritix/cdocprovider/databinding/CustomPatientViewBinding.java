/*
 * Gives typed, final references to the views of the custom_patient_view layout, which declares no
 * bindable variables. The constructor assigns every field from its parameters in declaration
 * order, and a subclass supplies the views. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.custom_patient_view, and the bind overloads attach
 * to an already inflated view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

public abstract class CustomPatientViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView complaintTxt;

  @NonNull
  public final LinearLayout complaintsView;

  @NonNull
  public final ConstraintLayout constraintClose;

  @NonNull
  public final TextView contactType;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ConstraintLayout contraintOpen;

  @NonNull
  public final LinearLayout durationView;

  @NonNull
  public final ImageView fileImg;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final RelativeLayout fileView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgPatient;

  @NonNull
  public final CardView imgPatientHolder;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final ImageView imgStatusOnline;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView labelDuration;

  @NonNull
  public final TextView labelEarning;

  @NonNull
  public final TextView patientProfileBtn;

  @NonNull
  public final TextView startCall;

  @NonNull
  public final LinearLayout startTimeView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView txtApptStatus;

  @NonNull
  public final TextView txtCallPatient;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtEarnings;

  @NonNull
  public final TextView txtPatientNameClose;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtViewDocument;

  /**
   * Parameter order mirrors field order; because many parameters share a type, such as TextView or
   * LinearLayout, swapping two still compiles but binds the wrong view to a field.
   */
  protected CustomPatientViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView complaintTxt, LinearLayout complaintsView, ConstraintLayout constraintClose,
      TextView contactType, LinearLayout contentView, ConstraintLayout contraintOpen,
      LinearLayout durationView, ImageView fileImg, TextView fileName, RelativeLayout fileView,
      ImageView imgArrow, ImageView imgPatient, CardView imgPatientHolder, ImageView imgStatus,
      ImageView imgStatusOnline, ConstraintLayout itemView, TextView labelDuration,
      TextView labelEarning, TextView patientProfileBtn, TextView startCall,
      LinearLayout startTimeView, TextView tvName, TextView tvTime, TextView txtApptStatus,
      TextView txtCallPatient, TextView txtDuration, TextView txtEarnings,
      TextView txtPatientNameClose, TextView txtStartTime, TextView txtStatus, TextView txtTime,
      TextView txtViewDocument) {
    // _localFieldCount goes to ViewDataBinding, which sizes its per-field observer array from it
    // before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.complaintTxt = complaintTxt;
    this.complaintsView = complaintsView;
    this.constraintClose = constraintClose;
    this.contactType = contactType;
    this.contentView = contentView;
    this.contraintOpen = contraintOpen;
    this.durationView = durationView;
    this.fileImg = fileImg;
    this.fileName = fileName;
    this.fileView = fileView;
    this.imgArrow = imgArrow;
    this.imgPatient = imgPatient;
    this.imgPatientHolder = imgPatientHolder;
    this.imgStatus = imgStatus;
    this.imgStatusOnline = imgStatusOnline;
    this.itemView = itemView;
    this.labelDuration = labelDuration;
    this.labelEarning = labelEarning;
    this.patientProfileBtn = patientProfileBtn;
    this.startCall = startCall;
    this.startTimeView = startTimeView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.txtApptStatus = txtApptStatus;
    this.txtCallPatient = txtCallPatient;
    this.txtDuration = txtDuration;
    this.txtEarnings = txtEarnings;
    this.txtPatientNameClose = txtPatientNameClose;
    this.txtStartTime = txtStartTime;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
    this.txtViewDocument = txtViewDocument;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; root may be null, and then
   * nothing is attached.
   */
  @NonNull
  public static CustomPatientViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed on unchanged and may be null; inflateInternal inflates the layout and
   * returns the binding created for it.
   */
  @Deprecated
  @NonNull
  public static CustomPatientViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomPatientViewBinding>inflateInternal(inflater, R.layout.custom_patient_view, root, attachToRoot, component);
  }

  /**
   * Delegates with the default component, giving a parentless, unattached tree.
   */
  @NonNull
  public static CustomPatientViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomPatientViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<CustomPatientViewBinding>inflateInternal(inflater, R.layout.custom_patient_view, null, false, component);
  }

  /**
   * Expects the root view of an already inflated custom_patient_view layout and returns the
   * binding for it.
   */
  public static CustomPatientViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomPatientViewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast; the component is passed
    // through as given.
    return (CustomPatientViewBinding)bind(component, view, R.layout.custom_patient_view);
  }
}
