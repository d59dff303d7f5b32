/*
 * Holds one category item tile's name text and image; ButterKnife.bind fills both fields from
 * itemView at construction, so binds reuse them without further lookups.
 */
package com.lanririo.app.views.activities.main.adapters.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class CategoryItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_name) CustomTextView itemName;
    @BindView(R.id.item_image) ImageView itemImage;

    public CategoryItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
