/*
 * Exposes the header text, the filter text and the descriptor view of call_log_header as final
 * fields. The static inflate methods create a new tree from R.layout.call_log_header, and the bind
 * methods attach to a tree inflated elsewhere. Both hand off to ViewDataBinding, which builds the
 * concrete subclass and casts it back to this type. Overloads without a component fill in
 * DataBindingUtil's default.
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
 * Binding for call_log_header: the day header of a grouped list, with its divider and filter
 * reset.
 */
public abstract class CallLogHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtFilter;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final View viewDescriptor;

  /**
   * Parameters come in field-name order, not layout order, so a subclass must match each view to
   * its field by name rather than by position in the tree.
   */
  protected CallLogHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtFilter, TextView txtHeader, View viewDescriptor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtFilter = txtFilter;
    this.txtHeader = txtHeader;
    this.viewDescriptor = viewDescriptor;
  }

  @NonNull
  public static CallLogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, which may be null; the deprecated overload below does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallLogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; when root is null nothing is
    // attached.
    return ViewDataBinding.<CallLogHeaderBinding>inflateInternal(inflater, R.layout.call_log_header, root, attachToRoot, component);
  }

  @NonNull
  public static CallLogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallLogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is built detached and the caller decides where
    // to add it.
    return ViewDataBinding.<CallLogHeaderBinding>inflateInternal(inflater, R.layout.call_log_header, null, false, component);
  }

  @NonNull
  public static CallLogHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallLogHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a call_log_header tree, because this layout id selects how it is
    // mapped.
    return (CallLogHeaderBinding)bind(component, view, R.layout.call_log_header);
  }
}
