/*
 * Holds typed references to the views of the patient_search_custom_ui layout and offers static
 * factories that inflate it or attach to a view already inflated from it. The protected
 * constructor sets the five fields once, from views a subclass has located. The overloads without
 * a component use DataBindingUtil's default component and delegate to deprecated overloads, which
 * call ViewDataBinding with R.layout.patient_search_custom_ui. The toolbar is a nested binding for
 * an included layout.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;

/**
 * Abstract, so the factories always return a concrete subclass built for this layout.
 */
public abstract class PatientSearchCustomUiBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout noResultsView;

  @NonNull
  public final RecyclerView patientList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatEditText searchText;

  /**
   * Binding of the included toolbar layout, not a view; its own views are reached through it.
   */
  @NonNull
  public final CustomToolbarBinding toolbar;

  /**
   * A subclass must pass views in this order; _localFieldCount is the number of observable fields
   * (1 in the implementation, for the toolbar).
   */
  protected PatientSearchCustomUiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout noResultsView, RecyclerView patientList,
      ProgressBar progressBar, AppCompatEditText searchText, CustomToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noResultsView = noResultsView;
    this.patientList = patientList;
    this.progressBar = progressBar;
    this.searchText = searchText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static PatientSearchCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PatientSearchCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<PatientSearchCustomUiBinding>inflateInternal(inflater, R.layout.patient_search_custom_ui, root, attachToRoot, component);
  }

  @NonNull
  public static PatientSearchCustomUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PatientSearchCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false leave the returned root view detached.
    return ViewDataBinding.<PatientSearchCustomUiBinding>inflateInternal(inflater, R.layout.patient_search_custom_ui, null, false, component);
  }

  @NonNull
  public static PatientSearchCustomUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PatientSearchCustomUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's tree coming from patient_search_custom_ui.
    return (PatientSearchCustomUiBinding)bind(component, view, R.layout.patient_search_custom_ui);
  }
}
