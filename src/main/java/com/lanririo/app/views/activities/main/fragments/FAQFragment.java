/*
 * Lists frequently asked questions fetched from the server. onViewCreated sets up the list over
 * the faqs field and calls loadFaqs. The loadFaqs callback replaces the list contents while
 * visible is true and otherwise stores the reload runnable in pendingReply. onResume and onPause
 * toggle visible and the EventBus registration together, and while registered a CartChangedEvent
 * refreshes the header's cart count.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanririo.app.LanririoApp;
import com.lanririo.app.R;
import com.lanririo.app.events.CartChangedEvent;
import com.lanririo.app.util.AppPrefs;
import com.lanririo.app.models.FAQ;
import com.lanririo.app.views.activities.base.FragmentWithHeader;
import com.lanririo.app.views.activities.main.adapters.FaqAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQFragment extends FragmentWithHeader {

    @BindView(R.id.faq_list)
    RecyclerView faqList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private FaqAdapter adapter;
    private Unbinder unbinder;

    /**
     * Starts true so a reply arriving before the first onResume is still applied; false between
     * onPause and onResume.
     */
    private boolean visible = true;

    /**
     * Handed to the adapter by reference; loadFaqs refills it in place.
     */
    private List<FAQ> faqs = new ArrayList<>();

    /**
     * Handed to pendingReply when a reply came while paused and was dropped, so that
     * the questions are asked for again on resume.
     */
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            loadFaqs();
        }
    };

    private void loadFaqs() {
        progressBar.setVisibility(View.VISIBLE);
        // No paging or filter: the whole set is fetched on each call.
        LanririoApp.getApi().getFAQs(AppPrefs.getAuthorizationHeader(getActivity())).enqueue(new Callback<List<FAQ>>() {
            @Override
            public void onResponse(Call<List<FAQ>> call, Response<List<FAQ>> response) {
                if (visible) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // A non-success reply only hides the spinner, keeping the old entries.
                    if (response.isSuccessful()) {
                        for (FAQ f : response.body())
                            Log.d("TAG", "getFAQs " + f.toString());
                        // Cleared after logging and refilled from the same body; an empty body
                        // leaves an empty list.
                        faqs.clear();
                        for (FAQ f : response.body())
                            faqs.add(f);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    pendingReply = reload;
                }
            }

            @Override
            public void onFailure(Call<List<FAQ>> call, Throwable t) {
                // A failure while visible only hides the spinner, with no message; while hidden it
                // is handled like a dropped reply.
                if (visible)
                    progressBar.setVisibility(View.INVISIBLE);
                else
                    pendingReply = reload;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        templateHeaderTitle.setText(getString(R.string.faq));

        faqList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before loadFaqs, since its callback notifies it.
        adapter = new FaqAdapter(faqs);
        faqList.setAdapter(adapter);

        loadFaqs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reached only while registered; updateCartItemsCount comes from the header base.
     */
    @Subscribe
    public void onEvent(CartChangedEvent e) {
        updateCartItemsCount();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must stay paired with the unregister in onPause, since EventBus rejects a second
        // register of the same subscriber.
        EventBus.getDefault().register(this);
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
        visible = false;
    }
}
