/*
 * Holds title, subtitle and picture views of one favorite row, assigned by ButterKnife during
 * construction.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shares the recipe_title id with the cart holders; each lookup searches only this row, so
     * there is no clash.
     */
    @BindView(R.id.recipe_title)
    CustomTextView title;

    @BindView(R.id.recipe_subtitle)
    CustomTextView subTitle;

    @BindView(R.id.picture)
    ImageView picture;

    public FavoriteViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
