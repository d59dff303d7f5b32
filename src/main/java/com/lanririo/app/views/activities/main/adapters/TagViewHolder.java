/*
 * Holds the tag_name text view of one tag row, which ButterKnife.bind fills when the holder is
 * built.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;

public class TagViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tag_name)
    CustomTextView tagName;

    public TagViewHolder(View view) {
        super(view);

        ButterKnife.bind(this , view);
    }

}
