/*
 * Holds the title, price and picture views of one cart row without the count controls that
 * CartItemViewHolder carries; ButterKnife fills them in the constructor.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class FinalCartItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recipe_title)
    CustomTextView recipeTitle;

    @BindView(R.id.recipe_price)
    CustomTextView recipePrice;

    @BindView(R.id.picture)
    ImageView picture;

    public FinalCartItemViewHolder(View itemView) {
        super(itemView);

        // Binding against itemView keeps every lookup inside this row.
        ButterKnife.bind(this, itemView);
    }
}
