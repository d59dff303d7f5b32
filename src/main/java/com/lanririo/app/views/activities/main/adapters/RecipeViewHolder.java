/*
 * Holds the views of one recipe row: the picture, the texts, two buttons and a progress bar, which
 * ButterKnife.bind fills from the matching @BindView ids when the holder is built.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;

public class RecipeViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recipe_title)
    CustomTextView title;
    @BindView(R.id.recipe_subtitle)
    CustomTextView subTitle;
    @BindView(R.id.recipe_minimum_order_count)
    CustomTextView minimumOrderCount;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.over_picture)
    CustomTextView overPicture;
    @BindView(R.id.add_recipe_to_cart)
    CustomButton addRecipeToCart;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.view_recipe)
    CustomButton viewRecipe;
    @BindView(R.id.extra_space)
    CustomTextView extraSpace;

    public RecipeViewHolder(View view) {
        super(view);

        // The fields are package-private so that RecipeViewHolder_ViewBinding, in this package,
        // can assign them directly; they are null until this call returns.
        ButterKnife.bind(this , view);
    }

}
