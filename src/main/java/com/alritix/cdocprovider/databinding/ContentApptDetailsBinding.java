/*
 * Gives typed, final references to the views of the content_appt_details layout so screens can
 * read and fill them without looking views up by id. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.content_appt_details, and both bind overloads end
 * in ViewDataBinding.bind with the same layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it. No bindable variable is
 * declared, so the binding only exposes views, and a subclass supplies them through the
 * constructor.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.consult.CountDownTimerWidget;

/**
 * Every field is public final and set exactly once in the constructor, so a binding instance stays
 * tied to one inflated view tree for its whole life.
 */
public abstract class ContentApptDetailsBinding extends ViewDataBinding {
  @NonNull
  public final EditText bloodPressureHighEdit;

  @NonNull
  public final EditText bloodPressureLowEdit;

  @NonNull
  public final TextView bphTxt;

  @NonNull
  public final EditText chiefComplaintEdit;

  @NonNull
  public final EditText etMyNote;

  @NonNull
  public final EditText heightEdit;

  @NonNull
  public final TextView heightTxt;

  @NonNull
  public final ImageView imgPatient;

  @NonNull
  public final ImageView imgStatusOnline;

  @NonNull
  public final ConstraintLayout patientDetailsHolder;

  @NonNull
  public final EditText pulseEdit;

  @NonNull
  public final TextView pulseTxt;

  @NonNull
  public final TextView pulseUnit;

  @NonNull
  public final RelativeLayout relativeSession;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView signOff;

  @NonNull
  public final TextView slash;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CountDownTimerWidget txtCallTimer;

  @NonNull
  public final TextView txtCm;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtFt;

  @NonNull
  public final TextView txtKg;

  @NonNull
  public final TextView txtLb;

  @NonNull
  public final TextView txtPatientName;

  @NonNull
  public final EditText weightEdit;

  @NonNull
  public final TextView weightTxt;

  /**
   * Views arrive positionally in the same order as the fields; since many parameters share a type,
   * swapping two of them still compiles but wires the wrong view to a field. _localFieldCount goes
   * to ViewDataBinding, which sizes its per-field observer tracking from it.
   */
  protected ContentApptDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText bloodPressureHighEdit, EditText bloodPressureLowEdit, TextView bphTxt,
      EditText chiefComplaintEdit, EditText etMyNote, EditText heightEdit, TextView heightTxt,
      ImageView imgPatient, ImageView imgStatusOnline, ConstraintLayout patientDetailsHolder,
      EditText pulseEdit, TextView pulseTxt, TextView pulseUnit, RelativeLayout relativeSession,
      TextView saveBtn, TextView signOff, TextView slash, TextView tvAge, TextView tvName,
      CountDownTimerWidget txtCallTimer, TextView txtCm, TextView txtDate, TextView txtFt,
      TextView txtKg, TextView txtLb, TextView txtPatientName, EditText weightEdit,
      TextView weightTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodPressureHighEdit = bloodPressureHighEdit;
    this.bloodPressureLowEdit = bloodPressureLowEdit;
    this.bphTxt = bphTxt;
    this.chiefComplaintEdit = chiefComplaintEdit;
    this.etMyNote = etMyNote;
    this.heightEdit = heightEdit;
    this.heightTxt = heightTxt;
    this.imgPatient = imgPatient;
    this.imgStatusOnline = imgStatusOnline;
    this.patientDetailsHolder = patientDetailsHolder;
    this.pulseEdit = pulseEdit;
    this.pulseTxt = pulseTxt;
    this.pulseUnit = pulseUnit;
    this.relativeSession = relativeSession;
    this.saveBtn = saveBtn;
    this.signOff = signOff;
    this.slash = slash;
    this.tvAge = tvAge;
    this.tvName = tvName;
    this.txtCallTimer = txtCallTimer;
    this.txtCm = txtCm;
    this.txtDate = txtDate;
    this.txtFt = txtFt;
    this.txtKg = txtKg;
    this.txtLb = txtLb;
    this.txtPatientName = txtPatientName;
    this.weightEdit = weightEdit;
    this.weightTxt = weightTxt;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; root may be null, and then
   * nothing is attached.
   */
  @NonNull
  public static ContentApptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component through unchanged; inflateInternal inflates the layout and returns the
   * binding created for it, typed by the explicit type argument.
   */
  @Deprecated
  @NonNull
  public static ContentApptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentApptDetailsBinding>inflateInternal(inflater, R.layout.content_appt_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ContentApptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentApptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentApptDetailsBinding>inflateInternal(inflater, R.layout.content_appt_details, null, false, component);
  }

  /**
   * Expects the root view of an already inflated content_appt_details layout and returns the
   * binding for it.
   */
  public static ContentApptDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentApptDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the cast; the component is passed through
    // as given.
    return (ContentApptDetailsBinding)bind(component, view, R.layout.content_appt_details);
  }
}
