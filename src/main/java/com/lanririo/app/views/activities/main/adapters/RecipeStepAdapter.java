/*
 * Lists a recipe's steps, binding each step's title and description into a row built from the
 * vertical step template. The rows are plain text with no click handling. The list is held by
 * reference, so changes appear only after the caller notifies the adapter.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.models.greendao.Step;

import java.util.List;

public class RecipeStepAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Step> steps;

    public RecipeStepAdapter(List<Step> steps) {
        this.steps = steps;
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    public RecipeStepViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_step_vertical, parent, false);
        return new RecipeStepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStep((RecipeStepViewHolder) holder, position);
    }

    /**
     * Both texts are set on every bind, replacing whatever a recycled row showed before.
     */
    public void bindStep(RecipeStepViewHolder holder, int position) {
        holder.description.setText(steps.get(position).getDescription());
        holder.title.setText(steps.get(position).getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
