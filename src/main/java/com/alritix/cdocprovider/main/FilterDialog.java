/*
 * Shows a dialog where the user picks one of three appointment filters (both, clinic or video) and
 * reports the choice when OK is tapped. Each option tap stores its filter value in typeOfFilter
 * and restyles the three options through applyFilterUI, so only the tapped one is checked and
 * highlighted. OK passes typeOfFilter to the IFilterCallBack and dismisses. setAppliedFilter
 * preselects a value, but the layout is bound only in onCreate, which runs when the dialog is
 * first shown.
 */
package com.alritix.cdocprovider.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.alritix.cdocprovider.Constant.AppConstant;
import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.databinding.DialogFilterApptBinding;

public class FilterDialog extends Dialog {
    /**
     * Null until onCreate inflates the layout. Every listener and setAppliedFilter go through it.
     */
    DialogFilterApptBinding binding;
    IFilterCallBack iFilterCallBack;

    public FilterDialog(@NonNull Context context) {
        super(context);
    }

    public FilterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FilterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The value OK reports: an empty string for both types, or one of the clinic and video
     * constants.
     */
    String typeOfFilter = "";

    /**
     * Builds the dialog with the default theme and attaches the callback, so OK can report without
     * a separate setLisnter call.
     */
    public static FilterDialog getInstance(Context context, IFilterCallBack iFilterCallBack) {
        FilterDialog dialog = new FilterDialog(context);
        dialog.iFilterCallBack = iFilterCallBack;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent and then calling setContentView makes the binding's root
        // the whole dialog content.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_filter_appt, null, false);
        setContentView(binding.getRoot());
        initLisnter();
    }

    private void initLisnter() {
        binding.imgClose.setOnClickListener(view -> {
            dismiss();
        });
        binding.txtApptsBoth.setOnClickListener(view -> {
            // An empty value selects both appointment types.
            typeOfFilter = "";
            applyFilterUI(binding.txtApptsBoth,
                    binding.txtApptsClinic,
                    binding.txtApptsVideo);
        });
        binding.txtApptsClinic.setOnClickListener(view -> {
            typeOfFilter = AppConstant.FILTER_APPT_CLINIC;
            applyFilterUI(binding.txtApptsClinic,
                    binding.txtApptsBoth,
                    binding.txtApptsVideo);
        });
        binding.txtApptsVideo.setOnClickListener(view -> {
            typeOfFilter = AppConstant.FILTER_APPT_VIDEO;
            applyFilterUI(binding.txtApptsVideo,
                    binding.txtApptsClinic,
                    binding.txtApptsBoth
            );
        });
        // The callback must already be set through getInstance or setLisnter. Closing with the
        // image button dismisses the dialog without reporting anything.
        binding.btnOk.setOnClickListener(view -> {
            iFilterCallBack.filterCallBack(typeOfFilter);
            dismiss();
        });
    }

    /**
     * The first view gets a check icon at its end, the accent color and the medium font. The other
     * two lose any icon and get the plain color and the regular font. Passing all three each time
     * keeps exactly one option marked.
     */
    void applyFilterUI(TextView appliedFilter, TextView textView1, TextView textView2) {
        appliedFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null, ContextCompat.getDrawable(getContext(), R.drawable.ic_check),
                null);
        textView1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null, null,
                null);
        textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                null, null,
                null);
        appliedFilter.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0398a1));
        textView1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4f4f4f));
        textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4f4f4f));
        Typeface semiboldFont = ResourcesCompat.getFont(getContext(), R.font.neue_helvetica_medium);
        Typeface regularFont = ResourcesCompat.getFont(getContext(), R.font.helveticaneue_roman);
        appliedFilter.setTypeface(semiboldFont);
        textView1.setTypeface(regularFont);
        textView2.setTypeface(regularFont);
    }

    interface IFilterCallBack {
        void filterCallBack(String type);
    }


    void setLisnter(IFilterCallBack iFilterCallBack) {
        this.iFilterCallBack = iFilterCallBack;
    }

    /**
     * Marks the applied option, which OK reports unless another is tapped. Needs binding, which
     * exists only after onCreate has run. Unknown values mark "both".
     */
    void setAppliedFilter(String appliedFilter) {
        // appliedFilter must not be null, since equals is called on it. The comparison is exact,
        // so a value that differs from the clinic or video constant in any character, case
        // included, marks both.
        typeOfFilter = appliedFilter;
        if (appliedFilter.equals(AppConstant.FILTER_APPT_CLINIC)) {
            applyFilterUI(binding.txtApptsClinic,
                    binding.txtApptsBoth,
                    binding.txtApptsVideo);
        } else if (appliedFilter.equals(AppConstant.FILTER_APPT_VIDEO)) {
            applyFilterUI(binding.txtApptsVideo,
                    binding.txtApptsClinic,
                    binding.txtApptsBoth
            );
        } else {
            applyFilterUI(binding.txtApptsBoth,
                    binding.txtApptsClinic,
                    binding.txtApptsVideo);
        }
    }
}
