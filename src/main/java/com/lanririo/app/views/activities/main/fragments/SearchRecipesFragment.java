/*
 * Runs a text search for recipes against the app's API and lists the results. Tapping a result
 * opens RecipeDetailsFragment for that recipe. search() is triggered by the search button or the
 * keyboard's search action. It clears the current results, sends one request, and keeps its Call
 * in searchCall so that only the newest request may update the view. Replies that arrive while the
 * fragment is not resumed are not shown; instead searchAgain is stored in pendingReply. While
 * resumed, the fragment listens for cart changes and redraws the list.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.interfaces.OnCompleteListener;
import com.lanririo.app.models.SearchResponse;
import com.lanririo.app.models.greendao.Recipe;
import com.lanririo.app.models.querybody.SearchQuery;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.views.activities.base.BaseFragment;
import com.lanririo.app.views.activities.main.MainActivity;
import com.lanririo.app.views.activities.main.adapters.RecipeAdapter;
import com.lanririo.app.views.custom.CustomEditText;
import com.lanririo.app.views.custom.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRecipesFragment extends BaseFragment {

  //---Members---
  private Unbinder unbinder;

  //---View Models---
  @BindView(R.id.search_box)
  CustomEditText searchBox;

  @BindView(R.id.search_result_message)
  CustomTextView searchResultMessage;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  @BindView(R.id.search_items)
  RecyclerView searchItems;

  //---Variables---
  private RecipeAdapter recipesAdapter;
  /**
   * The adapter is built over this list, so search() edits it in place and then notifies the
   * adapter. Assigning a new list would leave the adapter showing the old one.
   */
  private List<Recipe> recipes = new ArrayList<>();
  /**
   * The latest search; replies to earlier ones are dropped.
   */
  private Call<SearchResponse> searchCall;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_search_recipes,
        container, false);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener receives the tapped recipe's ID. The "Archive" week argument matches the week
    // that search() stamps on every result. The cast requires the host activity to be
    // MainActivity.
    recipesAdapter = new RecipeAdapter(recipes, new OnCompleteListener() {
      @Override
      public void onComplete(Long objID) {
        //Create recipe details fragment with passing recipe ID argument
        RecipeDetailsFragment recipeDetailsFragment = RecipeDetailsFragment.newInstance();
        Bundle argsToMain = new Bundle();
        argsToMain.putLong("RECIPE_ID", objID);
        argsToMain.putString("RECIPE_SELECTED_WEEK", "Archive");
        recipeDetailsFragment.setArguments(argsToMain);
        ((MainActivity) getActivity()).openFragment(recipeDetailsFragment);
      }
    });

    searchItems.setLayoutManager(new LinearLayoutManager(getActivity()));
    searchItems.setAdapter(recipesAdapter);

    searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes only the search action. Other editor actions return false and
        // keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // Call search function here.
          search();
          return true;
        }
        return false;
      }
    });
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * refresh the result list
   *
   * @param payload empty payload
   */
  @Subscribe
  public void onEvent(CartChangedEvent payload) {
    // Redraws every row from the current list; nothing is fetched again.
    recipesAdapter.notifyDataSetChanged();
  }

  @Override
  public void onResume() {
    super.onResume();
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  /**
   * Handed to pendingReply when a reply came while paused and was dropped, so that
   * the search runs again on resume.
   */
  private final Runnable searchAgain = new Runnable() {
    @Override
    public void run() {
      // search() reads the box text when it runs, so a rerun uses whatever is typed at that
      // moment, not the text of the dropped search.
      search();
    }
  };

  @OnClick(R.id.search_button)
  public void search() {

    // Blank or whitespace-only input does nothing: the old results, the message and the progress
    // bar stay as they are.
    if (searchBox.getText().toString().trim().length() != 0) {
      // The old results and the no-results message are cleared before sending, so the list is
      // empty while the progress bar shows.
      recipes.clear();
      searchResultMessage.setVisibility(View.INVISIBLE);
      recipesAdapter.notifyDataSetChanged();

      progressBar.setVisibility(View.VISIBLE);
      hideKeyboard();

      SearchQuery query = new SearchQuery();
      query.setSearchText(searchBox.getText().toString().trim());

      AnalyticsEvents.logSearch(query.getSearchText());

      // Assigning searchCall before enqueue makes this call the only one whose callbacks act. An
      // earlier request still in flight is left to finish, but its reply is ignored.
      searchCall = LanririoApp.getApi()
          .getSearchResult(AppPrefs.getAuthorizationHeader(getActivity()), query);
      searchCall.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
              // Example: searching "soup" and then "soups" quickly leaves two calls in flight.
              // When the "soup" reply arrives, call differs from searchCall and the callback
              // returns at once, so only the newer results are shown.
              if (call != searchCall) return;
              // A response that arrives after the fragment paused is dropped, and the search runs
              // again on resume.
              if (!resumed) {
                pendingReply = searchAgain;
              } else {
                progressBar.setVisibility(View.INVISIBLE);
                // An unsuccessful HTTP status only hides the progress bar. The list stays empty
                // and no message is shown.
                if (response.isSuccessful()) {
                  // An empty result list shows the no-results message and leaves the adapter
                  // untouched.
                  if (response.body().getRecipeItems().size() == 0)
                    searchResultMessage.setVisibility(View.VISIBLE);
                  else {
                    recipes.addAll(response.body().getRecipeItems());
                    // This loops over the whole list, but it was cleared before the request, so it
                    // covers just this response's items.
                    for (Recipe recipe : recipes)
                      recipe.setSelectedWeek("Archive");
                    recipesAdapter.notifyDataSetChanged();
                  }
                }
              }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
              // A failure while resumed only hides the progress bar, leaving an empty list and no
              // message.
              if (call != searchCall) return;
              if (resumed)
                progressBar.setVisibility(View.INVISIBLE);
              else
                pendingReply = searchAgain;
            }
          });
    }
  }
}
