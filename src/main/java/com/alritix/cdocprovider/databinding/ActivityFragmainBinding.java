/*
 * Exposes the main screen's content frame, bottom navigation bar and settings image as final
 * fields, and provides the static factories that create or attach the binding for
 * activity_fragmain. The inflate forms build a new view tree; the bind forms wrap a view already
 * inflated from this layout. Each short form passes DataBindingUtil's default component to its
 * deprecated counterpart, which hands the layout id to ViewDataBinding to choose the concrete
 * binding.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for activity_fragmain: the main shell's fragment container, its bottom bar and the
 * settings button beside it.
 */
public abstract class ActivityFragmainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomBar;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView imgSettings;

  /**
   * Fields are set once here from views found by the subclass. The parameters come in alphabetical
   * order, not layout order.
   */
  protected ActivityFragmainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomBar, FrameLayout content, ImageView imgSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.content = content;
    this.imgSettings = imgSettings;
  }

  @NonNull
  public static ActivityFragmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFragmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the new tree is added to root or only takes
    // its layout params.
    return ViewDataBinding.<ActivityFragmainBinding>inflateInternal(inflater, R.layout.activity_fragmain, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFragmainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFragmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view.
    return ViewDataBinding.<ActivityFragmainBinding>inflateInternal(inflater, R.layout.activity_fragmain, null, false, component);
  }

  @NonNull
  public static ActivityFragmainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFragmainBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_fragmain layout for the cast to hold.
    return (ActivityFragmainBinding)bind(component, view, R.layout.activity_fragmain);
  }
}
