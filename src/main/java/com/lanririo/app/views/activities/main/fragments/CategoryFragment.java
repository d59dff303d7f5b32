/*
 * Fetches the category list from the server when the view is created and shows it in a vertical
 * list. onViewCreated binds the views, attaches a CategoryAdapter to the categories field, then
 * calls loadCategories. The callback, run on the main thread by the shared Retrofit client,
 * refills that same list in place and notifies the adapter, so the adapter never needs a new list.
 * A reply that arrives while the fragment is not resumed is dropped entirely, with no retry.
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

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.models.category.Category;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.main.adapters.category.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main tab that lists the categories from the server, each with a grid of its items; picking an
 * item opens its recipes.
 */
public class CategoryFragment extends BaseFragment {

    private RecyclerView categoryList;
    private ProgressBar progressBar;

    /**
     * Shared with categoryAdapter, so it is changed in place and never replaced.
     */
    private List<Category> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;

    private void bindViews(View view) {
        categoryList = view.findViewById(R.id.category_list);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    private void loadCategories() {
        progressBar.setVisibility(View.VISIBLE);
        LanririoApp.getApi().getCategoriesList().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // resumed is inherited from BaseFragment; a reply while paused is ignored, which
                // leaves both the old list and the visible progress bar as they were.
                if (resumed) {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        categories.clear();
                        // Clear then add replaces the old categories; an unsuccessful response
                        // leaves them untouched.
                        categories.addAll(response.body());
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                if (resumed) {
                    ToastHelper.showToast(getActivity(), "به نظر مشکلی پیش اومده", Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        categoryAdapter = new CategoryAdapter(categories);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryList.setAdapter(categoryAdapter);

        // Runs from onViewCreated, so every recreated view fetches the list again.
        loadCategories();
    }
}
