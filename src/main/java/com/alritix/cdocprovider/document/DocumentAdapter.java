/*
 * Holds provider documents for a list view and keeps them sorted newest first by their timestamp
 * text. appendList and refreshList add or replace rows, re-sort them and notify the view. getView
 * then builds each row from the document at that position: the name, the timestamp rewritten in a
 * display format, an optional Base64 thumbnail loaded through Glide, and a delete button. Delete
 * asks for confirmation, sends the row's image index with the logged-in org, provider and
 * OneSignal ids to the delete service, and drops the row only when the response text is "1".
 */
package com.alritix.cdocprovider.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.view.MyAlertDialog;
import com.alritix.providerdatainterface.moudle.ProviderDocument;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;
import com.alritix.providerdatainterface.soap.WebServiceID;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DocumentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Rows in display order. appendList and refreshList re-sort it after every change, so
	 * positions follow the sort, not the order in which rows arrived.
	 */
	private List<ProviderDocument> list;
	private LayoutInflater inflater;
	/**
	 * Pattern of the stored timestamp text, with seconds and an AM/PM marker; sortList and getView
	 * both parse with it. Both formatters are static, so every adapter shares these instances.
	 */
	private static SimpleDateFormat titleFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
	/**
	 * Display pattern: short month name, day and year, a bar, then the hour without a leading
	 * zero, the minutes and AM/PM.
	 */
	private static SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy | h:mm a", Locale.US);
	public DocumentAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		list = new ArrayList<>();
	}
	public void appendList(List<ProviderDocument> list)
	{
		// New rows are added at the end and the whole list is then re-sorted, so a fetched page
		// can land among the rows already shown.
		this.list.addAll(list);
		sortList();
		notifyDataSetChanged();
	}
	public void refreshList(List<ProviderDocument> list)
	{
		this.list.clear();
		this.list.addAll(list);
		sortList();
		notifyDataSetChanged();
	}
	// Newest documents first
	private void sortList()
	{
		// Comparing obj2 to obj1 reverses natural order, so later timestamps sort first. A timestamp
		// that fails to parse counts as the oldest, so those rows sort last.
		Collections.sort(list, (obj1, obj2) -> {
			Date item1 = new Date(0), item2 = new Date(0);
			try {
				item1 = titleFormatter.parse(obj1.image_dateAndtime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				item2 = titleFormatter.parse(obj2.image_dateAndtime);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return item2.compareTo(item1);
		});
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when rows are removed or re-sorted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row view and a new holder, then fills them from the document at
		// position.
		View view = inflater.inflate(R.layout.adapter_document, null);
		ViewHolder holder = new ViewHolder();
		holder.txtName = view.findViewById(R.id.txtTitle);
		holder.txtDate = view.findViewById(R.id.txtDate);
		holder.deleteView = view.findViewById(R.id.deleteImageView);
		holder.image = view.findViewById(R.id.imageViewLogo);
		holder.frontView = view.findViewById(R.id.doc_list_front);
		ProviderDocument obj = list.get(position);

		holder.txtName.setText(obj.image_name);
		// A timestamp that does not parse leaves the date text empty, but the date view is still
		// made visible.
		String datetoshow = "";
		try {
			Date imageDate = titleFormatter.parse(obj.image_dateAndtime);
			String formattedDate = dateFormatter.format(imageDate);
			datetoshow += formattedDate;
		} catch (ParseException e) {
			e.printStackTrace();
			datetoshow = "";
		}
		holder.txtDate.setText(datetoshow);
		holder.txtDate.setVisibility(View.VISIBLE);
		

		view.setTag(holder);

		// Without a thumbnail the image view keeps its layout content. Otherwise the Base64 text
		// is decoded to bytes and then to a bitmap, which Glide loads with the small document icon
		// as placeholder.
		if (obj.image_thumbnail != null) {
			byte[] decodedString = Base64.decode(obj.image_thumbnail, Base64.DEFAULT);
			Bitmap bmp;
			bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

			Glide.with(context).load(bmp)
					.apply(new RequestOptions().placeholder(R.drawable.ic_document_small).dontAnimate()).into(holder.image);
		}

		holder.frontView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAlertDialog dialog = new MyAlertDialog(context);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				dialog.setHorBtnLLShow();
				dialog.setDialogTitle("Delete Document");
				dialog.setDialogContent(context.getString(R.string.delete_doc));
				dialog.setLeftClickListener("No", new MyAlertDialog.LeftClickListener() {
					@Override
					public void onLeftClick(View view) {
						dialog.dismiss();
					}
				});

				dialog.setRightClickListener("Yes", new MyAlertDialog.RightClickListener() {

					@Override
					public void onRightClick(View view) {
						// Handles the delete response. Only the exact text "1" removes the row at
						// the position captured when this row view was built and refreshes the
						// list; any other text leaves the list unchanged. Both branches close the
						// dialog.
						OnPostExecute onPostExecute = jsonArray -> {
							if(jsonArray.toString().equals("1")){
								list.remove(position);
								notifyDataSetChanged();
								dialog.dismiss();
								Toast.makeText(context, "Delete document successful", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(context, "Delete document unsuccessful", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}
						};
						// The trailing "false" is passed as a literal string, as in the other
						// service calls in these files.
						WebService.webServiceAsyncTask(WebServiceID.delete_provider_image_V2, onPostExecute,
								obj.image_index,
								CDocProviderApplication.getLogInfo().getOrgCode(),
								CDocProviderApplication.getLogInfo().getProviderCode(),
								CDocProviderApplication.getLogInfo().getOneSignalId(),
								"false");
					}
				});
			}
		});

		return view;
	}

	/**
	 * getView fills only txtName, txtDate, deleteView, image and frontView, and stores the holder
	 * as the row's tag.
	 */
	private class ViewHolder {
		TextView txtName;
		ImageView deleteView;
		TextView txtDate;
		AppCompatImageView image;
		TextView txtFocusNum;
		TextView costTxt;
		RatingBar rating;

		LinearLayout frontView;
	}
}
