/*
 * Binds FAQFragment's list and progress bar once the base binding has run, and nulls them on
 * unbind; it sets no listeners, so there is nothing else to detach.
 */
package com.lanririo.app.views.activities.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.lanririo.app.R;
import com.lanririo.app.views.activities.base.FragmentWithHeader_ViewBinding;

public class FAQFragment_ViewBinding<T extends FAQFragment> extends FragmentWithHeader_ViewBinding<T> {

    public FAQFragment_ViewBinding(T fragment, View source) {
        super(fragment, source);

        fragment.faqList = Utils.findRequiredViewAsType(source, R.id.faq_list, "field 'faqList'", RecyclerView.class);
        fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the two fields below can still be cleared.
        FAQFragment target = (FAQFragment)this.target;
        super.unbind();
        target.faqList = null;
        target.progressBar = null;
    }

}
