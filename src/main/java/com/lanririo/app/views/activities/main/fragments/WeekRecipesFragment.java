/*
 * Lists the recipes stored locally for one week, chosen by the RECIPE_WHICH_WEEK argument and
 * defaulting to ThisWeek. onCreateView reads the week, onViewCreated binds the views, queries the
 * local recipe table, sorts the result and shows it; tapping a recipe opens its details with the
 * id and week. For ThisWeek only, a cart pop-up is added while the cart has items and removed when
 * it empties, re-checked on every CartChangedEvent. Events are received only between onResume and
 * onPause.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.greendao.RecipeDao;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.RecipeAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeekRecipesFragment extends BaseFragment {

    /**
     * Null until showRecipes first runs; refreshRecipes tests it before clearing.
     */
    private List<Recipe> recipes = null;
    private RecipeAdapter adapter;
    /**
     * Replaced by readArguments in onCreateView, before any view work reads it.
     */
    private String selectedWeek = "ThisWeek";
    private RecyclerView recipeList;
    private ProgressBar progressBar;

    public static WeekRecipesFragment newInstance() {
        return new WeekRecipesFragment();
    }

    private void showRecipes(List<Recipe> newRecipes) {
        // Recipes are sorted by view order; recipes without one come last.
        Collections.sort(newRecipes, new Comparator<Recipe>() {
            @Override
            public int compare(Recipe o1, Recipe o2) {
                // Boolean.compare(false, true) is -1, so a recipe with a view order sorts before
                // one without; two missing orders compare as equal. E.g. orders 2, null, 1 become
                // 1, 2, null.
                if (o1.getViewOrder() == null || o2.getViewOrder() == null)
                    return Boolean.compare(o1.getViewOrder() == null, o2.getViewOrder() == null);
                return o1.getViewOrder().compareTo(o2.getViewOrder());
            }
        });

        // The sorted list is kept so refreshRecipes can clear it later; a new adapter is built
        // over it on every call.
        recipes = newRecipes;
        adapter = new RecipeAdapter(recipes, new OnCompleteListener() {
            @Override
            public void onComplete(Long id) {

                RecipeDetailsFragment recipeDetailsFragment = RecipeDetailsFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putLong("RECIPE_ID", id);
                // The week travels with the id so the details screen knows which week the recipe
                // came from.
                bundle.putString("RECIPE_SELECTED_WEEK", selectedWeek);
                recipeDetailsFragment.setArguments(bundle);
                ((MainActivity) getActivity()).openFragment(recipeDetailsFragment);
            }
        });

        recipeList.setAdapter(adapter);
        // The query is synchronous, so the spinner shown in refreshRecipes is hidden within the
        // same call.
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void readArguments() {
        // Needs arguments to be set: a fragment created without a Bundle fails here.
        selectedWeek = getArguments().getString("RECIPE_WHICH_WEEK", "ThisWeek");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must come first, since setupViews uses recipeList and progressBar.
        bindViews(view);
        setupViews();
    }

    @Override
    public void onInitialize() {
        super.onInitialize();

        Log.d("TAG", "onBringToFront " + selectedWeek);
        // Logs a list view for the current week to analytics each time this fragment is
        // initialized.
        AnalyticsEvents.logViewItemList(selectedWeek);
    }

    private void setupViews() {
        recipeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recipeList.setNestedScrollingEnabled(false);

        refreshRecipes(selectedWeek);
        showPopUpIfNeeded();
    }

    // Shows the cart pop-up for the current week while the cart has items, removes it when empty
    private void showPopUpIfNeeded() {
        Log.d("TAG", "handlePopUpFragment " + selectedWeek);
        // Counts cart rows in the local database; this count alone decides whether the pop-up
        // should be visible.
        final long cartItems = LanririoApp.getInstance().getDaoSession().getCartItemDao().count();

        // Other weeks never add or remove the pop-up.
        if ("ThisWeek".equals(selectedWeek)) {
            PopUpFragment popUpFragment = PopUpFragment.newInstance();
            // The pop-up is tagged with its class's canonical name, so this lookup finds one
            // already shown and prevents a second copy.
            if (getActivity().getSupportFragmentManager().findFragmentByTag(popUpFragment.getClass().getCanonicalName()) == null) {
                if (cartItems != 0) {
                    Log.d("TAG", "handlePopUpFragment showing pop up");

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up_from_bottom, R.anim.slide_down_to_bottom,
                                    R.anim.slide_up_from_bottom, R.anim.slide_down_to_bottom)
                            .add(R.id.pop_up_fragment_holder, popUpFragment, popUpFragment.getClass().getCanonicalName())
                            .commit();
                }
            } else {
                // A shown pop-up is removed only when the cart has become empty; with items it is
                // left as is.
                if (cartItems == 0) {
                    PopUpFragment shownPopUp = (PopUpFragment) getActivity().getSupportFragmentManager().findFragmentByTag(popUpFragment.getClass().getCanonicalName());
                    if (shownPopUp != null) {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(shownPopUp).commit();
                    }
                }
            }
        }
    }

    private void bindViews(View view) {
        recipeList = view.findViewById(R.id.recipe_items);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    private void refreshRecipes(String selectedWeek) {
        progressBar.setVisibility(View.VISIBLE);

        // Clears the old list and tells the old adapter before the new query result replaces it.
        if (recipes != null) {
            recipes.clear();
            adapter.notifyDataSetChanged();
        }

        queryRecipes(selectedWeek);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here so selectedWeek is set before onViewCreated queries and before onInitialize
        // logs it.
        readArguments();
        return inflater.inflate(R.layout.fragment_recipe, container, false);
    }

    void queryRecipes(String selectedWeek) {
        // Runs synchronously on the calling thread and returns only recipes whose SelectedWeek
        // equals the given week; an empty result shows an empty list.
        showRecipes(LanririoApp.getInstance().getDaoSession().getRecipeDao().queryBuilder()
                .where(RecipeDao.Properties.SelectedWeek.eq(selectedWeek)).list());
    }

    @Subscribe
    public void onEvent(CartChangedEvent event) {
        // Only the ThisWeek list reflects cart changes, so other weeks ignore the event.
        if ("ThisWeek".equals(selectedWeek)) {
            adapter.notifyDataSetChanged();
            showPopUpIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed; cart changes made while paused are not seen until the
        // next event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

}
