/*
 * Holds the views of one cart entry row, including the increase and decrease controls beside the
 * count; ButterKnife fills each annotated field from the row in the constructor, so an adapter can
 * set text or listeners on them right after.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

public class CartItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recipe_title)
    CustomTextView recipeTitle;

    @BindView(R.id.recipe_price)
    CustomTextView recipePrice;

    @BindView(R.id.picture)
    ImageView picture;

    @BindView(R.id.count)
    CustomTextView count;

    @BindView(R.id.increase_count)
    IconTextView increaseCount;

    @BindView(R.id.decrease_count)
    IconTextView decreaseCount;

    public CartItemViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
