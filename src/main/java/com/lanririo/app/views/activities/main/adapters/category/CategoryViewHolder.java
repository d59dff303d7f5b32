/*
 * Holds a category row's bold name text and the nested RecyclerView for its items;
 * ButterKnife.bind sets both from itemView when the holder is constructed.
 */
package com.lanririo.app.views.activities.main.adapters.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextViewBold;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.category_name) CustomTextViewBold categoryName;
    @BindView(R.id.category_items) RecyclerView categoryItems;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
