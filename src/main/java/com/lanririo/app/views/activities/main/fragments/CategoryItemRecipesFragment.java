/*
 * Shows the recipes of the category item passed under the CATEGORY_ITEM_OBJECT argument.
 * onCreateView reads that argument and binds the views; onViewCreated sets the header title, logs
 * an analytics event, builds the adapter over the shared recipes list and starts loadRecipes. A
 * reply that arrives while the fragment is not resumed is not applied; the reload runnable is
 * stored in pendingReply instead. Between onResume and onPause the fragment is registered on
 * EventBus, so cart changes redraw the rows and the header cart count.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.models.category.CategoryItem;
import com.lanririo.app.models.category.CategoryItemRecipesResponse;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.querybody.CategoryQuery;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.RecipeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the recipes of one category item, fetched from the server; picking one opens its details.
 */
public class CategoryItemRecipesFragment extends FragmentWithHeader {

    private Unbinder unbinder;
    private ProgressBar progressBar;
    private RecyclerView categoryItemRecipeItems;

    private List<Recipe> recipes = new ArrayList<>();
    private RecipeAdapter recipeAdapter;

    private CategoryItem categoryItem;

    private void loadCategoryItemFromArguments() {
        // Must run before onViewCreated and loadRecipes, which both read categoryItem; a missing
        // key gives null here.
        categoryItem = (CategoryItem) getArguments().getSerializable("CATEGORY_ITEM_OBJECT");
    }

    /**
     * Handed to pendingReply when a reply came while paused and was dropped, so that
     * the recipes are asked for again on resume.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            loadRecipes();
        }
    };

    private void loadRecipes() {
        progressBar.setVisibility(View.VISIBLE);
        LanririoApp.getApi().getSingleCategoryItems(new CategoryQuery(categoryItem.getId())).enqueue(new Callback<CategoryItemRecipesResponse>() {
            @Override
            public void onResponse(Call<CategoryItemRecipesResponse> call, Response<CategoryItemRecipesResponse> response) {
                if (resumed) {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        recipes.clear();
                        // The list is cleared and refilled in place, since recipeAdapter holds
                        // this same list object.
                        recipes.addAll(response.body().getCategoryItemRecipes());
                        for (Recipe recipe : recipes) {
                            // Tags every recipe with the Archive week, the same value passed as
                            // RECIPE_SELECTED_WEEK when a recipe is opened from this list.
                            recipe.setSelectedWeek("Archive");
                        }
                        recipeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Whether the response succeeded or not, its body is discarded here; only the
                    // reload runnable is kept.
                    pendingReply = reload;
                }
            }

            @Override
            public void onFailure(Call<CategoryItemRecipesResponse> call, Throwable t) {
                if (resumed) {
                    ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    // A failure while paused is handled like a dropped reply, so no error toast is
                    // shown for it.
                    pendingReply = reload;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating, so categoryItem is already set when onViewCreated uses its name
        // and id.
        loadCategoryItemFromArguments();
        View view = inflater.inflate(R.layout.fragment_category_item_recipes, container, false);
        // Binds the header through FragmentWithHeader_ViewBinding; the list views are found below.
        unbinder = ButterKnife.bind(this, view);
        progressBar = view.findViewById(R.id.progress_bar);
        categoryItemRecipeItems = view.findViewById(R.id.category_item_recipe_items);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // templateHeaderTitle comes from the header bindings made by ButterKnife in onCreateView.
        templateHeaderTitle.setText(categoryItem.getName());

        AnalyticsEvents.logViewItemListCategory(categoryItem.getName(), categoryItem.getId());

        // The listener receives the id of the picked recipe and opens RecipeDetailsFragment with
        // that id and the Archive week; the cast requires the host to be MainActivity.
        recipeAdapter = new RecipeAdapter(recipes, new OnCompleteListener() {
            @Override
            public void onComplete(Long selectedRecipe) {
                RecipeDetailsFragment recipeDetailsFragment = RecipeDetailsFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putLong("RECIPE_ID", selectedRecipe);
                arguments.putString("RECIPE_SELECTED_WEEK", "Archive");
                recipeDetailsFragment.setArguments(arguments);
                ((MainActivity) getActivity()).openFragment(recipeDetailsFragment);
            }
        });
        categoryItemRecipeItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryItemRecipeItems.setAdapter(recipeAdapter);

        loadRecipes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the header bindings made in onCreateView; the list views found by id are not
        // cleared.
        unbinder.unbind();
    }

    /**
     * Delivered only while registered, that is between onResume and onPause; it redraws the rows
     * and refreshes the cart count in the header.
     */
    @Subscribe
    public void onEvent(CartChangedEvent event) {
        recipeAdapter.notifyDataSetChanged();
        updateCartItemsCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause so registration stays balanced; EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
