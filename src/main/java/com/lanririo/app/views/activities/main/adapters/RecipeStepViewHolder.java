/*
 * Holds the bold title and the description view of one recipe step row, both assigned by
 * ButterKnife from the row during construction.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.CustomTextViewBold;

public class RecipeStepViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so binding code in this package can assign it.
     */
    @BindView(R.id.step_title)
    CustomTextViewBold title;

    @BindView(R.id.step_description)
    CustomTextView description;

    public RecipeStepViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
