/*
 * Binds a VectorProviderReviews list to a RecyclerView. onCreateViewHolder inflates
 * adapter_provider_review, and ViewHolder looks up its star bar and two text views once.
 * onBindViewHolder then fills those views from the review at the given position. The adapter
 * stores the list reference it was given, so getItemCount and binding read whatever the list holds
 * when RecyclerView asks.
 */
package com.alritix.cdocprovider.me.patientFeedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.me.patientFeedback.model.ProviderReviews;
import com.alritix.cdocprovider.me.patientFeedback.model.VectorProviderReviews;

/**
 * The review list: each review's stars, comment and date.
 */
public class ProviderReviewAdapter extends RecyclerView.Adapter<ProviderReviewAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final VectorProviderReviews reviews;

    public ProviderReviewAdapter(Context context, VectorProviderReviews reviews) {
        // The inflater is taken once from the context and reused for every row this adapter
        // creates.
        this.inflater = LayoutInflater.from(context);
        this.reviews = reviews;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_provider_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProviderReviews review = reviews.get(position);
        // rating_score arrives as text and is parsed to a whole number of stars, so "4" sets four
        // stars; a null, empty or non-numeric score makes parseInt throw NumberFormatException
        // during binding.
        holder.rating.setRating(Integer.parseInt(review.rating_score));
        holder.comment.setText(review.comment);
        holder.date.setText(review.review_date);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RatingBar rating;
        final TextView comment, date;

        /**
         * Views are found once per holder, so rebinding a recycled row skips the lookups.
         */
        ViewHolder(View view) {
            super(view);
            rating = view.findViewById(R.id.review_rating);
            comment = view.findViewById(R.id.review_comment);
            date = view.findViewById(R.id.review_date);
        }
    }
}
