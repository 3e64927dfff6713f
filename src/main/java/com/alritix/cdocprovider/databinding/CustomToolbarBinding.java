/*
 * Holds the back button, title, action icon and parent bar of custom_toolbar as public final
 * fields, set once in the protected constructor. inflate builds a new tree from
 * R.layout.custom_toolbar through ViewDataBinding.inflateInternal, and bind wraps a tree that is
 * already inflated. Both return the concrete subclass cast to this type. The forms without a
 * component fill in DataBindingUtil's default component and defer to the deprecated forms.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

/**
 * Binding for the custom_toolbar layout: a back button, a title and an action icon on a bar.
 */
public abstract class CustomToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView icImg;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView txtTittle;

  /**
   * relativeParent is the layout's root view, so it is the same object the binding holds as its
   * root.
   */
  protected CustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ImageView icImg, RelativeLayout relativeParent, TextView txtTittle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.icImg = icImg;
    this.relativeParent = relativeParent;
    this.txtTittle = txtTittle;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component can be null, and it is passed on as it is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for the new tree; when attachToRoot is true and root is
    // not null, the tree is also added to root.
    return ViewDataBinding.<CustomToolbarBinding>inflateInternal(inflater, R.layout.custom_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent, so no container supplies its layout parameters.
    return ViewDataBinding.<CustomToolbarBinding>inflateInternal(inflater, R.layout.custom_toolbar, null, false, component);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a custom_toolbar tree.
    return (CustomToolbarBinding)bind(component, view, R.layout.custom_toolbar);
  }
}
