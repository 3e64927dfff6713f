/*
 * Shows the logged-in provider's patient reviews as an average score, a per-star breakdown and a
 * scrolling list. onCreateView inflates the layout into the shared binding, starts the review
 * request and then sets up the toolbar. When the request returns, its callback turns the SOAP
 * response into a VectorProviderReviews and either shows the empty view or hands the list to
 * setReviewList. The parent MeFragment's inner-fragment callback onMyResume repeats the same
 * request.
 */
package com.alritix.cdocprovider.me.patientFeedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.common.CDocProviderApplication;
import com.alritix.cdocprovider.databinding.FragPatientFeedbackBinding;
import com.alritix.cdocprovider.me.MeFragment;
import com.alritix.cdocprovider.me.patientFeedback.model.ProviderReviews;
import com.alritix.cdocprovider.me.patientFeedback.model.VectorProviderReviews;
import com.alritix.providerdatainterface.soap.OnPostExecute;
import com.alritix.providerdatainterface.soap.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PatientFeedbackFrag extends BaseFragment implements MeFragment.OnInnerFragmentStatusChange {
    /**
     * Assigned in onCreateView and read by every other method, including the request callback, so
     * none of them may run before the view is created.
     */
    FragPatientFeedbackBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.frag_patient_feedback, container, false);

        // The callback writes into binding when the response arrives, so binding has to be
        // assigned above before the request starts.
        getProviderReview();

        setToolbar();
        return binding.getRoot();
    }

    private void setToolbar() {
        binding.toolbar.txtTittle.setText(getString(R.string.patient_feedback));
        binding.toolbar.backBtn.setOnClickListener(view -> {
            // The cast assumes this fragment is nested inside MeFragment, and back navigation is
            // handed to the parent's openUserFrag.
            MeFragment parentFragment = (MeFragment) getParentFragment();
            parentFragment.openUserFrag();
        });
    }

    private void getProviderReview() {
        showProgress();
        OnPostExecute onPostExecute = response -> {
            // The spinner is hidden first in the callback, whatever the response, so each
            // showProgress above is matched by one hideProgress.
            hideProgress();
            // A failed request answers -1 instead of the review list.
            if (!(response instanceof SoapObject)) {
                showEmptyView(true);
                return;
            }
            VectorProviderReviews vectorProviderReviews = new VectorProviderReviews((SoapObject) response);
            // A valid response with no review elements also counts as empty, which keeps
            // setReviewList from dividing by a size of zero.
            if (vectorProviderReviews.size() > 0) {
                showEmptyView(false);
                setReviewList(vectorProviderReviews);
            } else {
                showEmptyView(true);
            }
        };
        WebService.getProviderReview(CDocProviderApplication.getLogInfo().getOrgCode(),
                CDocProviderApplication.getLogInfo().getProviderCode(), onPostExecute);
    }

    /**
     * Passing false shows the list again in place of the empty view.
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            binding.noReviewsView.setVisibility(View.VISIBLE);
            binding.reviewList.setVisibility(View.GONE);
        } else {
            binding.noReviewsView.setVisibility(View.GONE);
            binding.reviewList.setVisibility(View.VISIBLE);
        }
    }

    private void setReviewList(VectorProviderReviews reviews) {
        // One pass counts how many reviews carry each score string and sums the parsed scores; for
        // scores 5, 5 and 4 the map ends as {"5"=2, "4"=1} and totalScore as 14.
        HashMap<String, Integer> map = new HashMap<>();
        int totalScore = 0;
        for (ProviderReviews obj : reviews) {
            if (map.containsKey(obj.rating_score)) {
                int i = map.get(obj.rating_score);
                map.put(obj.rating_score, ++i);
            } else {
                map.put(obj.rating_score, 1);
            }
            totalScore = totalScore + Integer.parseInt(obj.rating_score);
        }
        //update Text
        binding.ratingText.setText(String.format("%.1f", (double) totalScore / reviews.size()));
        binding.ratingBar.setRating((float) ((double) totalScore / reviews.size()));
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            //calculate progress according to the percentage
            double progress = (double) entry.getValue() / reviews.size() * 100;
            //set progress to associated progress bar
            switch (entry.getKey()) {
                case "1":
                    binding.star1Reviews.setProgress((int) progress);
                    break;
                case "2":
                    binding.star2Reviews.setProgress((int) progress);
                    break;
                case "3":
                    binding.star3Reviews.setProgress((int) progress);
                    break;
                case "4":
                    binding.star4Reviews.setProgress((int) progress);
                    break;
                case "5":
                    binding.star5Reviews.setProgress((int) progress);
                    break;
            }
        }
        ProviderReviewAdapter reviewAdapter = new ProviderReviewAdapter(getContext(), reviews);
        // A new layout manager and adapter are attached on each load, so a refresh replaces the
        // list instead of adding to it.
        binding.reviewList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.reviewList.setAdapter(reviewAdapter);

    }

    @Override
    public void onMyResume() {
        getProviderReview();
    }

    @Override
    public void onMyStop() {

    }
}
