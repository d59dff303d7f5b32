/*
 * Shows one question's answers as a grid of rows, each with text, an icon and a tick, and lets the
 * user toggle each answer on or off. RecyclerView creates rows through onCreateViewHolder and
 * inflateViewHolder, which also stores the Context that bindAnswer and loadPicture use later, so
 * creation must come before any binding. On a tap, bindAnswer's click handler changes the row's
 * colour and tick at once, tells the listener the answer id, and flips the answer model's selected
 * flag. The list itself therefore holds the selection that a later rebind reads back.
 */
package com.lanririo.app.views.activities.main.adapters.taste;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.lanririo.app.R;
import com.lanririo.app.interfaces.OnItemSelected;
import com.lanririo.app.models.taste.TasteAnswer;
import com.lanririo.app.util.AppUtils;

import java.util.List;

public class TasteAnswerAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent view in inflateViewHolder and null until the first row is created;
     * colours and Picasso loads depend on it.
     */
    private Context context;
    /**
     * Kept by reference, so selection flags written here are seen by whoever owns the list.
     */
    private List<TasteAnswer> answers;
    /**
     * The constructor takes a raw OnItemSelected, so the Integer type of the ids is not checked at
     * compile time.
     */
    private OnItemSelected<Integer> listener;

    public TasteAnswerAdapter(List<TasteAnswer> answerList, OnItemSelected listener) {
        this.answers = answerList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public TasteAnswerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_taste_answer, parent, false);
        return new TasteAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAnswer((TasteAnswerViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindAnswer(final TasteAnswerViewHolder holder, final int position) {

        holder.tasteAnswerText.setText(answers.get(position).getText());
        // A reused row shows the selection of the answer it now holds.
        boolean selected = answers.get(position).isSelected();
        holder.tasteAnswerText.setTextColor(Color.parseColor(context.getString(selected ? R.string.color_green_header : R.string.black_trans2)));
        holder.tasteAnswerTick.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        loadPicture(holder, position);
        // Setting the listener on every bind replaces any handler left on a recycled container;
        // the handler uses the position captured at bind time.
        holder.tasteAnswerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle direction comes from the model, not from the view, so the view
                // colours and the model flag must change together.
                if(answers.get(position).isSelected()) {

                    holder.tasteAnswerText.setTextColor(Color.parseColor(context.getString(R.string.black_trans2)));
                    holder.tasteAnswerTick.setVisibility(View.INVISIBLE);

                    // The listener is called before the flag changes, so a listener that reads the
                    // model at that moment still sees the old state.
                    listener.onDeselect(answers.get(position).getId());
                    answers.get(position).setSelected(false);

                }else{
                    holder.tasteAnswerText.setTextColor(Color.parseColor(context.getString(R.string.color_green_header)));
                    holder.tasteAnswerTick.setVisibility(View.VISIBLE);

                    listener.onSelect(answers.get(position).getId());
                    answers.get(position).setSelected(true);

                }
            }
        });

    }


    // Tries the offline cache first and falls back to a network load.
    private void loadPicture(final TasteAnswerViewHolder holder, int position) {
        // ensureScheme is applied to the stored icon URL before Picasso receives it.
        final String url = AppUtils.ensureScheme(answers.get(position).getIconUrl());
        Picasso.with(context).load(url).placeholder(R.drawable.text_logo)
                .networkPolicy(NetworkPolicy.OFFLINE).into(holder.tasteAnswerIcon, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // The retry sets no network policy, so Picasso may fetch the image over the
                // network this time.
                Picasso.with(context).load(url)
                        .into(holder.tasteAnswerIcon, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                // A failed retry is only logged; no further attempt is made.
                                Log.d("Picasso","Could not fetch image");
                            }
                        });
            }
        });
    }


}
