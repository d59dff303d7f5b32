/*
 * Lets the user answer taste questions and send the answers as a taste profile. onViewCreated sets
 * up the header, builds the list adapter over the shared tasteQuestions list, then requests the
 * questions asynchronously and refills that same list in place. The send button reads the
 * adapter's selected options, groups them into one result per question, and posts them to the API.
 * A successful send shows a confirmation and broadcasts a TasteProfileSentEvent; any other outcome
 * shows a retry message. setupList must run before loadTasteQuestions, since the response callback
 * notifies tasteAdapter.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.TasteProfileSentEvent;
import com.lanririo.app.models.taste.TasteQuestion;
import com.lanririo.app.models.taste.TasteResponse;
import com.lanririo.app.models.taste.TasteResult;
import com.lanririo.app.models.taste.TasteResultArray;
import com.lanririo.app.models.taste.UserTasteOption;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.util.ToastHelper;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.adapters.taste.TasteQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TasteFragment extends FragmentWithHeader {

    /**
     * Owned by this fragment and shared with the adapter, so it is cleared and refilled in place
     * rather than replaced; a new list would leave the adapter showing the old one.
     */
    private List<TasteQuestion> tasteQuestions = new ArrayList<>();
    private TasteQuestionAdapter tasteAdapter;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    @BindView(R.id.taste_questions_list)
    RecyclerView tasteQuestionsList;

    // Groups the selected options by question, one result per question
    private TasteResultArray buildResultArray(List<UserTasteOption> options) {
        // Linear search per option, keeping questions in first-seen order; e.g. options (q1,a1),
        // (q2,a3), (q1,a2) give two results: q1 with a1 and a2, then q2 with a3. An empty
        // selection gives an empty array.
        TasteResultArray array = new TasteResultArray();
        for (UserTasteOption option : options) {
            boolean answerAdded = false;
            for (TasteResult result : array.getTasteProfileAnswers()) {
                // Ids are compared with equals, so two separate id objects with the same value
                // still match.
                if (result.getQuestionId().equals(option.getQuestionId())) {
                    result.addAnswer(option.getAnswerId());
                    answerAdded = true;
                    break;
                }
            }

            if (!answerAdded) {
                array.addTasteResult(new TasteResult(option.getQuestionId(), option.getAnswerId()));
            }
        }

        Log.d("TAG", "getTasteResultArray "+array.serialize());
        return array;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_taste, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    private void setupList() {
        // The adapter wraps tasteQuestions itself, which starts empty until the request returns.
        tasteAdapter = new TasteQuestionAdapter(tasteQuestions);
        tasteQuestionsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        tasteQuestionsList.setAdapter(tasteAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header views come from FragmentWithHeader; cart, cart count and back button are
        // hidden on this screen.
        templateHeaderTitle.setText(getString(R.string.user_tastes));
        templateHeaderCart.setVisibility(View.INVISIBLE);
        templateHeaderCartItemsCount.setVisibility(View.INVISIBLE);
        templateHeaderBackButton.setVisibility(View.INVISIBLE);

        // Order matters: the adapter must exist before the request is sent, because its callback
        // calls tasteAdapter.notifyDataSetChanged.
        setupList();
        loadTasteQuestions();
    }

    private void loadTasteQuestions() {
        // The call is queued asynchronously with the stored authorization header; Retrofit on
        // Android delivers the callback on the main thread, so the list can be changed there.
        LanririoApp.getApi().getTasteQuestions(AppPrefs.getAuthorizationHeader(getActivity())).enqueue(new Callback<TasteResponse>() {
            @Override
            public void onResponse(Call<TasteResponse> call, Response<TasteResponse> response) {
                Log.d("TAG","abcd1 "+response.message());
                // A non-successful HTTP status changes nothing and shows no message; only the list
                // is refilled on success.
                if (response.isSuccessful()) {
                    tasteQuestions.clear();
                    tasteQuestions.addAll(response.body().getTasteQuestions());
                    tasteAdapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves the current question list unchanged and asks the user to try
            // again later.
            @Override
            public void onFailure(Call<TasteResponse> call, Throwable t) {
                if (isAdded())
                    ToastHelper.showToast(getActivity(), getString(R.string.try_again_later), Toast.LENGTH_SHORT);
            }
        });
    }

    @OnClick(R.id.send_taste_profile)
    public void sendTasteProfile() {
        // Only logs each selected option; the request below reads the selection again from the
        // adapter.
        for (UserTasteOption userTaste : tasteAdapter.getSelectedOptions()) {
            Log.d("TAG","userTaste "+userTaste.serialize());
        }

        TasteResultArray array = buildResultArray(tasteAdapter.getSelectedOptions());
        // The reply can come after the user left this screen, so its messages are read through the
        // application.
        final Context context = getActivity().getApplicationContext();
        LanririoApp.getApi().sendTasteProfile(AppPrefs.getAuthorizationHeader(getActivity()), array).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG","sendTasteProfile "+response.message());
                // Success both confirms to the user and posts TasteProfileSentEvent so subscribers
                // elsewhere can react; a non-2xx status shows the retry message instead.
                if (response.isSuccessful()) {
                    ToastHelper.showToast(context, context.getString(R.string.taste_profile_sent), Toast.LENGTH_SHORT);
                    EventBus.getDefault().post(new TasteProfileSentEvent());
                } else {
                    ToastHelper.showToast(context, context.getString(R.string.try_again_later), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure gets the same retry message as an error status.
                ToastHelper.showToast(context, context.getString(R.string.try_again_later), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after the superclass teardown and releases the list view and click listener bound
        // in onCreateView.
        unbinder.unbind();
    }

}
