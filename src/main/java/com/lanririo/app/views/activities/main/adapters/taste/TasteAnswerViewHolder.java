/*
 * Holds the four views of one answer row, which ButterKnife fills from the row layout when the
 * holder is built. TasteAnswerAdapter can then set text, colour, icon, tick and the click handler
 * without looking the views up again.
 */
package com.lanririo.app.views.activities.main.adapters.taste;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

public class TasteAnswerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.taste_answer_container)
    LinearLayout tasteAnswerContainer;
    @BindView(R.id.taste_answer_icon)
    ImageView tasteAnswerIcon;
    @BindView(R.id.taste_answer_text)
    CustomTextView tasteAnswerText;
    @BindView(R.id.taste_answer_tick)
    IconTextView tasteAnswerTick;



    public TasteAnswerViewHolder(View itemView) {
        super(itemView);

        // Binding in the constructor sets the fields before the adapter first binds this row.
        ButterKnife.bind(this, itemView);
    }

}
