/*
 * Declares the typed view fields of the frag_my_account layout and the static methods that create
 * or attach a binding for it. The fields are five cards, three text views, two switches and an
 * image. Overloads without a component use DataBindingUtil's default one and forward to the
 * deprecated overloads, which call ViewDataBinding with the layout id. The concrete subclass
 * supplies the views through the protected constructor.
 */
package com.alritix.cdocprovider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.R;

/**
 * Binding for frag_my_account: the provider header with the online switch, the cards that open
 * the Me pages, the log toggle and logout.
 */
public abstract class FragMyAccountBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardCallHistory;

  @NonNull
  public final CardView cardMessages;

  @NonNull
  public final CardView cardMyProfile;

  @NonNull
  public final CardView cardPatientFeedback;

  @NonNull
  public final CardView cardToggleEnableLog;

  @NonNull
  public final TextView docName;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final SwitchCompat onlineStatusSwitch;

  @NonNull
  public final SwitchCompat toggleEnableLog;

  /**
   * Every parameter is stored unchanged in the field of the same name; none is checked for null
   * here.
   */
  protected FragMyAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardCallHistory, CardView cardMessages, CardView cardMyProfile,
      CardView cardPatientFeedback, CardView cardToggleEnableLog, TextView docName, TextView email,
      ImageView imgBack, TextView logoutBtn, SwitchCompat onlineStatusSwitch,
      SwitchCompat toggleEnableLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardCallHistory = cardCallHistory;
    this.cardMessages = cardMessages;
    this.cardMyProfile = cardMyProfile;
    this.cardPatientFeedback = cardPatientFeedback;
    this.cardToggleEnableLog = cardToggleEnableLog;
    this.docName = docName;
    this.email = email;
    this.imgBack = imgBack;
    this.logoutBtn = logoutBtn;
    this.onlineStatusSwitch = onlineStatusSwitch;
    this.toggleEnableLog = toggleEnableLog;
  }

  @NonNull
  public static FragMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers without one take the same path as the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates frag_my_account under root, attaching it only when attachToRoot is
    // true, and returns the binding made for that layout.
    return ViewDataBinding.<FragMyAccountBinding>inflateInternal(inflater, R.layout.frag_my_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned detached. Its layout_
    // attributes are not applied until it is added to a parent.
    return ViewDataBinding.<FragMyAccountBinding>inflateInternal(inflater, R.layout.frag_my_account, null, false, component);
  }

  @NonNull
  public static FragMyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragMyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to an already inflated view; the layout id selects which binding class is
    // built.
    return (FragMyAccountBinding)bind(component, view, R.layout.frag_my_account);
  }
}
