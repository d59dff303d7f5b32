package com.lanririo.app.views.activities.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class BaseFragment extends Fragment {

    /**
     * The flag starts as true, so updateCartItemsCount from onViewCreated still runs before the
     * first onResume() call.
     */
    protected boolean resumed = true;
    /**
     * A reply that came while the screen was paused; it is handled when the screen resumes.
     */
    protected Runnable pendingReply;

    public void hideKeyboard() {
        // Without a focused view there is no window token, so the keyboard is left alone.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onInitialize() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (pendingReply != null) {
            Runnable reply = pendingReply;
            pendingReply = null;
            reply.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }
}
