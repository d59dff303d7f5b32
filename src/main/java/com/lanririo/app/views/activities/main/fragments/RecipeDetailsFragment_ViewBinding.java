/*
 * Binds the views of RecipeDetailsFragment's layout to the fragment's fields and wires its click
 * handlers, then undoes both in unbind. The constructor lets the superclass bind the shared header
 * first. It then looks up each view by ID in the inflated source view and assigns it to the
 * matching target field. For tappable views it also installs a debouncing listener that calls a
 * method on the target. Views carrying listeners are also kept in fields of this class, because
 * unbind needs them to detach the listeners after it has nulled the target's fields.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;
import com.lanririo.app.views.custom.CustomButton;
import com.lanririo.app.views.custom.CustomTextView;
import com.lanririo.app.views.custom.IconTextView;

/**
 * The type parameter lets any subclass of RecipeDetailsFragment reuse this binding, since it only
 * touches the fields and methods named here.
 */
public class RecipeDetailsFragment_ViewBinding<T extends RecipeDetailsFragment> extends FragmentWithHeader_ViewBinding<T> {
  /**
   * Each of these fields holds a tappable view only so unbind can detach its listener.
   * telegramShareView, instagramShareView and userPointsContainerView have no matching target
   * field and are looked up just for their clicks.
   */
  private View addRecipeToCartView;

  private View shareIconView;

  private View heartIconView;

  private View showRecipeStepsView;

  private View sendCommentButtonView;

  private View telegramShareView;

  private View instagramShareView;

  private View userPointsContainerView;

  private View commentsView;

  public RecipeDetailsFragment_ViewBinding(final T target, View source) {
    // The superclass binding runs first, so the inherited header fields are set before any of this
    // fragment's own views.
    super(target, source);

    View view;
    // findRequiredViewAsType throws if the ID is absent from the layout or the view has another
    // type. The quoted text only names the field in that error message.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    target.recipeTitle = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'recipeTitle'", CustomTextView.class);
    target.recipeSubtitle = Utils.findRequiredViewAsType(source, R.id.recipe_subtitle, "field 'recipeSubtitle'", CustomTextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.recipeDescription = Utils.findRequiredViewAsType(source, R.id.recipe_description, "field 'recipeDescription'", CustomTextView.class);
    target.nutritionalValue = Utils.findRequiredViewAsType(source, R.id.nutritional_value, "field 'nutritionalValue'", CustomTextView.class);
    target.cookingTime = Utils.findRequiredViewAsType(source, R.id.cooking_time, "field 'cookingTime'", CustomTextView.class);
    target.ingredients = Utils.findRequiredViewAsType(source, R.id.ingredients, "field 'ingredients'", CustomTextView.class);
    target.kitchenTools = Utils.findRequiredViewAsType(source, R.id.kitchen_tools, "field 'kitchenTools'", CustomTextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // kept in this class for unbinding. Here a tap calls openComments on the target.
    view = Utils.findRequiredView(source, R.id.comments, "field 'comments' and method 'openComments'");
    target.comments = Utils.castView(view, R.id.comments, "field 'comments'", CustomTextView.class);
    commentsView = view;
    // The debouncing listener drops a tap that arrives before the re-enable step posted after the
    // previous tap has run, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openComments();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_recipe_to_cart, "field 'addRecipeToCart' and method 'addRecipeToCart'");
    target.addRecipeToCart = Utils.castView(view, R.id.add_recipe_to_cart, "field 'addRecipeToCart'", CustomButton.class);
    addRecipeToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRecipeToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon, "field 'shareIcon' and method 'shareIconOnClick'");
    target.shareIcon = Utils.castView(view, R.id.share_icon, "field 'shareIcon'", IconTextView.class);
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareIconOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_icon, "field 'heartIcon' and method 'heartIconOnClick'");
    target.heartIcon = Utils.castView(view, R.id.heart_icon, "field 'heartIcon'", IconTextView.class);
    heartIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.heartIconOnClick();
      }
    });
    // These views take no clicks, so nothing of them is kept for unbinding.
    target.ingredientsList = Utils.findRequiredViewAsType(source, R.id.ingredients_list, "field 'ingredientsList'", RecyclerView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.recipe_details_body, "field 'body'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.show_recipe_steps, "field 'showRecipeSteps' and method 'showRecipeSteps'");
    target.showRecipeSteps = Utils.castView(view, R.id.show_recipe_steps, "field 'showRecipeSteps'", CustomButton.class);
    showRecipeStepsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRecipeSteps();
      }
    });
    target.commentBox = Utils.findRequiredViewAsType(source, R.id.comment_box, "field 'commentBox'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_comment_button, "field 'sendCommentButton' and method 'sendComment'");
    target.sendCommentButton = Utils.castView(view, R.id.send_comment_button, "field 'sendCommentButton'", IconTextView.class);
    sendCommentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
    target.tagsListContainer = Utils.findRequiredViewAsType(source, R.id.tags_list_container, "field 'tagsListContainer'", CardView.class);
    target.tagsList = Utils.findRequiredViewAsType(source, R.id.tags_list, "field 'tagsList'", RecyclerView.class);
    target.userPoints = Utils.findRequiredViewAsType(source, R.id.user_points, "field 'userPoints'", AppCompatRatingBar.class);
    target.userPointsCount = Utils.findRequiredViewAsType(source, R.id.user_points_count, "field 'userPointsCount'", CustomTextView.class);
    // The target has no field for this view, so the lookup's error text names only the method it
    // is bound for.
    view = Utils.findRequiredView(source, R.id.telegram_share, "method 'telegramShare'");
    telegramShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.telegramShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram_share, "method 'instagramShare'");
    instagramShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.instagramShare();
      }
    });
    // A tap anywhere on the user points container calls commentIconOnClick.
    view = Utils.findRequiredView(source, R.id.user_points_container, "method 'commentIconOnClick'");
    userPointsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commentIconOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), and the fields below are cleared
    // through that local.
    T target = this.target;
    super.unbind();

    // Nulling these fields drops the fragment's hold on views of the destroyed layout. Any use of
    // them after unbind throws a NullPointerException.
    target.commentList = null;
    target.recipeTitle = null;
    target.recipeSubtitle = null;
    target.picture = null;
    target.recipeDescription = null;
    target.nutritionalValue = null;
    target.cookingTime = null;
    target.ingredients = null;
    target.kitchenTools = null;
    target.comments = null;
    target.addRecipeToCart = null;
    target.shareIcon = null;
    target.heartIcon = null;
    target.ingredientsList = null;
    target.body = null;
    target.progressBar = null;
    target.showRecipeSteps = null;
    target.commentBox = null;
    target.sendCommentButton = null;
    target.tagsListContainer = null;
    target.tagsList = null;
    target.userPoints = null;
    target.userPointsCount = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer refer back to the fragment. The view fields are null afterwards, so unbind must not
    // run twice.
    addRecipeToCartView.setOnClickListener(null);
    addRecipeToCartView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
    heartIconView.setOnClickListener(null);
    heartIconView = null;
    showRecipeStepsView.setOnClickListener(null);
    showRecipeStepsView = null;
    sendCommentButtonView.setOnClickListener(null);
    sendCommentButtonView = null;
    telegramShareView.setOnClickListener(null);
    telegramShareView = null;
    instagramShareView.setOnClickListener(null);
    instagramShareView = null;
    userPointsContainerView.setOnClickListener(null);
    userPointsContainerView = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
  }
}
