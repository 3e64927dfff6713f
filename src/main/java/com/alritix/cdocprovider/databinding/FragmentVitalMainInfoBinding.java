/*
 * Holds the five GraphView fields of the vitals screen: blood oxygen, blood pressure, glucose,
 * heart rate and weight. It creates the binding either by inflating
 * R.layout.fragment_vital_main_info or by wrapping a view already inflated from it. The overloads
 * without a component argument pass DataBindingUtil's default component on to the ones that take
 * one.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;
import com.jjoe64.graphview.GraphView;

/**
 * Binding for the fragment_vital_main_info layout: the five vital history graphs of a patient, in
 * the order VitalsGraph.initGraphs takes them.
 */
public abstract class FragmentVitalMainInfoBinding extends ViewDataBinding {
  @NonNull
  public final GraphView bloodOxygenGraph;

  @NonNull
  public final GraphView bloodPressureGraph;

  @NonNull
  public final GraphView glucoseGraph;

  @NonNull
  public final GraphView heartRateGraph;

  @NonNull
  public final GraphView weightGraph;

  /**
   * The parameters are in alphabetical field order, which differs from the slot order the
   * implementing class uses, so that class reorders its casts to match.
   */
  protected FragmentVitalMainInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GraphView bloodOxygenGraph, GraphView bloodPressureGraph,
      GraphView glucoseGraph, GraphView heartRateGraph, GraphView weightGraph) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodOxygenGraph = bloodOxygenGraph;
    this.bloodPressureGraph = bloodPressureGraph;
    this.glucoseGraph = glucoseGraph;
    this.heartRateGraph = heartRateGraph;
    this.weightGraph = weightGraph;
  }

  @NonNull
  public static FragmentVitalMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVitalMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and attachToRoot also adds the view to root when true.
    return ViewDataBinding.<FragmentVitalMainInfoBinding>inflateInternal(inflater, R.layout.fragment_vital_main_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVitalMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVitalMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVitalMainInfoBinding>inflateInternal(inflater, R.layout.fragment_vital_main_info, null, false, component);
  }

  @NonNull
  public static FragmentVitalMainInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVitalMainInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_vital_main_info.
    return (FragmentVitalMainInfoBinding)bind(component, view, R.layout.fragment_vital_main_info);
  }
}
