/*
 * Holds typed references to the views of the patient_profile layout and offers static factories
 * that either inflate that layout or attach to a view already inflated from it. The protected
 * constructor sets every field once, from views a subclass has already located. Each overload
 * without a component argument passes DataBindingUtil's default component to the deprecated
 * overload, which does the actual work through ViewDataBinding with R.layout.patient_profile. The
 * toolbar field is itself a binding for an included layout, so its views are reached through it
 * rather than directly.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;

/**
 * Abstract, so inflate and bind can only hand back a concrete subclass instance created by
 * ViewDataBinding for this layout.
 */
public abstract class PatientProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView callPatient;

  @NonNull
  public final ImageView iconOnlineStatus;

  @NonNull
  public final ImageView imgNoVital;

  @NonNull
  public final TextView latestVitalHeading;

  @NonNull
  public final TextView patientEmail;

  @NonNull
  public final CardView patientImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relativeNoVital;

  @NonNull
  public final RecyclerView rvVitalRecord;

  @NonNull
  public final TextView sendOneClickLink;

  /**
   * Nested binding rather than a view: the toolbar layout's own views and state are reached
   * through this object.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final TextView txtAcctGenderDOB;

  @NonNull
  public final TextView txtAddr1;

  @NonNull
  public final TextView txtFullName;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtPhoneNum;

  @NonNull
  public final TextView viewMoreVitals;

  /**
   * The subclass passes views in exactly this parameter order; _localFieldCount tells
   * ViewDataBinding how many observable fields it tracks (the implementation passes 1, for the
   * toolbar).
   */
  protected PatientProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView callPatient, ImageView iconOnlineStatus, ImageView imgNoVital,
      TextView latestVitalHeading, TextView patientEmail, CardView patientImage,
      ProgressBar progress, RelativeLayout relativeNoVital, RecyclerView rvVitalRecord,
      TextView sendOneClickLink, CustomToolbarBinding toolbar, TextView txtAcctGenderDOB,
      TextView txtAddr1, TextView txtFullName, TextView txtNoData, TextView txtPhoneNum,
      TextView viewMoreVitals) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callPatient = callPatient;
    this.iconOnlineStatus = iconOnlineStatus;
    this.imgNoVital = imgNoVital;
    this.latestVitalHeading = latestVitalHeading;
    this.patientEmail = patientEmail;
    this.patientImage = patientImage;
    this.progress = progress;
    this.relativeNoVital = relativeNoVital;
    this.rvVitalRecord = rvVitalRecord;
    this.sendOneClickLink = sendOneClickLink;
    this.toolbar = toolbar;
    this.txtAcctGenderDOB = txtAcctGenderDOB;
    this.txtAddr1 = txtAddr1;
    this.txtFullName = txtFullName;
    this.txtNoData = txtNoData;
    this.txtPhoneNum = txtPhoneNum;
    this.viewMoreVitals = viewMoreVitals;
  }

  @NonNull
  public static PatientProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PatientProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.patient_profile under root; when attachToRoot is false, root only supplies
    // layout parameters and the caller must add the view itself.
    return ViewDataBinding.<PatientProfileBinding>inflateInternal(inflater, R.layout.patient_profile, root, attachToRoot, component);
  }

  @NonNull
  public static PatientProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component delegation as the three-argument overload, but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PatientProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view has no layout
    // parameters from a parent and is left detached.
    return ViewDataBinding.<PatientProfileBinding>inflateInternal(inflater, R.layout.patient_profile, null, false, component);
  }

  @NonNull
  public static PatientProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PatientProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's tree having come from patient_profile, since the layout id
    // decides which binding class is built.
    return (PatientProfileBinding)bind(component, view, R.layout.patient_profile);
  }
}
