/*
 * Shows the comments for one recipe and lets the user add one. onCreateView reads the recipe id
 * from the arguments and binds the views. onViewCreated builds the list over the shared comments
 * list and starts the fetch, and the fetch callback refills that same list in place so the adapter
 * holding it sees the change. Sending a comment appends it locally before posting it to the
 * server. onResume and onPause toggle the paused flag and the EventBus registration together, so
 * replies and sign-up events only reach a resumed fragment.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.OpenRegisterEvent;
import com.lanririo.app.events.payload.CommentSignUpEvent;
import com.lanririo.app.util.AnalyticsEvents;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.interfaces.OnSendComment;
import com.lanririo.app.models.Comment;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.adapters.CommentAdapter;
import com.lanririo.app.views.dialogs.SendCommentDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentFragment extends FragmentWithHeader {

    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private CommentAdapter adapter;
    private Unbinder unbinder;

    /**
     * Zero until readRecipeId runs in onCreateView; zero is also what an arguments Bundle without
     * RECIPE_ID gives.
     */
    private long recipeId = 0;
    /**
     * Owned here and handed to the adapter by reference, so every refill and append must change
     * this instance and then notify the adapter; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<Comment> comments = new ArrayList<>();

    /**
     * Set in onPause and cleared in onResume; both callbacks check it so a reply arriving in the
     * background touches no views and is dropped rather than kept.
     */
    private boolean paused = false;

    private void readRecipeId() {
        // getArguments() must be non-null, so whoever creates this fragment has to attach a
        // Bundle; a Bundle lacking RECIPE_ID yields 0.
        recipeId = getArguments().getLong("RECIPE_ID", 0);
    }

    private void setupCommentList() {
        commentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps the comments field itself, which is why loadComments and sendComment
        // change that list in place.
        adapter = new CommentAdapter(comments);
        commentList.setAdapter(adapter);
    }

    private void loadComments() {
        progressBar.setVisibility(View.VISIBLE);
        // Each call sends a new request with the current authorization header; the list keeps its
        // old contents until a successful reply arrives.
        LanririoApp.getApi().getComments(AppPrefs.getAuthorizationHeader(getActivity()), recipeId).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                // While paused the reply is only logged: the spinner keeps its state and comments
                // are not refreshed.
                if (paused) Log.d("TAG", "paused");
                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.d("TAG", "getComments gettt " + response.message());
                    // A non-success status only hides the spinner and keeps the existing list.
                    if (response.isSuccessful()) {
                        Log.d("TAG", "getComments gettt " + response.body().size());
                        // Clearing and re-adding keeps the same list instance the adapter holds; a
                        // reply with no comments leaves an empty list.
                        comments.clear();
                        for (Comment c : response.body()) {
                            Log.d("TAG", "getComments gettt " + c.getRecipeId());
                            comments.add(c);
                        }
                        adapter.notifyDataSetChanged();
                        // Runs after the notify so the adapter count already includes the new
                        // items.
                        scrollToLatestComment();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                if (paused) Log.d("TAG", "paused");
                else {
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.d("TAG", "getComments gettt fail " + t.getMessage());
                }
            }
        });
    }

    private void scrollToLatestComment() {
        // The newest comment is taken to be the last one; with 5 items this scrolls to position 4.
        int lastPosition = adapter.getItemCount() - 1;
        commentList.scrollToPosition(lastPosition);
    }

    /**
     * With no stored login data, an event is posted instead of the dialog; onEvent opens the
     * dialog when a CommentSignUpEvent arrives while this fragment is registered.
     */
    private void checkLoginAndSendComment() {
        // A null token counts as not logged in, and the request is routed to registration with a
        // CommentSignUpEvent as its payload.
        if (AppPrefs.getToken(getActivity()) == null)
            EventBus.getDefault().post(new OpenRegisterEvent(new CommentSignUpEvent()));
        else openSendCommentDialog();
    }

    private void openSendCommentDialog() {
        // The callback passes the comment the dialog built for this recipeId on to sendComment.
        SendCommentDialog.show(getActivity(), recipeId, new OnSendComment() {
            @Override
            public void onSend(Comment comment) {
                Log.d("TAG", "onSend " + comment.toString());
                sendComment(comment);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before inflating so recipeId is already set when onViewCreated starts the fetch.
        readRecipeId();
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header views belong to FragmentWithHeader and are usable once super.onViewCreated
        // has run.
        templateHeaderTitle.setText(getString(R.string.users_comments));
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);

        // The adapter must exist before loadComments, since its callback notifies it.
        setupCommentList();
        loadComments();
    }

    @OnClick(R.id.send_comment)
    public void showSendCommentDialog() {
        checkLoginAndSendComment();
    }

    public void sendComment(Comment comment) {
        // Appended and shown at once, before the server answers; it stays in the list whether or
        // not the post succeeds, until a later loadComments replaces the list with the server's
        // copy.
        comments.add(comment);
        adapter.notifyDataSetChanged();
        scrollToLatestComment();

        LanririoApp.getApi().sendCommentForRecipe(AppPrefs.getAuthorizationHeader(getActivity()), comment).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "sendComment " + response.message());
                // Only a success logs the analytics event and shows the long toast; failures are
                // only logged.
                if (response.isSuccessful()) {
                    AnalyticsEvents.logPostScore();
                    ToastHelper.showToast(getActivity(), "نظر شما ثبت شد و بعد از بررسی نمایش داده خواهد شد.", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "sendComment " + t.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; the fragment and its comments list
        // outlive the view.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered only between onResume and onPause; it opens the dialog directly, without the token
     * check.
     */
    @Subscribe
    public void onEvent(CommentSignUpEvent e) {
        openSendCommentDialog();
    }
}
