/*
 * Lists a recipe's ingredients, each row showing the ingredient name and an amount line built from
 * the amount and its unit. formatAmount either returns the unit alone, for the "as needed" unit,
 * or fills the amount template. Before filling the template, trimZeroDecimal drops a ".0" ending
 * so whole amounts show without a decimal. The context for the template comes from
 * inflateViewHolder.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.app.R;
import com.lanririo.app.models.greendao.Ingredient;

import java.util.List;

public class IngredientAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Ingredient> ingredients;

    public IngredientAdapter(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * Only a fractional part of exactly "0" is trimmed: "2.0" becomes "2" through Double.valueOf
     * and intValue, while "2.50", "2.05" and "1.00" are returned unchanged.
     */
    private String trimZeroDecimal(String amount) {
        if (amount.contains(".")) {
            int point = amount.indexOf(".");
            String tail = amount.substring(point + 1);
            if (tail.equals("0")) {
                amount = String.valueOf(Double.valueOf(amount).intValue());
            }
        }
        return amount;
    }

    /**
     * The unit is trimmed only for the comparison, so spaces around the as-needed phrase still
     * match; the unit is shown as given, and it must not be null because trim is called on it.
     */
    private String formatAmount(String amount, String unitMeasure) {
        // "As needed" units are shown without an amount
        return "به مقدار لازم".equals(unitMeasure.trim()) ? unitMeasure : String.format(context.getString(R.string.template_ingredient_amount), trimZeroDecimal(String.valueOf(amount)), unitMeasure);
    }


    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    public IngredientViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The context captured here supplies the ingredient amount template used by formatAmount.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.template_ingredient, parent, false);
        return new IngredientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIngredient((IngredientViewHolder) holder, position);
    }

    public void bindIngredient(IngredientViewHolder holder, int position) {
        holder.name.setText(ingredients.get(position).getIngredientName());
        holder.amount.setText(formatAmount(ingredients.get(position).getAmount(), ingredients.get(position).getUnitMeasureName()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
