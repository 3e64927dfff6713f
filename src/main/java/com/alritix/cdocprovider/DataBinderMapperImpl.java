/*
 * Resolves layout resource ids and root-view tags into the binding classes for 26 layouts, and
 * maps property ids back to names. getDataBinder translates a resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 26, checks the root view's tag against
 * the expected "layout/<name>_0" string, and constructs the matching binding. getLayoutId runs the
 * other way, from tag to resource id, through InnerLayoutIdLookup, while convertBrIdToString reads
 * InnerBrLookup. Every table is static and filled once during class initialization. A layout binds
 * only when its entries in the id table, the switch and the tag table agree.
 */
package com.alritix.cdocprovider;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alritix.cdocprovider.databinding.ActivityApptDetailsBindingImpl;
import com.alritix.cdocprovider.databinding.ActivityFragmainBindingImpl;
import com.alritix.cdocprovider.databinding.ActivityHomeBindingImpl;
import com.alritix.cdocprovider.databinding.AdapterCallLogBindingImpl;
import com.alritix.cdocprovider.databinding.AdapterImmunizationBindingImpl;
import com.alritix.cdocprovider.databinding.ApptListLayoutBindingImpl;
import com.alritix.cdocprovider.databinding.CallLogHeaderBindingImpl;
import com.alritix.cdocprovider.databinding.ContentApptDetailsBindingImpl;
import com.alritix.cdocprovider.databinding.CustomPatientSearchViewBindingImpl;
import com.alritix.cdocprovider.databinding.CustomPatientViewBindingImpl;
import com.alritix.cdocprovider.databinding.CustomToolbarBindingImpl;
import com.alritix.cdocprovider.databinding.DialogFilterApptBindingImpl;
import com.alritix.cdocprovider.databinding.DialogOptionsBindingImpl;
import com.alritix.cdocprovider.databinding.DialogVideoApptBindingImpl;
import com.alritix.cdocprovider.databinding.FragCallLogBindingImpl;
import com.alritix.cdocprovider.databinding.FragMyAccountBindingImpl;
import com.alritix.cdocprovider.databinding.FragPatientFeedbackBindingImpl;
import com.alritix.cdocprovider.databinding.FragSecureBindingImpl;
import com.alritix.cdocprovider.databinding.FragSecureMessageBindingImpl;
import com.alritix.cdocprovider.databinding.FragSendMessageBindingImpl;
import com.alritix.cdocprovider.databinding.FragmentAccountBindingImpl;
import com.alritix.cdocprovider.databinding.FragmentApptBindingImpl;
import com.alritix.cdocprovider.databinding.FragmentVitalMainInfoBindingImpl;
import com.alritix.cdocprovider.databinding.MessageCustomUiBindingImpl;
import com.alritix.cdocprovider.databinding.PatientProfileBindingImpl;
import com.alritix.cdocprovider.databinding.PatientSearchCustomUiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so any number of instances behave the same and share the static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * reserved to mean "not one of these layouts" in the `> 0` checks below.
   */
  private static final int LAYOUT_ACTIVITYAPPTDETAILS = 1;

  private static final int LAYOUT_ACTIVITYFRAGMAIN = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ADAPTERCALLLOG = 4;

  private static final int LAYOUT_ADAPTERIMMUNIZATION = 5;

  private static final int LAYOUT_APPTLISTLAYOUT = 6;

  private static final int LAYOUT_CALLLOGHEADER = 7;

  private static final int LAYOUT_CONTENTAPPTDETAILS = 8;

  private static final int LAYOUT_CUSTOMPATIENTSEARCHVIEW = 9;

  private static final int LAYOUT_CUSTOMPATIENTVIEW = 10;

  private static final int LAYOUT_CUSTOMTOOLBAR = 11;

  private static final int LAYOUT_DIALOGFILTERAPPT = 12;

  private static final int LAYOUT_DIALOGOPTIONS = 13;

  private static final int LAYOUT_DIALOGVIDEOAPPT = 14;

  private static final int LAYOUT_FRAGCALLLOG = 15;

  private static final int LAYOUT_FRAGMYACCOUNT = 16;

  private static final int LAYOUT_FRAGPATIENTFEEDBACK = 17;

  private static final int LAYOUT_FRAGSECURE = 18;

  private static final int LAYOUT_FRAGSECUREMESSAGE = 19;

  private static final int LAYOUT_FRAGSENDMESSAGE = 20;

  private static final int LAYOUT_FRAGMENTACCOUNT = 21;

  private static final int LAYOUT_FRAGMENTAPPT = 22;

  private static final int LAYOUT_FRAGMENTVITALMAININFO = 23;

  private static final int LAYOUT_MESSAGECUSTOMUI = 24;

  private static final int LAYOUT_PATIENTPROFILE = 25;

  private static final int LAYOUT_PATIENTSEARCHCUSTOMUI = 26;

  /**
   * Keyed by R.layout resource id, with the local number as the value. The initial capacity of 26
   * matches the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each put pairs one layout resource with its local number. A new layout needs an entry here,
    // a case in the switch in getDataBinder and a tag in InnerLayoutIdLookup, or it will not bind.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appt_details, LAYOUT_ACTIVITYAPPTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragmain, LAYOUT_ACTIVITYFRAGMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_call_log, LAYOUT_ADAPTERCALLLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_immunization, LAYOUT_ADAPTERIMMUNIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appt_list_layout, LAYOUT_APPTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_log_header, LAYOUT_CALLLOGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_appt_details, LAYOUT_CONTENTAPPTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_patient_search_view, LAYOUT_CUSTOMPATIENTSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_patient_view, LAYOUT_CUSTOMPATIENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_toolbar, LAYOUT_CUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_filter_appt, LAYOUT_DIALOGFILTERAPPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_options, LAYOUT_DIALOGOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_appt, LAYOUT_DIALOGVIDEOAPPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_call_log, LAYOUT_FRAGCALLLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_my_account, LAYOUT_FRAGMYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_patient_feedback, LAYOUT_FRAGPATIENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_secure, LAYOUT_FRAGSECURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_secure_message, LAYOUT_FRAGSECUREMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_send_message, LAYOUT_FRAGSENDMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_appt, LAYOUT_FRAGMENTAPPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vital_main_info, LAYOUT_FRAGMENTVITALMAININFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_custom_ui, LAYOUT_MESSAGECUSTOMUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.patient_profile, LAYOUT_PATIENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.patient_search_custom_ui, LAYOUT_PATIENTSEARCHCUSTOMUI);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_home yields 3, while any resource id not put above yields 0
    // and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this mapper, so views of other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A missing tag on a known layout is treated as an error and throws, rather than being
      // reported as a miss with null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number put into the table has a case here, so for a known id each path either
      // returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPTDETAILS: {
          // The literal sits on the left of equals, so a tag that is not a String, or a String
          // with a different suffix such as "_1", just fails the match instead of throwing a
          // ClassCastException. The binding is built with the caller's component and the same view
          // whose tag was checked.
          if ("layout/activity_appt_details_0".equals(tag)) {
            return new ActivityApptDetailsBindingImpl(component, view);
          }
          // Throws with the received tag in the message, so the wrong layout version or a stray
          // tag shows up in the stack trace.
          throw new IllegalArgumentException("The tag for activity_appt_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRAGMAIN: {
          if ("layout/activity_fragmain_0".equals(tag)) {
            return new ActivityFragmainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fragmain is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCALLLOG: {
          if ("layout/adapter_call_log_0".equals(tag)) {
            return new AdapterCallLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_call_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERIMMUNIZATION: {
          if ("layout/adapter_immunization_0".equals(tag)) {
            return new AdapterImmunizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_immunization is invalid. Received: " + tag);
        }
        case  LAYOUT_APPTLISTLAYOUT: {
          if ("layout/appt_list_layout_0".equals(tag)) {
            return new ApptListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appt_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CALLLOGHEADER: {
          if ("layout/call_log_header_0".equals(tag)) {
            return new CallLogHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for call_log_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTAPPTDETAILS: {
          if ("layout/content_appt_details_0".equals(tag)) {
            return new ContentApptDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_appt_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPATIENTSEARCHVIEW: {
          if ("layout/custom_patient_search_view_0".equals(tag)) {
            return new CustomPatientSearchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_patient_search_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPATIENTVIEW: {
          if ("layout/custom_patient_view_0".equals(tag)) {
            return new CustomPatientViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_patient_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTOOLBAR: {
          if ("layout/custom_toolbar_0".equals(tag)) {
            return new CustomToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFILTERAPPT: {
          if ("layout/dialog_filter_appt_0".equals(tag)) {
            return new DialogFilterApptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_filter_appt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIONS: {
          if ("layout/dialog_options_0".equals(tag)) {
            return new DialogOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOAPPT: {
          if ("layout/dialog_video_appt_0".equals(tag)) {
            return new DialogVideoApptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_appt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCALLLOG: {
          if ("layout/frag_call_log_0".equals(tag)) {
            return new FragCallLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_call_log is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMYACCOUNT: {
          if ("layout/frag_my_account_0".equals(tag)) {
            return new FragMyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_my_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGPATIENTFEEDBACK: {
          if ("layout/frag_patient_feedback_0".equals(tag)) {
            return new FragPatientFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_patient_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSECURE: {
          if ("layout/frag_secure_0".equals(tag)) {
            return new FragSecureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_secure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSECUREMESSAGE: {
          if ("layout/frag_secure_message_0".equals(tag)) {
            return new FragSecureMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_secure_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGSENDMESSAGE: {
          if ("layout/frag_send_message_0".equals(tag)) {
            return new FragSendMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_send_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPT: {
          if ("layout/fragment_appt_0".equals(tag)) {
            return new FragmentApptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVITALMAININFO: {
          if ("layout/fragment_vital_main_info_0".equals(tag)) {
            return new FragmentVitalMainInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vital_main_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGECUSTOMUI: {
          if ("layout/message_custom_ui_0".equals(tag)) {
            return new MessageCustomUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_custom_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_PATIENTPROFILE: {
          if ("layout/patient_profile_0".equals(tag)) {
            return new PatientProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for patient_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_PATIENTSEARCHCUSTOMUI: {
          if ("layout/patient_search_custom_ui_0".equals(tag)) {
            return new PatientSearchCustomUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for patient_search_custom_ui is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP. Null tells the caller
    // that this mapper has no binding for the id.
    return null;
  }

  /**
   * Overload for a layout given as several root views. Its switch has no cases, so even for a
   * known id it returns null once the tag check passes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read. Tags on the other views in the array are never
      // examined.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known id with an untagged first view throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map lookup, the same result an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/frag_secure_0" yields R.layout.frag_secure, while
    // "layout/frag_secure_1" is not a key, so tmpVal is null and 0 is returned. The null check is
    // needed before unboxing into the int return.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the property-name table in its own nested class, so the array is built only when
   * convertBrIdToString first touches sKeys. Loading the outer class does not build it.
   */
  private static class InnerBrLookup {
    /**
     * The keys must stay equal to the values of BR._all, BR.PatientInfo and BR.data. If BR gains a
     * property without a matching put here, its name lookup returns null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "PatientInfo");
      sKeys.put(2, "data");
    }
  }

  /**
   * Holds the tag-to-resource table for getLayoutId, built on first use like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key is exactly the string that getDataBinder compares against, so getLayoutId(tag)
     * followed by getDataBinder with that id finds the same layout. A key that differs from its
     * case in the switch would break that pairing and make getDataBinder throw.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_appt_details_0", R.layout.activity_appt_details);
      sKeys.put("layout/activity_fragmain_0", R.layout.activity_fragmain);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/adapter_call_log_0", R.layout.adapter_call_log);
      sKeys.put("layout/adapter_immunization_0", R.layout.adapter_immunization);
      sKeys.put("layout/appt_list_layout_0", R.layout.appt_list_layout);
      sKeys.put("layout/call_log_header_0", R.layout.call_log_header);
      sKeys.put("layout/content_appt_details_0", R.layout.content_appt_details);
      sKeys.put("layout/custom_patient_search_view_0", R.layout.custom_patient_search_view);
      sKeys.put("layout/custom_patient_view_0", R.layout.custom_patient_view);
      sKeys.put("layout/custom_toolbar_0", R.layout.custom_toolbar);
      sKeys.put("layout/dialog_filter_appt_0", R.layout.dialog_filter_appt);
      sKeys.put("layout/dialog_options_0", R.layout.dialog_options);
      sKeys.put("layout/dialog_video_appt_0", R.layout.dialog_video_appt);
      sKeys.put("layout/frag_call_log_0", R.layout.frag_call_log);
      sKeys.put("layout/frag_my_account_0", R.layout.frag_my_account);
      sKeys.put("layout/frag_patient_feedback_0", R.layout.frag_patient_feedback);
      sKeys.put("layout/frag_secure_0", R.layout.frag_secure);
      sKeys.put("layout/frag_secure_message_0", R.layout.frag_secure_message);
      sKeys.put("layout/frag_send_message_0", R.layout.frag_send_message);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_appt_0", R.layout.fragment_appt);
      sKeys.put("layout/fragment_vital_main_info_0", R.layout.fragment_vital_main_info);
      sKeys.put("layout/message_custom_ui_0", R.layout.message_custom_ui);
      sKeys.put("layout/patient_profile_0", R.layout.patient_profile);
      sKeys.put("layout/patient_search_custom_ui_0", R.layout.patient_search_custom_ui);
    }
  }
}
