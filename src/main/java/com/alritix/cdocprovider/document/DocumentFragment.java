/*
 * Shows the provider's documents in a paged list with pull-to-refresh and load-more, and adds
 * newly scanned ones. Every fetch goes through getProviderDocumentList, which sends the row window
 * held in start_idx and end_idx and the optional date filter in dateStored to the image list
 * service. Its callback fills or extends DocumentAdapter and moves the window on. Pull-to-refresh,
 * Show all, the date picker and clearing refreshes reset the window first, while load-more and
 * non-clearing refreshes continue from it. A CAMERA_DONE result's image is re-encoded as Base64
 * PNG, named in a dialog and sent to the save service, and a successful save reloads the list from
 * the top.
 */
package com.alritix.cdocprovider.document;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseActivity;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.common.LogUtil;
import com.alritix.cdocprovider.main.FragmentMainActivity;
import com.alritix.cdocprovider.view.RefreshLayout;
import com.alritix.providerdatainterface.moudle.PatientRecord;
import com.alritix.providerdatainterface.moudle.ProviderDocument;
import com.alritix.providerdatainterface.moudle.SoapObjectVector;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class DocumentFragment extends BaseFragment
    implements DocumentCallback, View.OnClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener, DatePickerDialog.OnDateSetListener {
	// The amount of elements the listView will fetch when app starts and scrolling down
   private static final int PAGE_ROWS = 19;

   /**
    * Host activity, cast in onCreateView; the cast throws if the fragment is placed in any other
    * activity.
    */
   private FragmentMainActivity fragMain;
   private ImageView mAddPatientRecordsBtn;
   private RefreshLayout docsRefreshLayout;
   private LinearLayout noDocsView;
   private ListView listView;
   private DocumentAdapter documentAdapter;

   private ImageView mSnapShotBtn;
   private ImageView mFilterBtn;
   private TextView mShowAllBtn;
   /**
    * Row window for the next request, sent as strings. start_idx == 1 marks a first page, whose
    * rows replace the list instead of being appended.
    */
   private int start_idx = 1;
   private int end_idx = PAGE_ROWS;
   /**
    * Date filter for every fetch; null means no filter and is sent as an empty string.
    */
   private Date dateStored = null;

   /**
    * Formats dateStored for the request. A date picked in onDateSet parses to midnight, which this
    * pattern writes as 12:00:00 AM.
    */
   private static final SimpleDateFormat simpleDate = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
   private View view;
   public String zipcode;
   /**
    * The host activity, set in onCreateView and used for permission checks, intents and the save
    * dialog.
    */
   Activity context;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      view = inflater.inflate(R.layout.fragment_document, null);
      fragMain = (FragmentMainActivity) getActivity();

      // The adapter, the list and the refresh layout are wired before the first fetch, because the
      // fetch callback updates all of them.
      documentAdapter = new DocumentAdapter(getActivity());
      context = getActivity();
      docsRefreshLayout = view.findViewById(R.id.docsRefreshLayout);
      noDocsView = view.findViewById(R.id.no_docs_ui);
      listView = view.findViewById(R.id.listView);
      listView.setAdapter(documentAdapter);

      docsRefreshLayout.setOnLoadListener(this);
      docsRefreshLayout.setOnRefreshListener(this);

      // The layout exists by now, so this reset also clears its load-complete flag.
      resetIndexes();
      getProviderDocumentList(String.valueOf(start_idx), String.valueOf(end_idx), dateStored);

      initView();

      return view;
   }

   private void initView() {
      mShowAllBtn = view.findViewById(R.id.btn_show_all);
      mFilterBtn = view.findViewById(R.id.btn_filter);
      mSnapShotBtn = view.findViewById(R.id.btn_snap_shot);
      mAddPatientRecordsBtn = view.findViewById(R.id.btn_add_file);

      mFilterBtn.setOnClickListener(this);
      mSnapShotBtn.setOnClickListener(this);
      mShowAllBtn.setOnClickListener(this);
      mAddPatientRecordsBtn.setOnClickListener(this);

      // Only the org codes "clrchoice" and "pansy" make the add-record button visible here; other
      // orgs keep the visibility set in the layout.
      if (fragMain.getLogInfo().getOrgCode().equals("clrchoice") ||
              fragMain.getLogInfo().getOrgCode().equals("pansy")) {
         mAddPatientRecordsBtn.setVisibility(View.VISIBLE);
      }
      checkPatientRecordData();
   }

   private void checkPatientRecordData() {
      // Retrieve Added Patient Record Data
      SharedPreferences sharedPref = getActivity().getSharedPreferences("PATIENT_RECORD", Context.MODE_PRIVATE);
      Gson gson = new Gson();
      String json = sharedPref.getString("PAT_RECORD_ARRAY", "");
      Type type = new TypeToken<ArrayList<PatientRecord>>(){}.getType();
      // Gson returns null for the empty default text, so with nothing saved the plain image is
      // shown. Any saved array, even "[]", gives a non-null list and the red-dot image.
      ArrayList<PatientRecord> patientRecords = gson.fromJson(json, type);
      if (patientRecords != null) {
         // Update Add Patient Record Status
         mAddPatientRecordsBtn.setImageResource(R.drawable.selector_documents_add_data_red_dot_btn);
      } else {
         mAddPatientRecordsBtn.setImageResource(R.drawable.selector_documents_add_data_btn);
      }
   }

   private void getProviderDocumentList(String startIndex,
                                        String endIndex,
                                        Date date) {
      // Clears the layout's load-over state before each request; the callback then reports the new
      // page's state.
      if(docsRefreshLayout != null)
         docsRefreshLayout.setLoadOver(false);

      OnPostExecute onPostExecute = jsonArray -> {
         // The response is cast to SoapObject and wrapped as a vector of ProviderDocument.
         Vector<ProviderDocument> vector = new SoapObjectVector<>(ProviderDocument.class, (SoapObject) jsonArray);
         if (docsRefreshLayout != null) {
            docsRefreshLayout.setRefreshing(false);
            docsRefreshLayout.loadComplete(false);
            // A page with fewer than PAGE_ROWS rows is passed to loadComplete as true, so
            // load-more takes it as the end. For example 12 rows is short, while 19 is not.
            if (vector.size() < PAGE_ROWS) {
               docsRefreshLayout.loadComplete(true);
            }
         }
         if (documentAdapter != null) {
            // An empty first page shows the no-documents view in place of the list; an empty
            // further page leaves the rows already shown.
            if (vector.isEmpty() && start_idx == 1) {
               noDocsView.setVisibility(View.VISIBLE);
               docsRefreshLayout.setVisibility(View.GONE);
            } else {
               noDocsView.setVisibility(View.GONE);
               docsRefreshLayout.setVisibility(View.VISIBLE);

               if (start_idx == 1) {
                  documentAdapter.refreshList(vector);
               } else {
                  documentAdapter.appendList(vector);
               }
               // Runs for every page except an empty first page. After rows 1 to 19 the window
               // becomes 20 to 39, then 40 to 59, so later pages cover 20 rows each.
               start_idx = end_idx + 1;
               end_idx = start_idx + PAGE_ROWS;

               LogUtil.Log_I("GetProviderDocumentsAsyncTask success");
            }
         }
      };

      // An empty string is sent when no date filter is set.
      String curdate_str = "";
      if (date != null) {
         curdate_str = simpleDate.format(date);
      }
      // Arguments in order: window start and end, logged-in org and provider codes, the date
      // filter text, two empty strings, the OneSignal id and the literal "false".
      WebService.webServiceAsyncTask(
              WebServiceID.get_provider_imagelist_V3,
              onPostExecute,
              startIndex,
              endIndex,
              CDocProviderApplication.getLogInfo().getOrgCode(),
              CDocProviderApplication.getLogInfo().getProviderCode(),
              curdate_str,
              "",
              "",
              CDocProviderApplication.getLogInfo().getOneSignalId(),
              "false");
   }

   @Override
   public void refreshFragment(boolean isclearlist) {
      super.refreshFragment(isclearlist);

      if (isclearlist) {
         resetIndexes();
      }

      getProviderDocumentList(String.valueOf(start_idx), String.valueOf(end_idx), dateStored);
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
         case R.id.btn_filter:
            // Built with only a context, the picker opens at the current date; the chosen date
            // arrives in onDateSet.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext());
            datePickerDialog.setOnDateSetListener(this);
            datePickerDialog.show();
            break;
         case R.id.btn_show_all:
            // Show all clears the date filter, restores the filter button's plain background and
            // hides itself, then reloads from row 1.
            resetIndexes();
            dateStored = null;
            mFilterBtn.setBackgroundResource(R.color.white_0_2);
            mShowAllBtn.setVisibility(View.GONE);
            getProviderDocumentList(String.valueOf(start_idx), String.valueOf(end_idx), dateStored);
            break;
         case R.id.btn_snap_shot:
            // Goes through the host activity's openCamera with CAMERA_OPEN, not through this
            // fragment's openCamera.
            fragMain.openCamera(BaseActivity.CAMERA_OPEN);
            break;
         case R.id.btn_add_file:
            PatientRecordFragment patRecFragment = new PatientRecordFragment();
            fragMain.replaceFragment(patRecFragment);
            break;
      }
   }

   /**
    * Opens the camera only if fine or coarse location is granted. Otherwise it requests fine
    * location with code PERMISSION_lOCATION_CAMERA_OPEN, and the camera is not opened by that call.
    */
   public void openCamera(int requestCode) {
      if (ActivityCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
              ActivityCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
         requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, FragmentMainActivity.PERMISSION_lOCATION_CAMERA_OPEN);
      } else {
         // Started from the fragment, so DocumentCamera's result reaches this fragment's
         // onActivityResult.
         Intent intent = new Intent(context, DocumentCamera.class);
         startActivityForResult(intent, requestCode);
      }
   }

   /**
    * Returns to the first window. Each caller follows with a fetch, whose callback replaces the
    * list because start_idx is 1.
    */
   private void resetIndexes() {
      start_idx = 1;
      end_idx = PAGE_ROWS;
      if(docsRefreshLayout != null)
         docsRefreshLayout.loadComplete(false);
   }

   @Override
   public void onLoad() {
      Log.d("loading","loading");
      // Continues from the current window and keeps any date filter.
      getProviderDocumentList(String.valueOf(start_idx), String.valueOf(end_idx), dateStored);
   }

   @Override
   public void onRefresh() {
      Log.d("providerdocumentdeub","refreshing");
      // Pull-to-refresh reloads from row 1 but keeps the date filter.
      resetIndexes();
      getProviderDocumentList(String.valueOf(start_idx), String.valueOf(end_idx), dateStored);
   }

   private String getResultDate(int year, int month, int day) {
      // Parts are not zero-padded and the month must already be 1-based.
      return month + "/" + day  + "/" + year;
   }

   @Override
   public void updateOnlineStatus() {

   }

   @Override
   public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
      // DatePicker months start at 0, hence the + 1.
      String resultDate = getResultDate(year, month + 1, dayOfMonth);
      // Parses in the default locale and time zone to midnight of that day. On a parse failure the
      // previous dateStored stays, and the reload below still runs with it.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
      try {
         dateStored = simpleDateFormat.parse(resultDate);
      } catch (ParseException e) {
         e.printStackTrace();
      }
      resetIndexes();
      mFilterBtn.setBackgroundResource(R.drawable.btn_yellow_filled);
      mShowAllBtn.setVisibility(View.VISIBLE);
      // A date filter fetches rows 1 to 100000 in one request instead of paging. end_idx says so,
      // so a later load-more asks for the rows after those.
      end_idx = 100000;
      getProviderDocumentList("1", "100000", dateStored);
   }

   @Override
   public void onUpdateRecordStatus() {
      checkPatientRecordData();
   }

   @Override
   public void onRefreshList(boolean isclearlist) {
      if (isclearlist) {
         resetIndexes();
      }
      getProviderDocumentList(String.valueOf(start_idx), String.valueOf(end_idx), dateStored);
   }

   /**
    * Asks for a file name for the encoded image. The default is the logged-in first and last name
    * plus the current time, formatted in the device's default locale, with the cursor placed at
    * the end.
    */
   private void saveDialog(String encodedBitmap) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);

      LayoutInflater inflater = context.getLayoutInflater();
      View dialogView = inflater.inflate(R.layout.dialog_image_save, null);
      builder.setView(dialogView);

      final EditText editText = dialogView.findViewById(R.id.editTextDialogUserInput);

      Calendar today = Calendar.getInstance();
      SimpleDateFormat dateformatter = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
      String sysDateString = dateformatter.format(today.getTime());
      String defaultFileName = CDocProviderApplication.getLogInfo().getFirstName() + " " +
              CDocProviderApplication.getLogInfo().getLastName() + " " + sysDateString;

      editText.setText(defaultFileName);
      editText.setSelection(defaultFileName.length());

      // Not cancelable by back or outside touch, so only the close icon and Cancel leave without
      // saving.
      builder.setCancelable(false);
      final AlertDialog dialog = builder.create();
      dialog.show();

      TextView cancelBtn = dialogView.findViewById(R.id.btn_cancel);
      TextView saveBtn = dialogView.findViewById(R.id.btn_save);
      ImageView closeDialog = dialogView.findViewById(R.id.close_dialog);

      closeDialog.setOnClickListener(v -> dialog.cancel());

      cancelBtn.setOnClickListener((View v) -> {
         dialog.cancel();
      });

      saveBtn.setOnClickListener((View v) -> {
         // Only exactly empty text is rejected, so a name of spaces is accepted. Save passes
         // refreshFragment true, so a successful save reloads the list.
         if (!editText.getText().toString().equals("")) {
            saveImageProcess(encodedBitmap, editText.getText().toString(), true);
            dialog.dismiss();
         } else {
            editText.setError("please input name");
            editText.requestFocus();
         }
      });
   }

   /**
    * The same location gate, with request code PERMISSION_lOCATION. Without permission the image
    * is not saved by this call.
    */
   private void saveImageProcess(String encodedBitmap, String fileName, boolean refreshFragment) {
      if (ActivityCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
              ActivityCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
         requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, FragmentMainActivity.PERMISSION_lOCATION);
      } else {
         // Timestamp with seconds and AM/PM in the US locale, the same pattern as simpleDate and
         // the adapter's parser. The category is always "Billing", and the zipcode is the public
         // field as it stands.
         Calendar today = Calendar.getInstance();
         SimpleDateFormat dateformatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
         String sysDateString = dateformatter.format(today.getTime());
         String category = "Billing";

         saveProviderImage(encodedBitmap, fileName, category, zipcode, sysDateString, refreshFragment);
      }
   }

   private void saveProviderImage(String encodedBitmap,
                                 String fileName,
                                 String category,
                                 String zipcode,
                                 String sysdateString,
                                 boolean refreshFragment) {
      // Only the exact response "-1" counts as failure. Any other text is a success, which with
      // refreshFragment true reloads the list from row 1 and keeps the date filter.
      OnPostExecute onPostExecute = jsonArray -> {
         if (!jsonArray.toString().equals("-1")) {
            if (refreshFragment) {
               refreshFragment(true);
            }
            Toast.makeText(getActivity(), "Image saved", Toast.LENGTH_LONG).show();
            LogUtil.Log_I("saveProviderImage success");
         } else {
            Toast.makeText(getActivity(), "Save Unsuccessfully", Toast.LENGTH_LONG).show();
         }
      };
      WebService.webServiceAsyncTask(
              WebServiceID.save_provider_image_V2,
              onPostExecute,
              CDocProviderApplication.getLogInfo().getOrgCode(),
              CDocProviderApplication.getLogInfo().getProviderCode(),
              encodedBitmap,
              fileName,
              category,
              zipcode,
              sysdateString,
              CDocProviderApplication.getLogInfo().getOneSignalId(),
              "false");
   }

   @Override
   public void onActivityResult(final int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Dispatch is by result code alone. CAMERA_DONE is Done from DocumentCamera, carrying the
      // scanned file path.
      switch(resultCode)
      {
         case BaseActivity.CAMERA_DONE:
            String encodedBitmap = processBitmap(data);
            saveDialog(encodedBitmap);
            break;
         default:
            break;
      }
   }

   /**
    * Reads the path extra, decodes the whole file and re-encodes it as PNG, which ignores the
    * quality value. Base64.DEFAULT output includes line breaks. The resulting text goes to
    * saveDialog and from there to the save service.
    */
   private String processBitmap(Intent data) {
      String filePath = data.getStringExtra("DOCUMENTIMAGE");
      Bitmap bmp = BitmapFactory.decodeFile(filePath);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bmp.compress(Bitmap.CompressFormat.PNG,100,bos);
      return Base64.encodeToString(bos.toByteArray(),Base64.DEFAULT);
   }
}
