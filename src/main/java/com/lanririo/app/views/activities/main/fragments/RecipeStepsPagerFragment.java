/*
 * Shows a recipe's steps one page at a time in a ViewPager with next and previous buttons, under
 * the shared header. onViewCreated copies the recipe's steps, appends an empty Step and reverses
 * the list. It then starts the pager on the last index, so the first real step shows first and
 * "next" moves toward index 0. updateNavigationButtons enables or disables the two buttons from
 * the current index. It is called after each button tap and while pages scroll.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.lanririo.app.models.greendao.Step;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.adapters.StepPagerAdapter;
import com.lanririo.app.views.custom.CustomButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecipeStepsPagerFragment extends FragmentWithHeader {

  //---Members---
  private Unbinder unbinder;

  //---View Models---
  @BindView(R.id.step_items)
  ViewPager stepItems;

  @BindView(R.id.next_step)
  CustomButton nextStepButton;

  @BindView(R.id.previous_step)
  CustomButton previousStepButton;

  //---Variables---
  private List<Step> steps = new ArrayList<>();

  private Recipe recipe;
  private StepPagerAdapter pagerAdapter;


  private void loadRecipeFromArguments() {
    recipe = (Recipe) getArguments().getSerializable("OBJ_RECIPE");
  }

  /**
   * Example: steps s1, s2, s3 become [empty, s3, s2, s1]. Index 3 shows s1 with previous disabled,
   * and index 0 shows the empty step with next disabled. With no steps the list is just [empty],
   * index 0 equals size - 1, and both buttons end up disabled.
   */
  private void updateNavigationButtons() {
    //If end of steps
    if(stepItems.getCurrentItem() == 0)
      nextStepButton.setEnabled(false);
    else
      nextStepButton.setEnabled(true);

    //If beginning of steps
    if(stepItems.getCurrentItem() == (steps.size() - 1))
      previousStepButton.setEnabled(false);
    else
      previousStepButton.setEnabled(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    loadRecipeFromArguments();
    View v = inflater.inflate(R.layout.fragment_recipe_steps_previous_unused,
            container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    templateHeaderTitle.setText(getString(R.string.cooking_steps));


    // This throws if the recipe or its steps are null. The list is cleared first, as the fragment
    // keeps it when its view is created again.
    steps.clear();
    steps.addAll(recipe.getSteps());

    //Add an empty step as last step
    Step imageStep = new Step();
    steps.add(imageStep);

    //Reverse steps order. Order from last to first
    Collections.reverse(steps);

    // The adapter receives the reversed list together with the recipe's ID and picture URL.
    pagerAdapter = new StepPagerAdapter(steps, getActivity(),
            recipe.getRecipeId(), recipe.getRecipePicURL());
    // After the adapter is set, the pager is moved to index size - 1, which holds the recipe's
    // first step once the list is reversed.
    stepItems.setAdapter(pagerAdapter);

    //Start pager from last item:
    stepItems.setCurrentItem(steps.size() - 1);


    // Button states follow swipes only through onPageScrolled. The other two callbacks are empty.
    stepItems.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateNavigationButtons();
      }

      @Override
      public void onPageSelected(int position) {

      }
    });
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.next_step)
  public void nextStep() {
    // Next lowers the index because the list is reversed. ViewPager clamps an index below 0 to 0,
    // where this button is disabled anyway.
    stepItems.setCurrentItem(stepItems.getCurrentItem() - 1);
    updateNavigationButtons();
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

  @OnClick(R.id.previous_step)
  public void previousStep() {
    // Previous raises the index, moving back toward the first real step at size - 1.
    stepItems.setCurrentItem(stepItems.getCurrentItem() + 1);
    updateNavigationButtons();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Unlike RecipeStepsFragment, resuming here does not refresh the cart count. The count changes
    // only on a CartChangedEvent received while resumed.
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }
}
