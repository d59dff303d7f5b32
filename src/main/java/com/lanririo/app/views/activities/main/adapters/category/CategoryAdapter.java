/*
 * Shows one row per category: its name and a nested two-column grid of its items, driven by a new
 * CategoryItemAdapter on every bind. The context saved when a holder is created is reused to build
 * that grid's layout manager.
 */
package com.lanririo.app.views.activities.main.adapters.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.models.category.Category;
import com.lanririo.app.views.custom.RTLGridLayoutManager;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private List<Category> categories;
    private Context context;

    public CategoryAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Kept for bindViewHolder, which needs it for RTLGridLayoutManager; RecyclerView creates a
        // holder before binding it, so the field is set by then.
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.template_category, parent, false);

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CategoryViewHolder) holder, position);
    }

    public void bindViewHolder(CategoryViewHolder viewHolder, int position) {
        viewHolder.categoryName.setText(categories.get(position).getName());

        // A new layout manager and adapter are set on every bind, so a recycled row drops the
        // previous category's items. CategoryItemAdapter sorts this category's item list in place
        // by view order.
        RTLGridLayoutManager layoutManager = new RTLGridLayoutManager(context, 2);
        viewHolder.categoryItems.setLayoutManager(layoutManager);
        CategoryItemAdapter categoryItemAdapter = new CategoryItemAdapter(categories.get(position).getCategoryItems());
        viewHolder.categoryItems.setAdapter(categoryItemAdapter);
        viewHolder.categoryItems.setNestedScrollingEnabled(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }
}
