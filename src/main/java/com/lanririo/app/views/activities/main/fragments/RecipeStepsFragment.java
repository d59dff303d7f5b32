/*
 * Shows a recipe's cooking steps as a vertical list under the shared header and offers sharing the
 * recipe to Telegram. The recipe arrives as a serialized argument under "OBJ_RECIPE". It is read
 * in onCreateView before the layout is bound. onViewCreated then fills the list and logs a view
 * event. While resumed, the fragment listens on the default EventBus so that cart changes refresh
 * the header's cart count.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.adapters.RecipeStepAdapter;

import org.greenrobot.eventbus.Subscribe;

public class RecipeStepsFragment extends FragmentWithHeader {

  //---Members---
  private Unbinder unbinder;

  //---View Models---
  @BindView(R.id.step_items)
  RecyclerView stepItems;

  //---Variables---
  private Recipe recipe;
  private RecipeStepAdapter stepsAdapter;


  /**
   * Returns a fragment with no arguments. The caller must set a Bundle holding "OBJ_RECIPE" before
   * the fragment is shown, or getArguments() returns null in onCreateView.
   */
  public static RecipeStepsFragment newInstance() {
    return new RecipeStepsFragment();
  }

  private void loadRecipeFromArguments() {
    recipe = (Recipe) getArguments().getSerializable("OBJ_RECIPE");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    loadRecipeFromArguments();
    View v = inflater.inflate(R.layout.fragment_recipe_steps,
            container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    templateHeaderTitle.setText(getString(R.string.cooking_steps));

    // With no recipe or no steps the adapter is not built here, and the RecyclerView is handed
    // stepsAdapter as it stands.
    if(recipe != null && recipe.getSteps() != null)
      stepsAdapter = new RecipeStepAdapter(recipe.getSteps());

    stepItems.setNestedScrollingEnabled(true);
    stepItems.setLayoutManager(new LinearLayoutManager(getActivity()));
    stepItems.setAdapter(stepsAdapter);

    if (recipe != null)
      AnalyticsEvents.logViewSteps(recipe.getRecipeId());
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * update button count
   *
   * @param payload empty payload
   */
  @Subscribe
  public void onEvent(CartChangedEvent payload) {
    updateCartItemsCount();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registering in onResume and unregistering in onPause keeps the calls paired, since EventBus
    // throws on registering a subscriber twice. The count is refreshed here to pick up cart
    // changes made while paused.
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
    updateCartItemsCount();
  }

  @Override
  public void onPause() {
    super.onPause();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  /**
   * share recipe to telegram
   */
  @OnClick(R.id.telegram_share_option_container)
  public void shareToTelegram() {
    AnalyticsEvents.logShare("from_steps", recipe.getRecipeId());

    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    // The same link is placed in the message text and is also the fallback target below.
    String shareLink = "http://www.recipes.example/Recipe?RecipeId=" + recipe.getRecipeId();
    // The template string receives the recipe title first and the link second.
    sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.template_share_recipe),
            recipe.getRecipeTitle(), shareLink));
    sendIntent.setType("text/plain");
    // Pinning the package sends the text straight to Telegram without a chooser. If that app is
    // absent, startActivity throws ActivityNotFoundException.
    sendIntent.setPackage("org.telegram.messenger");

    // When the pinned app is missing, the catch opens the share link with ACTION_VIEW instead,
    // leaving it to whatever app handles web links.
    try {
      startActivity(sendIntent);
    } catch (ActivityNotFoundException ex) {
      //If telegram not installed

      startActivity(
              new Intent(
                      Intent.ACTION_VIEW, Uri.parse(shareLink)));
    }
  }
}
