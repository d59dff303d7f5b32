/*
 * Looks up each of the nine recipe row views by id in the source view, checks its type and assigns
 * it to the matching RecipeViewHolder field. unbind sets all nine fields and the target back to
 * null, so the holder no longer refers to the views.
 */
package com.lanririo.app.views.activities.main.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;

public class RecipeViewHolder_ViewBinding<T extends RecipeViewHolder> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null target means the bindings are already
   * cleared.
   */
  protected T target;

  public RecipeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when its id is missing or the view has another
    // type, and the quoted field name appears in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'title'", CustomTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.recipe_subtitle, "field 'subTitle'", CustomTextView.class);
    target.minimumOrderCount = Utils.findRequiredViewAsType(source, R.id.recipe_minimum_order_count, "field 'minimumOrderCount'", CustomTextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.overPicture = Utils.findRequiredViewAsType(source, R.id.over_picture, "field 'overPicture'", CustomTextView.class);
    target.addRecipeToCart = Utils.findRequiredViewAsType(source, R.id.add_recipe_to_cart, "field 'addRecipeToCart'", CustomButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.viewRecipe = Utils.findRequiredViewAsType(source, R.id.view_recipe, "field 'viewRecipe'", CustomButton.class);
    target.extraSpace = Utils.findRequiredViewAsType(source, R.id.extra_space, "field 'extraSpace'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of clearing an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.subTitle = null;
    target.minimumOrderCount = null;
    target.picture = null;
    target.overPicture = null;
    target.addRecipeToCart = null;
    target.progressBar = null;
    target.viewRecipe = null;
    target.extraSpace = null;

    this.target = null;
  }
}
