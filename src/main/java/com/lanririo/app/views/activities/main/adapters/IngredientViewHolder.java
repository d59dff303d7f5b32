/*
 * Holds the name and amount views of one ingredient row, filled by ButterKnife from the row handed
 * to the constructor.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class IngredientViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ingredient_name)
    CustomTextView name;

    /**
     * Both fields are package-private so the binding code in this package can assign them.
     */
    @BindView(R.id.ingredient_amount)
    CustomTextView amount;

    public IngredientViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
