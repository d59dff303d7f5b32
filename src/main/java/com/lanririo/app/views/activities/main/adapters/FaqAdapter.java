/*
 * Shows each FAQ as a template_faq row with its question and its answer; there is no click
 * handling or selection state, and the adapter only reads the list it was given.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.models.FAQ;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FAQ> faqs;

    public FaqAdapter(List<FAQ> faqs) {
        this.faqs = faqs;
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    @Override
    public FAQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_faq, parent, false);
        return new FAQViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFaq((FAQViewHolder) holder, position);
    }

    /**
     * Both texts are set on every bind, so a reused row never keeps the previous FAQ's text.
     */
    public void bindFaq(final FAQViewHolder holder , final int position) {

        holder.question.setText(faqs.get(position).getQuestion());
        holder.answer.setText(faqs.get(position).getAnswer());

    }

}
